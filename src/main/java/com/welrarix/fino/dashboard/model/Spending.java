/*
 * Immutable record of one spending: a Money sum, a long date, a details text, and the envelope and
 * category ids it belongs to. The sum and details are checked non-null at construction. All five
 * fields take part in equals, hashCode and toString, so two spendings match only when every field
 * is equal.
 */
package com.welrarix.fino.dashboard.model;

import com.welrarix.fino.data.transaction.Money;

import kotlin.jvm.internal.Intrinsics;

public final class Spending {
    private final Money sum;
    /**
     * Kept as a raw long that the code neither converts nor validates.
     */
    private final long date;
    private final String details;
    private final long envelopeId;
    private final long categoryId;

    public Spending(Money sum, long date, String details, long envelopeId, long categoryId) {
        Intrinsics.checkParameterIsNotNull(sum, "sum");
        Intrinsics.checkParameterIsNotNull(details, "details");
        this.sum = sum;
        this.date = date;
        this.details = details;
        this.envelopeId = envelopeId;
        this.categoryId = categoryId;
    }

    public final long getCategoryId() {
        return categoryId;
    }

    public final long getDate() {
        return date;
    }

    public final String getDetails() {
        return details;
    }

    public final long getEnvelopeId() {
        return envelopeId;
    }

    public final Money getSum() {
        return sum;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Spending) {
                Spending that = (Spending) other;
                if (Intrinsics.areEqual(sum, that.sum)
                        && date == that.date
                        && Intrinsics.areEqual(details, that.details)
                        && envelopeId == that.envelopeId
                        && categoryId == that.categoryId) {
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
        int sumHash = sum != null ? sum.hashCode() : 0;
        int result = (sumHash * 31 + (int) (date ^ (date >>> 32))) * 31;
        int detailsHash = details != null ? details.hashCode() : 0;
        // Continues the chain of 31 multipliers, folding each long id by XOR of its halves; with
        // sum and details hashing to 0 and date 0, this is 31*envelopeId + categoryId, so ids 1
        // and 2 give 33.
        return (31 * (31 * (result + detailsHash) + (int) (envelopeId ^ (envelopeId >>> 32))) + (int) (categoryId ^ (categoryId >>> 32)));
    }

    @Override
    public String toString() {
        return "Spending(sum=" + sum + ", date=" + date + ", details=" + details + ", envelopeId=" + envelopeId + ", categoryId=" + categoryId + ')';
    }
}
