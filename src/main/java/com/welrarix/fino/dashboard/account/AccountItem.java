/*
 * Holds one account with its envelopes, an optional last transaction and an optional drawable, as
 * a value object with structural equality. The account and the envelope list are set at
 * construction and checked non-null. The transaction and the drawable can be filled in later
 * through the setters. equals, hashCode and toString read all four fields, so two items built from
 * equal parts compare equal.
 */
package com.welrarix.fino.dashboard.account;

import android.graphics.drawable.Drawable;

import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AccountItem {
    private Account account;
    private List<Envelope> envelopes;
    private Transaction lastTransaction;
    private Drawable drawable;

    public AccountItem(Account account, List<Envelope> envelopes, Transaction lastTransaction, Drawable drawable) {
        // A null account or envelope list throws here, while lastTransaction and drawable are not
        // checked and may be null.
        Intrinsics.checkParameterIsNotNull(account, "account");
        Intrinsics.checkParameterIsNotNull(envelopes, "envelopes");
        this.account = account;
        this.envelopes = envelopes;
        this.lastTransaction = lastTransaction;
        this.drawable = drawable;
    }

    // Bits 4 and 8 of the mask replace lastTransaction and drawable with null.
    public AccountItem(Account account, List envelopes, Transaction lastTransaction, Drawable drawable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 and 2 are never read, so account and envelopes always pass through and still meet
        // the null checks of the four-argument constructor; mask 12 nulls both optional fields.
        this(account, envelopes, (mask & 4) == 0 ? lastTransaction : null,
                (mask & 8) == 0 ? drawable : null);
    }

    public final List<Envelope> getEnvelopes() {
        return this.envelopes;
    }

    /**
     * Changes a field that equals and hashCode read, so an item already stored as a key in a
     * hash-based set or map gets a different hash afterwards; the same holds for
     * setLastTransaction.
     */
    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public final void setLastTransaction(Transaction lastTransaction) {
        this.lastTransaction = lastTransaction;
    }

    public final Account getAccount() {
        return this.account;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Returns the same reference as getEnvelopes.
     */
    public final List<Envelope> getEnvelopeList() {
        return this.envelopes;
    }

    public final Transaction getLastTransaction() {
        return this.lastTransaction;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccountItem) {
                AccountItem that = (AccountItem) other;
                if (Intrinsics.areEqual(this.account, that.account) && Intrinsics.areEqual(this.envelopes, that.envelopes) && Intrinsics.areEqual(this.lastTransaction, that.lastTransaction) && Intrinsics.areEqual(this.drawable, that.drawable)) {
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
        // Each field's hash is added and the total multiplied by 31 before the next field, with 0
        // for null; for example hashes 1, 2, null, null give ((1*31+2)*31+0)*31+0 = 31713.
        int accountHash = this.account != null ? this.account.hashCode() : 0;
        int result = accountHash * 31;
        List envelopeList = this.envelopes;
        result = (result + (envelopeList != null ? envelopeList.hashCode() : 0)) * 31;
        Transaction transaction = this.lastTransaction;
        result = (result + (transaction != null ? transaction.hashCode() : 0)) * 31;
        Drawable image = this.drawable;
        return result + (image != null ? image.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AccountItem(account=" + this.account + ", envelopes=" + this.envelopes + ", lastTransaction=" + this.lastTransaction + ", drawable=" + this.drawable + ")";
    }
}
