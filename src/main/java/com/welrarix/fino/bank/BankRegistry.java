/*
 * Maps an SMS sender string to a bank through a fixed keyword table, and handles short card-number
 * suffixes, where PRIVAT is the only bank with special rules. The table is filled once in the
 * static initializer and only read afterwards. findBank needs an exact, case-sensitive match
 * between the sender and one of a bank's keywords. normalizeCardNumber and isValidCardNumber
 * together let PRIVAT numbers be two digits while every other bank needs four.
 */
package com.welrarix.fino.bank;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.data.model.NamedPositionPojo;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class BankRegistry {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    public static final BankRegistry instance = new BankRegistry();
    /**
     * Keys are banks and values are the exact sender strings that identify them. With the current
     * lists no keyword sits under two banks, so findBank can match at most one entry.
     */
    private static final HashMap<BankName, String[]> bankKeywords = new HashMap<>();

    static {
        bankKeywords.put(BankName.OTP, new String[]{"0931777711", "OTP Bank", "OTPBank", "otp bank"});
        bankKeywords.put(BankName.PRIVAT, new String[]{"10060", "0920003700", "PRIVAT", "PrivatBank", "3700"});
        bankKeywords.put(BankName.PUMB, new String[]{"Pumb", "PUMB"});
        bankKeywords.put(BankName.AVAL, new String[]{"10901"});
        bankKeywords.put(BankName.CAGRICOLE, new String[]{"CAgricole"});
        bankKeywords.put(BankName.KREDO, new String[]{"KREDOBANK"});
        bankKeywords.put(BankName.TRUST, new String[]{"UFN"});
        bankKeywords.put(BankName.UKRSIB, new String[]{"729"});
        bankKeywords.put(BankName.UNICREDIT, new String[]{"UniCredit", "Ukrsotsbank"});
        bankKeywords.put(BankName.KHRESCHATYK, new String[]{"KHRESCHATYK"});
        bankKeywords.put(BankName.OSCHADBANK, new String[]{"Oschadbank", "Oshadbank"});
        bankKeywords.put(BankName.ALFA, new String[]{"AlfaBank"});
        bankKeywords.put(BankName.PROCREDIT, new String[]{"4682", "ProCredit"});
        bankKeywords.put(BankName.UNIVERSAL, new String[]{"0800300900"});
        bankKeywords.put(BankName.MILLENNIUM, new String[]{"MilleSMS"});

        bankKeywords.put(BankName.SBERBANK, new String[]{"SBERBANK_RF", "SBERBANK", "SBERBANK_UA"});
        bankKeywords.put(BankName.DELTA, new String[]{"DELTABANK", "Deltabank"});
        bankKeywords.put(BankName.PLATINUM, new String[]{"PLATINUM"});
        bankKeywords.put(BankName.VOSTOK, new String[]{"MobiCard", "BankVOSTOK", "BANKVOSTOK"});
        bankKeywords.put(BankName.HANDLOWY, new String[]{"+48226922484"});

        bankKeywords.put(BankName.IDEA, new String[]{"IdeaBank"});
        bankKeywords.put(BankName.PROMINVEST, new String[]{"PROMINVEST"});
        bankKeywords.put(BankName.NADRA, new String[]{"NADRABANK"});
        bankKeywords.put(BankName.VS, new String[]{"VS BANK"});
        bankKeywords.put(BankName.PIRAEUS, new String[]{"PiraeusBank"});

        bankKeywords.put(BankName.GLOBUS, new String[]{"GLOBUS BANK", "GLOBUSBANK"});
        bankKeywords.put(BankName.UKRGAS, new String[]{"UKRGASBANK", "Ukrgasbank"});
        bankKeywords.put(BankName.UKREXIM, new String[]{"UKREXIMBANK"});
        bankKeywords.put(BankName.TATRA, new String[]{"TATRA BANKA"});
        bankKeywords.put(BankName.PIVDENNYI, new String[]{"Pivdennyi"});

        bankKeywords.put(BankName.VTB, new String[]{"VTBBank"});
        bankKeywords.put(BankName.BM, new String[]{"BMBank"});
        bankKeywords.put(BankName.FORWARD, new String[]{"FORWARDBANK"});
        bankKeywords.put(BankName.CAJA_RURAL, new String[]{"RURALVIA"});
        bankKeywords.put(BankName.UNEX, new String[]{"UnexBank"});

        bankKeywords.put(BankName.CREDIT_DNEPR, new String[]{"CREDITDNEPR"});
        bankKeywords.put(BankName.TASCOM, new String[]{"TASCOMBANK"});
        // This list includes the generic "Bank", so a sender of exactly "Bank" resolves to AKCENT.
        // Longer senders such as "OTP Bank" do not, because matching is whole-string.
        bankKeywords.put(BankName.AKCENT, new String[]{"Bank", "ABANK"});
        bankKeywords.put(BankName.INDUSTRIAL, new String[]{"Industrial"});
        bankKeywords.put(BankName.MARFIN, new String[]{"MARFIN", "MTB", "MTB BANK"});

    }

    private BankRegistry() {
    }

    /**
     * Returns null when no keyword equals the sender, including for a null sender, since no list
     * holds a null element. Example: "PrivatBank" yields PRIVAT, but "privatbank" yields null
     * because matching is case-sensitive.
     */
    public final BankName findBank(String sender) {
        // banks whose keyword list holds the sender exactly
        Map<BankName, String[]> filtered = new LinkedHashMap<>();
        for (Map.Entry<BankName, String[]> candidate : bankKeywords.entrySet()) {
            if (ArraysKt.contains(candidate.getValue(), sender)) {
                filtered.put(candidate.getKey(), candidate.getValue());
            }
        }


        // The filtered map is needed only to take its first entry. If two banks ever shared a
        // keyword, the winner would follow HashMap iteration order, which is unspecified.
        Map.Entry<BankName, String[]> entry = CollectionsKt.firstOrNull(filtered.entrySet());
        return entry != null ? entry.getKey() : null;
    }

    /**
     * Passes the POJO's getName() value as the card number and its getNumber() value as the bank
     * name. A null from getNumber() fails the check below before delegating.
     */
    public final String normalizeCardNumber(NamedPositionPojo cardPOJO) {
        Intrinsics.checkNotNullParameter(cardPOJO, "cardPOJO");

        String cardNumber = cardPOJO.getName();
        String bankName = cardPOJO.getNumber();
        Intrinsics.checkNotNullExpressionValue(bankName, "cardPOJO.bankName");
        return normalizeCardNumber(cardNumber, bankName);
    }

    /**
     * Only when bankName equals the string "PRIVAT" is anything changed: a four-character card
     * number loses its first two characters, so "1234" becomes "34". Other lengths, and all other
     * banks, come back as given. A null card number throws a NullPointerException for PRIVAT but
     * is returned as null for any other bank.
     */
    public final String normalizeCardNumber(String cardNumber, String bankName) {
        Intrinsics.checkNotNullParameter(bankName, "bankName");
        if (Intrinsics.areEqual(bankName, BankName.PRIVAT.name())) {
            if (cardNumber != null) {
                if (cardNumber.length() == 4) {
                    String trimmed = cardNumber.substring(2);
                    Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.String).substring(startIndex)");
                    cardNumber = trimmed;
                }
            } else {
                Intrinsics.throwNpe();
            }
        }

        return cardNumber;
    }

    public final boolean isValidCardNumber(String cardNum, BankName bank) {
        Intrinsics.checkNotNullParameter(cardNum, "cardNum");
        Intrinsics.checkNotNullParameter(bank, "bank");

        // Requires exactly two digits only when the bank is PRIVAT and the input is two characters
        // long; every other case requires exactly four. Examples: PRIVAT "34" matches [0-9]{2},
        // PRIVAT "1234" matches [0-9]{4}, and OTP "34" fails [0-9]{4}. matches() tests the whole
        // string, so "12345" also fails.
        String pattern = "[0-9]{" + (bank != BankName.PRIVAT || cardNum.length() != 2 ? 4 : 2) + "}";
        return Pattern.compile(pattern).matcher(cardNum).matches();
    }
}
