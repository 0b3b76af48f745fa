/*
 * Holds one money transaction as a mutable record: who sent it, its trend, amount and balance,
 * optional text, place and card data, and links to an envelope, account and category. An instance
 * is built either through the full constructor or through a second constructor taking a bitmask,
 * where each set bit swaps the matching argument for a default before delegating to the full one.
 * Copies go through copy$default, whose mask picks each field from either the receiver or the
 * argument, and then through the checked copy method. Equality, hashing and toString each read all
 * twenty fields, and sixteen of them have public setters, so an instance can change after it is
 * created.
 */
package com.welrarix.fino.data.transaction;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Five reference fields, type, trend, sum, balance and bank, are checked for null on construction
 * and on copy, and trend, sum and balance again in their setters; every other reference field may
 * be null.
 */
public final class Transaction {
    /**
     * Becomes 0 when mask bit 1 is set; equality and hashing both start with this field, and
     * toString prints it as id.
     */
    private long transactionId;

    private MessageSource type;

    /**
     * Becomes Trend.UNKNOWN when mask bit 4 is set, the only enum default other than bank's.
     */
    private Trend trend;

    private Money sum;

    private Money balance;

    private Address2 address;

    /**
     * Read by both getHidden and isHidden, and printed by toString as isHidden; defaults to false
     * under mask bit 64.
     */
    private boolean hidden;

    /**
     * Has no default: the mask constructor always passes date through as given, like type, sum and
     * balance.
     */
    private long date;

    private String body;

    private String details;

    /**
     * Becomes -1 when mask bit 1024 is set; accountId and categoryId below fall back to -1 the
     * same way under bits 2048 and 4096.
     */
    private long envelopeId;

    private long accountId;

    private long categoryId;

    private boolean addedToCategoryManually;

    private String cardNumber;

    private String place;

    /**
     * Compared in equals with Double.compare and hashed from its bit pattern, so NaN equals NaN
     * while 0.0 and -0.0 count as different.
     */
    private double rate;

    private String accountNumber;

    private boolean hasIncome;

    /**
     * Becomes BankName.ANY when mask bit 524288, the twentieth and highest bit, is set.
     */
    private BankName bank;

    public Transaction(long transactionId, MessageSource type, Trend trend, Money sum, Money balance, Address2 address, boolean hidden, long date, String body, String details, long envelopeId, long accountId, long categoryId, boolean addedToCategoryManually, String cardNumber, String place, double rate, String accountNumber, boolean hasIncome, BankName bank) {
        // Each check throws when its argument is null, before any field is assigned, so no
        // Transaction is ever created with one of these five fields null.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(trend, "trend");
        Intrinsics.checkParameterIsNotNull(sum, "sum");
        Intrinsics.checkParameterIsNotNull(balance, "balance");
        Intrinsics.checkParameterIsNotNull(bank, "bank");
        this.transactionId = transactionId;
        this.type = type;
        this.trend = trend;
        this.sum = sum;
        this.balance = balance;
        this.address = address;
        this.hidden = hidden;
        this.date = date;
        this.body = body;
        this.details = details;
        this.envelopeId = envelopeId;
        this.accountId = accountId;
        this.categoryId = categoryId;
        this.addedToCategoryManually = addedToCategoryManually;
        this.cardNumber = cardNumber;
        this.place = place;
        this.rate = rate;
        this.accountNumber = accountNumber;
        this.hasIncome = hasIncome;
        this.bank = bank;
    }

