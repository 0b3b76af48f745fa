/*
 * A float amount tagged with a currency, with currency-aware addition and subtraction.
 * Currency.UNKNOWN acts as a wildcard that matches any currency and takes on the other operand's
 * currency. Two different known currencies cannot be combined. Arithmetic and copy return new
 * instances, while the setters mutate in place.
 */
package com.welrarix.fino.data.transaction;

import com.welrarix.fino.common.model.Currency;

import kotlin.jvm.internal.Intrinsics;

public final class Money {
    private float amount;
    private Currency currency;
    public Money(float amount, Currency currency) {
        // The currency is never null after construction, and setCurrency keeps the same rule.
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        this.amount = amount;
        this.currency = currency;
    }

    // Kotlin default-argument copy: the mask bits keep this instance's values
    public static Money copy$default(Money money, float f, Currency currency, int i, Object obj) {
        if ((i & 1) != 0) {
            f = money.amount;
        }
        if ((i & 2) != 0) {
            currency = money.currency;
        }
        return money.copy(f, currency);
    }

    public final float getAmount() {
        return this.amount;
    }

    public final void setAmount(float f) {
        this.amount = f;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final void setCurrency(Currency currency) {
        Intrinsics.checkParameterIsNotNull(currency, "<set-?>");
        this.currency = currency;
    }

    /** Kotlin's copy() with no argument: an equal Money. */
    public final Money copy() {
        return copy(amount, currency);
    }

    public final Money copy(float f, Currency currency) {
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        return new Money(f, currency);
    }

    /**
     * It throws only when both currencies are known and differ. The result takes this currency
     * unless it is UNKNOWN, so an UNKNOWN 5.0 plus 3.0 in currency C gives 8.0 in C.
     */
    public final Money plus(Money money) {
        Intrinsics.checkParameterIsNotNull(money, "other");
        if (!(this.currency == Currency.UNKNOWN || money.currency == Currency.UNKNOWN || money.currency == this.currency)) {
            throw new ArithmeticException("Addends have different currencies: " + this.currency + " and " + money.currency);
        }
        return new Money(this.amount + money.amount, this.currency == Currency.UNKNOWN ? money.currency : this.currency);
    }

    /**
     * Follows the same currency rule and result currency as plus. An amount of 2.0 in C minus an
     * UNKNOWN 5.0 gives -3.0 in C.
     */
    public final Money minus(Money money) {
        Intrinsics.checkParameterIsNotNull(money, "other");
        if (!(this.currency == Currency.UNKNOWN || money.currency == Currency.UNKNOWN || money.currency == this.currency)) {
            throw new ArithmeticException("Addends have different currencies: " + this.currency + " and " + money.currency);
        }
        return new Money(this.amount - money.amount, this.currency == Currency.UNKNOWN ? money.currency : this.currency);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Money) {
            final Money money = (Money) o;
            // Float.compare makes NaN equal to itself and 0.0f unequal to -0.0f, which is
            // consistent with floatToIntBits in hashCode.
            return Float.compare(this.amount, money.amount) == 0 && Intrinsics.areEqual(this.currency, money.currency);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = Float.floatToIntBits(this.amount) * 31;
        final Currency currency = this.currency;
        return i + (currency != null ? currency.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Money(amount=" + this.amount + ", currency=" + this.currency + ")";
    }
}
