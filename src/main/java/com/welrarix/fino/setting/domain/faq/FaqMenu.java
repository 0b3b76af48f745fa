/*
 * Builds the fixed root list of the help screen: seven topics. Each pairs the title string topic_N
 * with an answer whose content string content_N names the page to load.
 */
package com.welrarix.fino.setting.domain.faq;

import android.content.Context;

import com.welrarix.fino.R;

import java.util.ArrayList;
import java.util.List;

class FaqMenu  {
	private List<FaqAdapter.FaqEntry> items = new ArrayList<>();
	
	List<FaqAdapter.FaqEntry> getItems() {
		return this.items;
	}
	
	FaqMenu(Context context) {
		// Entries are added in order 0 to 6, and the adapter shows them in that order; a new topic
		// needs both a title string and a content string.
		this.items.add(new FaqTopic(context.getString(R.string.topic_0), new FaqAnswer(context.getString(R.string.content_0))));
		this.items.add(new FaqTopic(context.getString(R.string.topic_1), new FaqAnswer(context.getString(R.string.content_1))));
		this.items.add(new FaqTopic(context.getString(R.string.topic_2), new FaqAnswer(context.getString(R.string.content_2))));
		this.items.add(new FaqTopic(context.getString(R.string.topic_3), new FaqAnswer(context.getString(R.string.content_3))));
		this.items.add(new FaqTopic(context.getString(R.string.topic_4), new FaqAnswer(context.getString(R.string.content_4))));
		this.items.add(new FaqTopic(context.getString(R.string.topic_5), new FaqAnswer(context.getString(R.string.content_5))));
		this.items.add(new FaqTopic(context.getString(R.string.topic_6), new FaqAnswer(context.getString(R.string.content_6))));
	}
}