    /**
     * Default-argument form: bit k of i, with value 1 << k, stands for the k-th parameter counting
     * from 0 at transactionId, and a set bit replaces that argument with its default before the
     * full constructor runs.
     */
    public Transaction(long transactionId, MessageSource type, Trend trend, Money sum, Money balance,
                       Address2 address, boolean hidden, long date, String body,
                       String details, long envelopeId, long accountId, long categoryId, boolean addedToCategoryManually, String cardNumber, String place, double rate, String accountNumber, boolean hasIncome, BankName bank, int i, DefaultConstructorMarker marker) {
        // Bits 2, 8, 16 and 128 (type, sum, balance and date) have no default and are passed on as
        // given, so type, sum and balance must still be non-null. Example: i = 4 | 1024 = 1028
        // keeps every argument except trend, which becomes Trend.UNKNOWN, and envelopeId, which
        // becomes -1.
        this((i & 1) != 0 ? 0L : transactionId, type, (i & 4) != 0 ? Trend.UNKNOWN : trend, sum, balance,
                (i & 32) != 0 ? null : address,
                (i & 64) != 0 ? false : hidden, date, (i & 256) != 0 ? null : body,
                (i & 512) != 0 ? null : details,
                (i & 1024) != 0 ? -1L : envelopeId,
                (i & 2048) != 0 ? -1L : accountId,
                (i & 4096) != 0 ? -1L : categoryId,
                (i & 8192) != 0 ? false : addedToCategoryManually,
                (i & 16384) != 0 ? null : cardNumber, (i & 32768) != 0 ? null : place,
                (i & 65536) != 0 ? 0.0 : rate, (i & 131072) != 0 ? null : accountNumber,
                (i & 262144) != 0 ? false : hasIncome, (i & 524288) != 0 ? BankName.ANY : bank);
    }

    /**
     * The mask works the other way round from the constructor's: a set bit keeps the receiver's
     * own value and a clear bit takes the argument. The merged values then pass through copy, so
     * the five null checks apply to the result.
     */
    public static Transaction copy$default(Transaction transaction, long transactionId, MessageSource type, Trend trend,
                                           Money sum, Money balance, Address2 address, boolean hidden, long date, String body, String details,
                                           long envelopeId, long accountId, long categoryId, boolean addedToCategoryManually,
                                           String cardNumber, String place, double rate, String accountNumber, boolean hasIncome,
                                           BankName bank, int i, Object object) {
        // Example: i = 1048575 - 8 has every bit set except bit 8, so the copy keeps all of the
        // receiver's fields except sum, which comes from the argument.
        return transaction.copy((i & 1) != 0 ? transaction.transactionId : transactionId,
                (i & 2) != 0 ? transaction.type : type,
                (i & 4) != 0 ? transaction.trend : trend,
                (i & 8) != 0 ? transaction.sum : sum,
                (i & 16) != 0 ? transaction.balance : balance,
                (i & 32) != 0 ? transaction.address : address,
                (i & 64) != 0 ? transaction.hidden : hidden,
                (i & 128) != 0 ? transaction.date : date,
                (i & 256) != 0 ? transaction.body : body,
                (i & 512) != 0 ? transaction.details : details,
                (i & 1024) != 0 ? transaction.envelopeId : envelopeId,
                (i & 2048) != 0 ? transaction.accountId : accountId,
                (i & 4096) != 0 ? transaction.categoryId : categoryId,
                (i & 8192) != 0 ? transaction.addedToCategoryManually : addedToCategoryManually,
                (i & 16384) != 0 ? transaction.cardNumber : cardNumber,
                (i & 32768) != 0 ? transaction.place : place,
                (i & 65536) != 0 ? transaction.rate : rate,
                (i & 131072) != 0 ? transaction.accountNumber : accountNumber,
                (i & 262144) != 0 ? transaction.hasIncome : hasIncome,
                (i & 524288) != 0 ? transaction.bank : bank);
    }

    public final long getAccountId() {
        return this.accountId;
    }

    /** Kotlin's copy() with no argument: an equal Transaction. */
    public final Transaction copy() {
        // 1048575 is 2^20 - 1, so all twenty bits are set, each argument passed here is ignored,
        // and every field is taken from this instance.
        return copy$default(this, 0L, null, null, null, null, null, false, 0L, null, null, 0L, 0L, 0L, false, null, null, 0.0, null, false, null, 1048575, null);
    }

