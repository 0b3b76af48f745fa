/*
 * Holds one card's display settings (name, bank, card number, currency, column, sort order,
 * visibility and overdraft) and builds a readable label for it. The fields name, bank and
 * cardNumber stay null until set, and getBank, getCardNumber and describe throw if they read one
 * of them while it is still null. Use hasBank and hasName to check first. describe reads the name
 * first and only touches bank and card number when the name gives no label, so a card with a
 * non-empty name needs neither of them set.
 */
package com.welrarix.fino.data.account.card;

import android.content.Context;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;

import kotlin.jvm.internal.Intrinsics;

public final class AccountLabel {
    public String name;
    private int columnIndex;
    public BankName bank;
    public String cardNumber;
    /**
     * Starts as UNKNOWN, so getCurrency returns a value even when setCurrency was never called.
     */
    private Currency currency = Currency.UNKNOWN;
    private int sortOrder;
    /**
     * Starts visible, so a new label is shown unless setVisible(false) is called.
     */
    private boolean visible = true;
    private int overdraft;

    public AccountLabel() {
    }

    /**
     * The throw call raises an exception, so the line after it is not reached. A null bank
     * therefore never leaves this method.
     */
    public final BankName getBank() {
        BankName bankName = this.bank;
        if (bankName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bank");
            throw null;
        }
        return bankName;
    }

    // Uses the name when it is set and not empty, otherwise the bank name and card number.
    public final String describe(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // hasName is true for an empty name as well, so the length test below is still needed
        // before the name can be used.
        if (hasName()) {
            String name = this.name;
            if (name == null) {
                Intrinsics.throwUninitializedPropertyAccessException("name");
                throw null;
            }
            if (name.length() != 0) {
                return name;
            }
        }
        // With name "" or unset, bank set and cardNumber "1234", the result is the bank's string
        // resource followed by " *1234". getBank and getCardNumber throw here if either one is
        // unset.
        return context.getString(getBank().getNameRes()) + " *" + getCardNumber();
    }

    public final void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public final void setBank(BankName bankName) {
        Intrinsics.checkParameterIsNotNull(bankName, "<set-?>");
        this.bank = bankName;
    }

    public final void setCurrency(Currency currency) {
        Intrinsics.checkParameterIsNotNull(currency, "<set-?>");
        this.currency = currency;
    }

    public final void setCardNumber(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.cardNumber = str;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }

    public final String getCardNumber() {
        String str = this.cardNumber;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cardNumber");
        throw null;
    }

    public final void setColumnIndex(int i) {
        this.columnIndex = i;
    }

    public final void setName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.name = str;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final int getColumnIndex() {
        return this.columnIndex;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final int getOverdraft() {
        return this.overdraft;
    }

    public final void setOverdraft(int overdraft) {
        this.overdraft = overdraft;
    }

    public final boolean hasBank() {
        return this.bank != null;
    }

    /**
     * Returns true for "" as well, so it only tells whether setName or the field was ever
     * assigned.
     */
    public final boolean hasName() {
        return this.name != null;
    }
}
