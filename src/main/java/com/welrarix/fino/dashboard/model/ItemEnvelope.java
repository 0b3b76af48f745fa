/*
 * Pairs an envelope with an optional drawable and an optional balance for display, and passes
 * reads of the id, name and currency through to the envelope. Only the envelope is checked
 * non-null. The delegating getters can rely on it, while reads of the balance must handle null.
 */
package com.welrarix.fino.dashboard.model;

import android.graphics.drawable.Drawable;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;

import kotlin.jvm.internal.Intrinsics;

public final class ItemEnvelope {
    private Drawable drawable;
    private Money balance;
    private Envelope envelope;

    public ItemEnvelope(Drawable drawable, Money balance, Envelope envelope) {
        Intrinsics.checkParameterIsNotNull(envelope, "envelope");
        this.drawable = drawable;
        this.balance = balance;
        this.envelope = envelope;
    }

    public final float getBalanceAmount() {
        Money value = balance;
        // A missing balance reads as 0, so callers that sum or sort by amount treat an envelope
        // without a balance as if it held nothing.
        return value != null ? value.getAmount() : 0f;
    }

    public final Money getBalance() {
        return this.balance;
    }

    /**
     * The currency comes from the envelope, not from the balance's Money, and the two are not
     * compared here.
     */
    public final Currency getCurrency() {
        return envelope.getCurrency();
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final Envelope getEnvelope() {
        return this.envelope;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemEnvelope) {
                ItemEnvelope that = (ItemEnvelope) other;
                // Equality includes the drawable, so two items for the same envelope and balance
                // differ when their drawables are not equal.
                if (Intrinsics.areEqual(this.drawable, that.drawable) && Intrinsics.areEqual(this.balance, that.balance) && Intrinsics.areEqual(this.envelope, that.envelope)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final long getEnvelopeId() {
        return envelope.getIdentifier();
    }

    public final String getEnvelopeName() {
        return envelope.getDisplayName();
    }

    @Override
    public int hashCode() {
        int drawableHash = this.drawable != null ? this.drawable.hashCode() : 0;
        int result = (drawableHash * 31 + (balance != null ? balance.hashCode() : 0)) * 31;
        Envelope value = this.envelope;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ItemEnvelope(drawable=" + this.drawable + ", balance=" + this.balance + ", envelope=" + this.envelope + ")";
    }
}
