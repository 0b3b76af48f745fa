/*
 * Value holder for one envelope: its id, owning account id, payment type, name, geo flag,
 * position, color, currency, card number, bank, overdraft and successor id. Type, name, currency
 * and bank are checked for null when constructed and when set, while cardNumber may stay null.
 * Several getters are pairs that return the same field under two names. equals, hashCode and
 * toString cover all twelve fields.
 */
package com.welrarix.fino.data.account.model;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.PaymentMethod;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Envelope {
    private long id;

    private long accountId;

    private PaymentMethod type;

    private String name;

    private boolean useGeo;

    private int pos;

    private int color;

    private Currency currency;

    private String cardNumber;

    private BankName bank;

    private int overdraft;

    private long successorId;

    /**
     * Throws on a null type, name, currency or bank before the object is finished. Any cardNumber,
     * including null, is accepted.
     */
    public Envelope(long id, long accountId, PaymentMethod type, String name, boolean useGeo,
                    int pos, int color, Currency currency, String cardNumber,
                    BankName bank, int overdraft, long successorId) {
        this.id = id;
        this.accountId = accountId;

        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;

        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;

        this.useGeo = useGeo;
        this.pos = pos;

        this.color = color;

        Intrinsics.checkParameterIsNotNull(currency, "currency");
        this.currency = currency;

        this.cardNumber = cardNumber;

        Intrinsics.checkParameterIsNotNull(bank, "bank");
        this.bank = bank;

        this.overdraft = overdraft;
        this.successorId = successorId;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public Envelope(long id, long accountId, PaymentMethod type, String name, boolean useGeo,
                    int pos, int color, Currency currency, String cardNumber,
                    BankName bank, int overdraft, long successorId, int mask, DefaultConstructorMarker marker) {
        // Bit 1 << (n-1) stands for parameter n. For example, 0x20 is the sixth parameter, pos,
        // and 0x800 is the twelfth, successorId, which then defaults to -1. accountId, type, name,
        // useGeo and color are always taken from the arguments. Mask 0x801 with id 9 and
        // successorId 4 gives id 0 and successorId -1.
        this((mask & 1) != 0 ? 0L : id, accountId, type, name, useGeo, (mask & 0x20) != 0 ? 0 : pos, color,
                (mask & 0x80) != 0 ? Currency.UNKNOWN : currency, (mask & 0x100) != 0 ? null : cardNumber,
                (mask & 0x200) != 0 ? BankName.UNKNOWN : bank, (mask & 0x400) != 0 ? 0 : overdraft,
                (mask & 0x800) != 0 ? -1L : successorId);
    }

    public long getId() {
        return id;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAccountId(long id) {
        this.accountId = id;
    }

    public void setBank(BankName bank) {
        Intrinsics.checkParameterIsNotNull(bank, "<set-?>");
        this.bank = bank;
    }

    public void setCurrency(Currency currency) {
        Intrinsics.checkParameterIsNotNull(currency, "<set-?>");
        this.currency = currency;
    }

    /**
     * Unlike the other object setters, this one does no null check, which matches the constructor
     * letting cardNumber be null.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setUseGeo(boolean useGeo) {
        this.useGeo = useGeo;
    }

    public PaymentMethod getType() {
        return type;
    }

    public void setOverdraft(int overdraft) {
        this.overdraft = overdraft;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    /**
     * Returns the same field as getDisplayName. In the same way, getColorValue matches getColor,
     * getIdentifier matches getId and getEnvelopeType matches getType.
     */
    public String getTitle() {
        return name;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getColor() {
        return color;
    }

    public long getAccountId() {
        return accountId;
    }

    public BankName getBank() {
        return bank;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getColorValue() {
        return color;
    }

    public Currency getCurrency() {
        return currency;
    }

    public long getIdentifier() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public int getOverdraft() {
        return overdraft;
    }

    public int getPos() {
        return pos;
    }

    public long getSuccessorId() {
        return successorId;
    }

    public PaymentMethod getEnvelopeType() {
        return type;
    }

    public boolean isUseGeo() {
        return useGeo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // All twelve fields must match, so two envelopes with the same id but different pos or
        // color are not equal.
        if (obj instanceof Envelope) {
            Envelope other = (Envelope) obj;
            if (id != other.id) return false;
            if (accountId != other.accountId) return false;
            if (!Intrinsics.areEqual(type, other.type)) return false;
            if (!Intrinsics.areEqual(name, other.name)) return false;
            if (useGeo != other.useGeo) return false;
            if (pos != other.pos) return false;
            if (color != other.color) return false;
            if (!Intrinsics.areEqual(currency, other.currency)) return false;
            if (!Intrinsics.areEqual(cardNumber, other.cardNumber)) return false;
            if (!Intrinsics.areEqual(bank, other.bank)) return false;
            if (overdraft != other.overdraft) return false;
            if (successorId != other.successorId) return false;

            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits by XOR with its upper half. The fields are mixed with
        // factor 31 in the same order equals checks them, so equal envelopes always get the same
        // hash.
        int hash = (int) (id ^ (id >>> 32));
        hash = hash * 31 + (int) (accountId ^ (accountId >>> 32));
        hash = hash * 31 + (type == null ? 0 : type.hashCode());
        hash = hash * 31 + (name == null ? 0 : name.hashCode());
        hash = hash * 31 + (useGeo ? 1 : 0);
        hash = hash * 31 + pos;
        hash = hash * 31 + color;
        hash = hash * 31 + (currency == null ? 0 : currency.hashCode());
        hash = hash * 31 + (cardNumber == null ? 0 : cardNumber.hashCode());
        hash = hash * 31 + (bank == null ? 0 : bank.hashCode());
        hash = hash * 31 + overdraft;
        hash = hash * 31 + (int) (successorId ^ (successorId >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        return "Envelope(id=" + id + ", accountId=" + accountId + ", type=" + type + ", name=" + name + ", " +
                "useGeo=" + useGeo + ", pos=" + pos + ", color=" + color + ", currency=" + currency
                + ", cardNumber=" + cardNumber + ", bank=" + bank + ", overdraft=" + overdraft
                + ", successorId=" + successorId + ")";
    }
}
