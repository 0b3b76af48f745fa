/*
 * Mutable record for one inbox message in the SMS report: its address, raw body and resolved
 * contact name, plus four flags for currency, successful parse, envelope match and account match.
 * Every field can be set through the constructors or the setters. equals and hashCode cover all
 * seven fields, so two records with the same values are equal.
 */
package com.welrarix.fino.report.sms.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReportSmsPojo {
    private boolean hasCurrency;
    private String body;
    private String address;
    private String name;
    /**
     * In SmsReportTask these three flags can only become true when the message parsed into a
     * transaction.
     */
    private boolean isParsed;
    private boolean isCardNumUsed;
    private boolean isAccountUsed;

    public ReportSmsPojo() {
        // A mask of 127 sets all seven bits, from 1 through 64, so every argument takes its
        // default of false or null.
        this(false, null, null, null, false, false, false, 127, null);
    }

    public ReportSmsPojo(final boolean hasCurrency, final String body, final String address, final String name, final boolean isParsed, final boolean isCardNumUsed, final boolean isAccountUsed) {
        this.hasCurrency = hasCurrency;
        this.body = body;
        this.address = address;
        this.name = name;
        this.isParsed = isParsed;
        this.isCardNumUsed = isCardNumUsed;
        this.isAccountUsed = isAccountUsed;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public ReportSmsPojo(final boolean hasCurrency, final String body, final String address, final String name, final boolean isParsed, final boolean isCardNumUsed, final boolean isAccountUsed, final int mask, final DefaultConstructorMarker marker) {
        // For example, a mask of 6 (2|4) resets only body and address and keeps the other five
        // arguments. The marker argument is never read.
        this((mask & 1) != 0 ? false : hasCurrency,
                (mask & 2) != 0 ? null : body,
                (mask & 4) != 0 ? null : address,
                (mask & 8) != 0 ? null : name,
                (mask & 16) != 0 ? false : isParsed,
                (mask & 32) != 0 ? false : isCardNumUsed,
                (mask & 64) != 0 ? false : isAccountUsed);
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(final String address) {
        this.address = address;
    }

    public final void setAccountUsed(final boolean isAccountUsed) {
        this.isAccountUsed = isAccountUsed;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(final String body) {
        this.body = body;
    }

    public final void setCardNumberUsed(final boolean isCardNumUsed) {
        this.isCardNumUsed = isCardNumUsed;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setHasCurrency(final boolean hasCurrency) {
        this.hasCurrency = hasCurrency;
    }

    public final void setParsed(final boolean isParsed) {
        this.isParsed = isParsed;
    }

    public final boolean isAccountUsed() {
        return isAccountUsed;
    }

    public final boolean isCardNumberUsed() {
        return isCardNumUsed;
    }

    public final boolean isHasCurrency() {
        return hasCurrency;
    }

    public final boolean isParsed() {
        return isParsed;
    }

    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof ReportSmsPojo) {
                ReportSmsPojo that = (ReportSmsPojo) other;
                // The strings are compared with areEqual, so two null fields count as equal.
                if (this.hasCurrency == that.hasCurrency && Intrinsics.areEqual(this.body, that.body) && Intrinsics.areEqual(this.address, that.address) && Intrinsics.areEqual(this.name, that.name) && this.isParsed == that.isParsed && this.isCardNumUsed == that.isCardNumUsed && this.isAccountUsed == that.isAccountUsed) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the fields in declaration order with a multiplier of 31, counting booleans as 1 or
     * 0 and null strings as 0. With all defaults the result is 0, and with only isAccountUsed true
     * it is 1.
     */
    public int hashCode() {
        int flag = this.hasCurrency ? 1 : 0;
        int start = flag * 31;
        String bodyValue = this.body;
        int result = (start + (bodyValue != null ? bodyValue.hashCode() : 0)) * 31;
        String text = this.address;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.name;
        flag = this.isParsed ? 1 : 0;
        int cardFlag = this.isCardNumUsed ? 1 : 0;
        return (((result + (text != null ? text.hashCode() : 0)) * 31 + flag) * 31 + cardFlag) * 31 + (this.isAccountUsed ? 1 : 0);
    }

    public String toString() {
        // Prints every field, including the full message body.
        return "ReportSmsPOJO(isHasCurrency=" + this.hasCurrency + ", body=" + this.body + ", address=" + this.address + ", name=" + this.name + ", isParsed=" + this.isParsed + ", isCardNumUsed=" + this.isCardNumUsed + ", isAccountUsed=" + this.isAccountUsed + ")";
    }
}