    /**
     * Builds a new Transaction, but the Money, Address2 and BankName references it holds are the
     * same objects as the arguments, so changing one of those objects shows through in both.
     */
    public final Transaction copy(long transactionId, MessageSource type, Trend trend, Money sum, Money balance, Address2 address, boolean hidden, long date, String body, String details, long envelopeId, long accountId, long categoryId, boolean addedToCategoryManually, String cardNumber, String place, double rate, String accountNumber, boolean hasIncome, BankName bank) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(trend, "trend");
        Intrinsics.checkParameterIsNotNull(sum, "sum");
        Intrinsics.checkParameterIsNotNull(balance, "balance");
        Intrinsics.checkParameterIsNotNull(bank, "bank");
        return new Transaction(transactionId, type, trend, sum, balance, address, hidden, date, body, details, envelopeId, accountId, categoryId, addedToCategoryManually, cardNumber, place, rate, accountNumber, hasIncome, bank);
    }

    public final void setRate(double d) {
        this.rate = d;
    }

    public final void setAccountId(long j) {
        this.accountId = j;
    }

    public final void setTrend(Trend trend) {
        // Rejects null just as the constructor does, so trend stays non-null for the life of the
        // object; setBalance and setSum below keep the same rule.
        Intrinsics.checkParameterIsNotNull(trend, "<set-?>");
        this.trend = trend;
    }

    public final void setAddress(Address2 address2) {
        // Unlike trend, sum and balance, address has no null check and may be cleared to null.
        this.address = address2;
    }

    public final void setBalance(Money money) {
        Intrinsics.checkParameterIsNotNull(money, "<set-?>");
        this.balance = money;
    }

    public final void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    public final void setAddedToCategoryManually(boolean z) {
        this.addedToCategoryManually = z;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final void setCategoryId(long j) {
        this.categoryId = j;
    }

    public final void setSum(Money money) {
        Intrinsics.checkParameterIsNotNull(money, "<set-?>");
        this.sum = money;
    }

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final void setHidden(boolean z) {
        this.hidden = z;
    }

    public final Address2 getAddress() {
        return this.address;
    }

    public final void setDate(long j) {
        this.date = j;
    }

    public final void setDetails(String str) {
        this.details = str;
    }

    public final Money getBalance() {
        return this.balance;
    }

    public final void setEnvelopeId(long j) {
        this.envelopeId = j;
    }

    public final void setPlace(String str) {
        this.place = str;
    }

    public final BankName getBank() {
        return this.bank;
    }

    public final void setTransactionId(long j) {
        this.transactionId = j;
    }

    /**
     * Two transactions are equal only when all twenty fields match; reference fields compare
     * through areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Transaction) {
                Transaction transaction = (Transaction) obj;
                // Evaluation stops at the first field that differs; transactionId comes first, so
                // records with different ids are told apart without reading the rest.
                if (this.transactionId != transaction.transactionId || !Intrinsics.areEqual(this.type, transaction.type) || !Intrinsics.areEqual(this.trend, transaction.trend) || !Intrinsics.areEqual(this.sum, transaction.sum) || !Intrinsics.areEqual(this.balance, transaction.balance) || !Intrinsics.areEqual(this.address, transaction.address) || this.hidden != transaction.hidden || this.date != transaction.date || !Intrinsics.areEqual(this.body, transaction.body) || !Intrinsics.areEqual(this.details, transaction.details) || this.envelopeId != transaction.envelopeId || this.accountId != transaction.accountId || this.categoryId != transaction.categoryId || this.addedToCategoryManually != transaction.addedToCategoryManually || !Intrinsics.areEqual(this.cardNumber, transaction.cardNumber) || !Intrinsics.areEqual(this.place, transaction.place) || Double.compare(this.rate, transaction.rate) != 0 || !Intrinsics.areEqual(this.accountNumber, transaction.accountNumber) || this.hasIncome != transaction.hasIncome || !Intrinsics.areEqual(this.bank, transaction.bank)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final long getCategoryId() {
        return this.categoryId;
    }

    /**
     * Folds the fields in the same order as equals with the multiply-by-31 scheme, so equal
     * transactions get equal hashes; a null reference adds 0. Because setters change hashed
     * fields, an instance must not be changed while it is stored in a hash set or used as a map
     * key.
     */
    public int hashCode() {
        long j = this.transactionId;
        // Each long becomes an int by XOR of its high and low 32 bits; for transactionId = 5 this
        // gives 5, and the product with 31 is 155 before type's hash is added.
        int i = ((int) (j ^ (j >>> 32))) * 31;
        MessageSource messageSource = this.type;
        int hashCode = (i + (messageSource != null ? messageSource.hashCode() : 0)) * 31;
        Trend trend2 = this.trend;
        int hashCode2 = (hashCode + (trend2 != null ? trend2.hashCode() : 0)) * 31;
        Money money = this.sum;
        int hashCode3 = (hashCode2 + (money != null ? money.hashCode() : 0)) * 31;
        Money money2 = this.balance;
        int hashCode4 = (hashCode3 + (money2 != null ? money2.hashCode() : 0)) * 31;
        Address2 address2 = this.address;
        int hashCode5 = (hashCode4 + (address2 != null ? address2.hashCode() : 0)) * 31;
        boolean z = this.hidden;
        // Booleans add 1 for true and 0 for false; the same holds for addedToCategoryManually and
        // hasIncome below.
        int i2 = z ? 1 : 0;
        int hashCode6 = (((hashCode5 + i2) * 31) + ((int) (this.date ^ (this.date >>> 32)))) * 31;
        String str = this.body;
        int hashCode7 = (hashCode6 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.details;
        int hashCode8 = (((((((hashCode7 + (str2 != null ? str2.hashCode() : 0)) * 31) + ((int) (this.envelopeId ^ (this.envelopeId >>> 32)))) * 31) + ((int) (this.accountId ^ (this.accountId >>> 32)))) * 31) + ((int) (this.categoryId ^ (this.categoryId >>> 32)))) * 31;
        boolean z2 = this.addedToCategoryManually;
        int i5 = z2 ? 1 : 0;
        int i8 = (hashCode8 + i5) * 31;
        String str3 = this.cardNumber;
        int hashCode9 = (i8 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.place;
        int hashCode10 = (hashCode9 + (str4 != null ? str4.hashCode() : 0)) * 31;
        // doubleToLongBits matches the Double.compare test in equals, so the NaN and signed-zero
        // cases hash the same way they compare.
        int doubleToLongBits = (hashCode10 + ((int) (Double.doubleToLongBits(this.rate) ^ (Double.doubleToLongBits(this.rate) >>> 32)))) * 31;
        String str5 = this.accountNumber;
        int hashCode11 = (doubleToLongBits + (str5 != null ? str5.hashCode() : 0)) * 31;
        boolean z3 = this.hasIncome;
        int i9 = z3 ? 1 : 0;
        int i12 = (hashCode11 + i9) * 31;
        BankName bankName = this.bank;
        return i12 + (bankName != null ? bankName.hashCode() : 0);
    }

    public final long getDate() {
        return this.date;
    }

    public final String getDetails() {
        return this.details;
    }

    public final long getEnvelopeId() {
        return this.envelopeId;
    }

    public final boolean hasIncome() {
        return this.hasIncome;
    }

    public final long getTransactionId() {
        return this.transactionId;
    }

    public final String getPlace() {
        return this.place;
    }

    public final double getRate() {
        return this.rate;
    }

    public final Money getSum() {
        return this.sum;
    }

    public final Trend getTrend() {
        return this.trend;
    }

    public final MessageSource getType() {
        return this.type;
    }

    public final boolean isAddedToCategoryManually() {
        return this.addedToCategoryManually;
    }

    /** Getter named for the Kotlin property hidden, which setHidden writes. */
    public final boolean getHidden() {
        return hidden;
    }

    /**
     * Returns the same field as getHidden, so the two getters always agree.
     */
    public final boolean isHidden() {
        return this.hidden;
    }

    public String toString() {
        // Prints transactionId under the label id and the two flags as isHidden and
        // isAddedToCategoryManually, and it lists all twenty fields in declaration order.
        return "Transaction(id=" + this.transactionId + ", type=" + this.type + ", trend=" + this.trend + ", sum=" + this.sum + ", balance=" + this.balance + ", address=" + this.address + ", isHidden=" + this.hidden + ", date=" + this.date + ", body=" + this.body + ", details=" + this.details + ", envelopeId=" + this.envelopeId + ", accountId=" + this.accountId + ", categoryId=" + this.categoryId + ", isAddedToCategoryManually=" + this.addedToCategoryManually + ", cardNumber=" + this.cardNumber + ", place=" + this.place + ", rate=" + this.rate + ", accountNumber=" + this.accountNumber + ", hasIncome=" + this.hasIncome + ", bank=" + this.bank + ")";
    }
}
