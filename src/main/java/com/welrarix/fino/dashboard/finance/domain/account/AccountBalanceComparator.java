/*
 * Orders account list items by the position of each item's first envelope, so every item compared
 * must hold at least one envelope.
 */
package com.welrarix.fino.dashboard.finance.domain.account;

import com.welrarix.fino.dashboard.account.AccountItem;
import com.welrarix.fino.data.account.model.Envelope;

import java.util.Comparator;
import java.util.List;

final class AccountBalanceComparator<T> implements Comparator<AccountItem> {
    public static final AccountBalanceComparator INSTANCE = new AccountBalanceComparator();

    AccountBalanceComparator() {
    }

    @Override
    public final int compare(AccountItem accountItem, AccountItem accountItem2) {
        List envelopes = accountItem.getEnvelopes();
        List envelopes2 = accountItem2.getEnvelopes();
        // Returns 1 when the first item's position is greater and -1 otherwise, so two items with
        // equal positions both stay as separate TreeMap keys.
        return ((Envelope) envelopes.get(0)).getPos() > ((Envelope) envelopes2.get(0)).getPos() ? 1 : -1;
    }
}
