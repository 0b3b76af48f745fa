/*
 * Feeds a spinner with envelope rows, each showing an envelope's name and its balance with the
 * currency symbol. The list of EnvelopeItem pairs passed to the constructor is the only data
 * source. Count, item lookup, row id and view binding all index into that list by position. Row
 * views are inflated from item_transfer_spinner only when no recycled view is offered.
 */
package com.welrarix.fino.dashboard.finance.domain.income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EnvelopeSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * Held by reference, so a caller changing this list changes what getCount and getView return
     * next; the adapter never calls notifyDataSetChanged itself.
     */
    private final List<EnvelopeItem> displayEnvelopes;

    public EnvelopeSpinnerAdapter(List<EnvelopeItem> displayEnvelopes) {
        super();
        this.displayEnvelopes = displayEnvelopes;
    }

    @Override
    public int getCount() {
        return displayEnvelopes.size();
    }

    @Override
    public EnvelopeItem getItem(int position) {
        return displayEnvelopes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the envelope's identifier, not the position, so an id stays with its
        // envelope when the list order changes.
        return displayEnvelopes.get(position).getEnvelope().getIdentifier();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        if (convertView == null) {
            // attachToRoot is false so the spinner attaches the row itself; a recycled convertView
            // skips inflation and is only rebound below.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transfer_spinner, viewGroup, false);
        }

        View el = convertView;
        TextView textView = (TextView) el.findViewById(ViewIds.envelopeNameView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "spinView.envelopeNameView");
        TextView nameView = textView;
        // Both text views are rewritten on every call, so a reused view never keeps the previous
        // row's text.
        nameView.setText(displayEnvelopes.get(position).getEnvelope().getDisplayName());
        Money balance = displayEnvelopes.get(position).getBalance();
        // The text is the amount as formatted by AmountUtil with the flag true, then a space, then
        // the currency symbol.
        String balanceStr = AmountUtil.formatAmount(balance.getAmount(), true) + " " + balance.getCurrency().getSymbol();
        textView = (TextView) el.findViewById(ViewIds.envelopeBalanceView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "spinView.envelopeBalanceView");
        TextView balanceView = textView;
        balanceView.setText(balanceStr);
        return convertView;
    }

    /**
     * Pairs an envelope with the balance shown for it; both are checked non-null, and equality and
     * hashing use both.
     */
    public static final class EnvelopeItem {
        private final Envelope envelope;
        private final Money balance;

        public EnvelopeItem(Envelope envelope, Money balance) {
            Intrinsics.checkParameterIsNotNull(envelope, "envelope");
            Intrinsics.checkParameterIsNotNull(balance, "balance");
            this.envelope = envelope;
            this.balance = balance;
        }

        public final Money getBalance() {
            return this.balance;
        }

        public final Envelope getEnvelope() {
            return this.envelope;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof EnvelopeItem) {
                    EnvelopeItem that = (EnvelopeItem) other;
                    if (Intrinsics.areEqual(this.envelope, that.envelope) && Intrinsics.areEqual(this.balance, that.balance)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int envelopeHash = this.envelope != null ? this.envelope.hashCode() : 0;
            int result = envelopeHash * 31;
            Money value = this.balance;
            return result + (value != null ? value.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "EnvelopeItem(envelope=" + this.envelope + ", balance=" + this.balance + ")";
        }
    }
}
