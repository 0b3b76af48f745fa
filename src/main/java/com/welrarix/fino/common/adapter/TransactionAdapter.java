/*
 * Shows transactions in a RecyclerView, one row per TransactionItem, which pairs a Transaction
 * with an optional envelope color. onCreateViewHolder inflates a row and onBindViewHolder passes
 * the item at that position to TransactionViewHolder.bind. bind fills the sum, description, date
 * and color strip, and sends row clicks to the listener given at construction. The items list is
 * the only shared state. setItems replaces it either outright, when the adapter is empty, or
 * through a DiffUtil diff against the current list. removeItem deletes one entry and reports its
 * old position.
 */
package com.welrarix.fino.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.transaction.format.ColorHelper;
import com.welrarix.fino.common.transaction.format.TransactionDescriber;
import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.common.utils.TimeUtil;
import com.welrarix.fino.data.transaction.Transaction;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    /**
     * Set once in the constructor; every bound row's click handler calls it.
     */
    private final ItemClickListener itemClickListener;
    /**
     * Positions used by onBindViewHolder and getItemCount index into this list. setItems stores
     * the caller's list reference here, so the adapter reads that same list afterwards.
     */
    private List<TransactionItem> items;

    public interface ItemClickListener {
        void onItemClicked(TransactionItem transactionItem);
    }

    /**
     * Equality and hash cover both the transaction and the color, so two items for the same
     * transaction with different colors are not equal.
     */
    public static final class TransactionItem {
        private Integer envelopeColor;
        private Transaction transaction;

        /**
         * The transaction must be non-null. envelopeColor may be null, and bind then paints the
         * color strip with 0.
         */
        public TransactionItem(Transaction transaction, Integer envelopeColor) {
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            this.transaction = transaction;
            this.envelopeColor = envelopeColor;
        }

        public final Integer getEnvelopeColor() {
            return this.envelopeColor;
        }

        public final Transaction getTransaction() {
            return this.transaction;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TransactionItem)) {
                return false;
            }
            TransactionItem transactionItem = (TransactionItem) obj;
            return Intrinsics.areEqual(this.transaction, transactionItem.transaction) && Intrinsics.areEqual(this.envelopeColor, transactionItem.envelopeColor);
        }

        @Override
        public int hashCode() {
            Transaction transaction = this.transaction;
            int colorHash = 0;
            // The transaction hash is multiplied by 31 and the color hash is added, with null
            // parts counting as 0. For example, a transaction hash of 2 with a null color gives
            // 62.
            int hashCode = (transaction != null ? transaction.hashCode() : 0) * 31;
            Integer num = this.envelopeColor;
            if (num != null) {
                colorHash = num.hashCode();
            }
            return hashCode + colorHash;
        }

        @Override
        public String toString() {
            return "TransactionItem(transaction=" + this.transaction + ", envelopeColor=" + this.envelopeColor + ")";
        }
    }

    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TransactionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "v");
        }

        /**
         * Looks each view up by ID inside itemView, writes text, colors and the background, then
         * attaches a click handler for this item.
         */
        public final void bind(final TransactionItem transactionItem) {
            Intrinsics.checkNotNullParameter(transactionItem, "transactionItem");
            Transaction transaction = transactionItem.getTransaction();
            // The amount is widened to double for grouped formatting, then followed by a space and
            // the currency symbol.
            String str = AmountUtil.formatAmountGrouped((double) transaction.getSum().getAmount()) + " " + transaction.getSum().getCurrency().getSymbol();
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            TextView textView = (TextView) view.findViewById(ViewIds.sum);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.sum");
            textView.setText(str);
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            TextView textView2 = (TextView) view2.findViewById(ViewIds.sum);
            ColorHelper.Companion companion = ColorHelper.Companion;
            View view3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            Context context = view3.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The sum's text color depends only on the transaction's trend, resolved against the
            // row's context.
            textView2.setTextColor(companion.colorForTrend(context, transaction.getTrend()));
            View view4 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view4, "itemView");
            TextView textView3 = (TextView) view4.findViewById(ViewIds.body);
            Intrinsics.checkNotNullExpressionValue(textView3, "itemView.body");
            TransactionDescriber.Companion companion2 = TransactionDescriber.Companion;
            View view5 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view5, "itemView");
            Context context2 = view5.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            // The body shows the transaction's description, or the fallback text from
            // TransactionDescriber.
            textView3.setText(companion2.getDescriptionOrFallback(transaction, context2));
            View view6 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view6, "itemView");
            TextView textView4 = (TextView) view6.findViewById(ViewIds.date);
            Intrinsics.checkNotNullExpressionValue(textView4, "itemView.date");
            textView4.setText(TimeUtil.formatTimeDotted(transaction.getDate()));
            View view7 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view7, "itemView");
            View findViewById = view7.findViewById(ViewIds.cardColorView);
            Integer envelopeColor = transactionItem.getEnvelopeColor();
            // A null color becomes 0, which as an ARGB color int is fully transparent.
            findViewById.setBackgroundColor(envelopeColor != null ? envelopeColor.intValue() : 0);
            // A fresh listener is set on every bind and captures this item, so a recycled row
            // reports the item it was most recently bound to.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    TransactionAdapter.this.itemClickListener.onItemClicked(transactionItem);
                }
            });
        }
    }

    /**
     * Starts with an empty list, so the first setItems call takes the full-refresh path rather
     * than diffing.
     */
    public TransactionAdapter(ItemClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemClickListener = listener;
        this.items = new ArrayList();
    }

    /**
     * The index is read before removal because the notification needs the row's old position. The
     * lookup uses TransactionItem.equals, so both the transaction and the color must match.
     */
    public final void removeItem(TransactionItem transactionItem) {
        Intrinsics.checkNotNullParameter(transactionItem, "item");
        int indexOf = this.items.indexOf(transactionItem);
        this.items.remove(transactionItem);
        notifyItemRemoved(indexOf);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder transactionViewHolder, int position) {
        Intrinsics.checkNotNullParameter(transactionViewHolder, "holder");
        // RecyclerView supplies a position between 0 and getItemCount() - 1 of the current list.
        transactionViewHolder.bind(this.items.get(position));
    }

    public final void setItems(final List<TransactionItem> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        // With nothing shown there is nothing to diff, so the list is swapped in and every row is
        // redrawn.
        if (this.items.isEmpty()) {
            this.items = list;
            notifyDataSetChanged();
            return;
        }
        // The current items are the old list, the given ones the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getNewListSize() {
                return list.size();
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // Compares the same two fields as TransactionItem.equals, so a changed transaction
                // or color for the same ID counts as an in-place change.
                TransactionItem oldItem = TransactionAdapter.this.items.get(oldPosition);
                TransactionItem newItem = list.get(newPosition);
                return Intrinsics.areEqual(newItem.getTransaction(), oldItem.getTransaction()) && Intrinsics.areEqual(newItem.getEnvelopeColor(), oldItem.getEnvelopeColor());
            }

            @Override
            public int getOldListSize() {
                return TransactionAdapter.this.items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Row identity is the transaction ID alone. An edited transaction that keeps its
                // ID is therefore updated in place, not removed and re-inserted.
                return TransactionAdapter.this.items.get(oldPosition).getTransaction().getTransactionId() == list.get(newPosition).getTransaction().getTransactionId();
            }
        });
        Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(o…         }\n            })");
        // The swap must come after calculateDiff, whose callbacks read this.items as the old list.
        // It must come before dispatch, so the adapter already reports the new contents when
        // RecyclerView applies the updates.
        this.items = list;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_sms, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…egory_sms, parent, false)");
        return new TransactionViewHolder(inflate);
    }
}
