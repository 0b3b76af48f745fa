/*
 * Root entry pairing a title with one answer. getChildren returns a new list holding just that
 * answer, which the adapter pushes when the topic is tapped.
 */
package com.welrarix.fino.setting.domain.faq;

import java.util.ArrayList;
import java.util.List;

class FaqTopic implements FaqAdapter.FaqEntry {
	private String title = "";
	private FaqAnswer answer;
	
	FaqTopic(String title, FaqAnswer answer) {
		this.title = title;
		this.answer = answer;
	}
	
	@Override
	public List<FaqAdapter.FaqEntry> getChildren() {
		List<FaqAdapter.FaqEntry> children = new ArrayList<>();
		children.add(this.answer);
		return children;
	}
	
	public String getTitle() {
		return this.title;
	}
}
