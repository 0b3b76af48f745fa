/*
 * Drives a two-level help list. The adapter keeps a stack of item lists in branches, with the top
 * list also held in items. The root holds FaqTopic rows, and tapping one pushes that topic's
 * children, a single FaqAnswer, as the new top. The view type depends only on stack depth: every
 * row at the root uses the topic layout, and every row below uses the answer layout with a
 * WebView. navigateBack pops the stack, and FaqActivity checks isAtRoot first to choose between
 * popping and finishing.
 */
package com.welrarix.fino.setting.domain.faq;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;

import java.util.LinkedList;
import java.util.List;

public final class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Stack of item lists; the last one is the list currently shown.
    private final LinkedList<List<? extends FaqEntry>> branches = new LinkedList<>();
    /**
     * The list currently displayed; the view holders read and replace it through the static
     * accessors below.
     */
    private List<? extends FaqEntry> items;

    public final boolean isAtRoot() {
        // True when only the list passed to the constructor is left on the stack.
        return this.branches.size() == 1;
    }

    public final void navigateBack() {
        // Example: with [topics, [answer]], the answer list is removed and items goes back to
        // topics. If only the root is left, it is removed and items keeps its last list.
        if (this.branches.size() > 0) {
            this.branches.removeLast();
            if (this.branches.size() > 0) {
                this.items = this.branches.getLast();
            }

            // Refreshes the whole list because both the row count and the view type can change.
            this.notifyDataSetChanged();
        }

    }

    public FaqAdapter(List<? extends FaqEntry> items) {
        this.items = items;
        this.branches.add(this.items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Topics are shown at the root, answers below it.
    @Override
    public int getItemViewType(int position) {
        // position is ignored, so each depth gives one layout: 0 for topics at depth one and 1 for
        // answers below it.
        return this.branches.size() == 1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        switch(viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
                viewHolder = new FaqAdapter.TopicViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
                viewHolder = new FaqAdapter.AnswerViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
                viewHolder = new FaqAdapter.TopicViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaqAdapter.TopicViewHolder) {
            ((FaqAdapter.TopicViewHolder)holder).bind(position);
        } else if (holder instanceof FaqAdapter.AnswerViewHolder) {
            ((FaqAdapter.AnswerViewHolder)holder).bind(position);
        }

    }

    public static final LinkedList<List<? extends FaqEntry>> getBranches(FaqAdapter adapter) {
        return adapter.branches;
    }

    public static final void setItems(FaqAdapter adapter, List<? extends FaqEntry> items) {
        adapter.items = items;
    }

    public static final List<? extends FaqEntry> getItems(FaqAdapter adapter) {
        return adapter.items;
    }

    static {
        new FaqAdapter.Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public TopicViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(int position) {
            // Only a FaqTopic gets a title and a click listener; any other entry leaves the row
            // unbound.
            FaqEntry entry = getItems(FaqAdapter.this).get(position);
            if (entry instanceof FaqTopic) {
                View itemView = this.itemView;
                TextView textView = (TextView)itemView.findViewById(ViewIds.text);
                textView.setText(((FaqTopic)entry).getTitle());
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Log.d("FaqAdapter", "onBindViewHolder : onClick");
                        // Tapping replaces items with the topic's children and pushes that same
                        // list. Depth becomes two, and every row rebinds with the answer layout.
                        setItems(FaqAdapter.this, entry.getChildren());
                        getBranches(FaqAdapter.this).add(getItems(FaqAdapter.this));
                        FaqAdapter.this.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    public final class AnswerViewHolder extends RecyclerView.ViewHolder {
        public AnswerViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(int position) {

            FaqEntry entry = getItems(FaqAdapter.this).get(position);
            if (entry instanceof FaqAnswer) {
                WebView ref;
                View itemView = this.itemView;
                ((WebView)itemView.findViewById(ViewIds.webView)).loadUrl("file:///android_asset/html/" + ((FaqAnswer)entry).getContent());
                itemView = this.itemView;
                ref = (WebView)itemView.findViewById(ViewIds.webView);
                ref.setVerticalScrollBarEnabled(true);
                itemView = this.itemView;
                ref = (WebView)itemView.findViewById(ViewIds.webView);
                // Not focusable, so the WebView does not take focus while it sits inside the list.
                ref.setFocusable(false);
            }

        }
    }

    /**
     * An entry that can open a further list; getChildren gives the rows shown after it is tapped.
     */
    public interface FaqEntry {
        List<FaqEntry> getChildren();
    }
}
