/*
 * Shows a list of envelopes in a RecyclerView, with one row per envelope inflated from
 * item_account_recycler. Each row shows the envelope's display name as text and its color as the
 * background of a color view. The list comes from setItems, and each row is bound from the item at
 * its position whenever it comes into view.
 */
package com.welrarix.fino.envelope.card.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.data.account.model.Envelope;

import java.util.ArrayList;
import java.util.List;

public final class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {
    public static final class AccountViewHolder extends RecyclerView.ViewHolder {
        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private List<Envelope> items = new ArrayList<Envelope>();

    /**
     * Keeps the given list by reference without notifying the RecyclerView, so a caller that swaps
     * the list must request a refresh itself.
     */
    public final void setItems(@NonNull List<Envelope> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        final Envelope envelope = items.get(position);
        ((TextView) holder.itemView.findViewById(ViewIds.nameView)).setText(envelope.getDisplayName());
        holder.itemView.findViewById(ViewIds.colorView).setBackgroundColor(envelope.getColor());
    }
}
