/*
 * Supplies spinner rows for choosing an envelope, each showing its display name and its balance
 * followed by the currency symbol. It keeps the full item list and a filtered list. The
 * constructor drops unknown-currency items unless includeUnknown is set, and filterByEnvelope
 * rebuilds the filtered list from the full list around a given envelope. Count, items, ids and
 * views all read the filtered list, so positions always refer to the current filter. EnvelopeItem
 * pairs an envelope with its balance and compares by value.
 */
package com.welrarix.fino.dashboard.envelope.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EnvelopeSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

  /**
   * Never reassigned; each filter starts again from it, so filterByEnvelope replaces the previous
   * result rather than narrowing it.
   */
  private final List<EnvelopeItem> allItems;
  /**
   * Applied both in the constructor and in filterByEnvelope.
   */
  private final boolean includeUnknown;
  private List<EnvelopeItem> filteredItems;

  public EnvelopeSpinnerAdapter(List<EnvelopeItem> envelopeItems, boolean includeUnknown) {
    Intrinsics.checkParameterIsNotNull(envelopeItems, "envelopeItems");
    allItems = envelopeItems;
    this.includeUnknown = includeUnknown;
    List<EnvelopeItem> list = new ArrayList<>();
    Iterator<EnvelopeItem> iterator = allItems.iterator();
    while (iterator.hasNext()) {
      EnvelopeItem item = iterator.next();
      // Envelopes with an unknown currency are only shown when includeUnknown is set
      if (this.includeUnknown || item.getEnvelope().getCurrency() != Currency.UNKNOWN) {
        list.add(item);
      }
    }
    filteredItems = list;
  }

  public final void filterByEnvelope(Envelope envelope) {
    Intrinsics.checkParameterIsNotNull(envelope, "envelope");
    List<EnvelopeItem> list = new ArrayList<>();
    // Example: for an envelope of account 5 in currency X, an item of account 7 in X is kept, any
    // item of account 5 is dropped, and an item of account 7 with UNKNOWN is kept only when
    // includeUnknown is set. If the given envelope is itself UNKNOWN, UNKNOWN items of other
    // accounts match on the first test even without includeUnknown.
    for (EnvelopeItem item : allItems) {
      // Other accounts with the same currency, or with an unknown one if allowed
      if (item.getEnvelope().getAccountId() != envelope.getAccountId() &&
          (item.getEnvelope().getCurrency() == envelope.getCurrency()
              || (includeUnknown && item.getEnvelope().getCurrency() == Currency.UNKNOWN))) {
        list.add(item);
      }
    }
    filteredItems = list;
    // Tells the spinner to redraw with the new list.
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return filteredItems.size();
  }

  @Override
  public EnvelopeItem getItem(int position) {
    return filteredItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the envelope's identifier, so it stays the same when the filter moves an item to
    // another position.
    return filteredItems.get(position).getEnvelope().getIdentifier();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
    View spinView;

    // A recycled row is reused; otherwise the layout is inflated without attaching it to the
    // spinner.
    if (convertView != null) {
      spinView = convertView;
    } else {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      spinView = inflater.inflate(R.layout.item_transfer_spinner, viewGroup, false);
    }

    Intrinsics.checkExpressionValueIsNotNull(spinView, "spinView");
    TextView envelopeNameView = (TextView) spinView.findViewById(ViewIds.envelopeNameView);
    Intrinsics.checkExpressionValueIsNotNull(envelopeNameView, "spinView.envelopeNameView");
    envelopeNameView.setText(filteredItems.get(position).getEnvelope().getDisplayName());

    Money balance = filteredItems.get(position).getBalance();
    // The amount text from AmountUtil is followed by a space and the currency symbol.
    String formattedBalance = AmountUtil.formatAmount(balance.getAmount(), true) + " " + balance.getCurrency().getSymbol();
    TextView envelopeBalanceView = (TextView) spinView.findViewById(ViewIds.envelopeBalanceView);
    Intrinsics.checkExpressionValueIsNotNull(envelopeBalanceView, "spinView.envelopeBalanceView");
    envelopeBalanceView.setText(formattedBalance);

    return spinView;
  }

  /**
   * A value pair of an envelope and the balance shown for it.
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
    public boolean equals(Object o) {
      // Two items are equal when both their envelopes and their balances are equal.
      if (this != o) {
        if (o instanceof EnvelopeItem) {
          EnvelopeItem other = (EnvelopeItem) o;
          if (Intrinsics.areEqual(envelope, other.envelope) && Intrinsics.areEqual(balance, other.balance)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the two field hashes as 31 * envelope hash + balance hash, using 0 for a null
      // field.
      int result = (envelope != null ? envelope.hashCode() : 0) * 31;
      return result + (balance != null ? balance.hashCode() : 0);
    }

    @Override
    public String toString() {
      return "EnvelopeItem(envelope=" + envelope + ", balance=" + balance + ")";
    }
  }
}
