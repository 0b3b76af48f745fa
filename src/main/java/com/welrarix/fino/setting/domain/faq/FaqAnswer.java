/*
 * Leaf entry holding the name of an HTML page under the assets html folder; its children are a new
 * one-element list containing the answer itself.
 */
package com.welrarix.fino.setting.domain.faq;

import java.util.ArrayList;
import java.util.List;

class FaqAnswer implements FaqAdapter.FaqEntry {
    private String content = "";

    @Override
    public List<FaqAdapter.FaqEntry> getChildren() {
        List<FaqAdapter.FaqEntry> children = new ArrayList<>();
        children.add(this);
        return children;
    }

    FaqAnswer(String content) {
        this.content = content;
    }

    String getContent() {
        return this.content;
    }
}
