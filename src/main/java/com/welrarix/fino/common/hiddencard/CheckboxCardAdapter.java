/*
 * Shows a list of transactions as checkbox cards and reports which ones remain selected. The
 * adapter keeps the list and a set of unchecked transactions. Each view holder reads that set when
 * it binds and writes to it when the user toggles its box. getCheckedItems subtracts the set from
 * the list.
 */
package com.welrarix.fino.common.hiddencard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.data.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows each transaction as a checkbox card labelled with its bank name and masked card number.
 * Every card starts checked; a card the user unchecks stays unchecked when rebound.
 */
public final class CheckboxCardAdapter extends RecyclerView.Adapter<CheckboxCardAdapter.CardViewHolder> {

    private List<Transaction> items = new ArrayList<>();
    /**
     * Holds only what the user unchecked, and membership tests and removeAll go through
     * Transaction equality. setItems does not clear it, so a transaction equal to one unchecked
     * earlier shows unchecked in a new list.
     */
    private Set<Transaction> uncheckedItems = new HashSet<>();

    public CheckboxCardAdapter() {
    }

    /**
     * Every item the user has not unchecked, in list order, whether or not its row was ever shown.
     */
    public final List<Transaction> getCheckedItems() {
        // Removing from a copy keeps list order and leaves the adapter's list untouched.
        List<Transaction> checkedItems = new ArrayList<>(items);
        checkedItems.removeAll(uncheckedItems);
        return checkedItems;
    }

    public final void setItems(List<Transaction> items) {
        this.items = items;
        // A full refresh, since the new list can differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_with_checkbox, parent, false);
        return new CheckboxCardAdapter.CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CheckboxCardAdapter.CardViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {

        public CardViewHolder(View view) {
            super(view);
        }

        /**
         * The listener is detached before setChecked so that restoring this item's state on a
         * recycled view does not fire the previous item's listener and move that item in or out of
         * the unchecked set.
         */
        public final void bind(Transaction smsPOJO) {
            // The label is the bank name, two spaces, then "**** " and the card number, as in "
            // **** 1234" after the name. A null card number leaves only the bank name.
            String str = itemView.getContext().getString(smsPOJO.getBank().getNameRes()) + (smsPOJO.getCardNumber() != null ? "  **** " + smsPOJO.getCardNumber() : "");
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkbox)).setOnCheckedChangeListener(null);
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkbox)).setChecked(!uncheckedItems.contains(smsPOJO));
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkbox)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    uncheckedItems.remove(smsPOJO);
                } else {
                    uncheckedItems.add(smsPOJO);
                }
            });
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkbox)).setText(str);
        }
    }
}
