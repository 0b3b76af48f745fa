/*
 * Converts one bank SMS body into a Transaction by feeding several alternative patterns per field
 * to the BankSmsParser helpers. Both account and card patterns are given, so a message keyed by
 * either one can pass the final check. parseMessage computes every field and lookup first. It then
 * returns null unless a card number or account, an amount and a balance are all non-null.
 */
package com.welrarix.fino.sms.parser;

import com.welrarix.fino.bank.BankSmsParser;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class PumbSmsParser extends BankSmsParser {
    public static final PumbSmsParser INSTANCE = new PumbSmsParser();

    private static final BankName bank = BankName.PUMB;

    @NotNull
    private static final String[] accountPatterns = new String[]{
            "RAHUNOK\\s(\\d+)\\,",
            "Rakhunok:\\s\\*(\\d+)",
            "Rahunok:\\s\\*(\\d+)"
    };

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
            ".*:\\d+\\s(.*?)\\s",
            "\\d+\\,\\s(\\D+)\\s"
    };

    @NotNull
    private static final String[] placePatterns = new String[]{
            "VLASNI KOSHTY\\s*[\\d\\.\\,]+\\s*[A-Z]{3}\\s(.*)(?:\\sDetali.*)"
    };

    @NotNull
    private static final String[] cardNumberPatterns = new String[]{
            "^\\*(\\d+)",
            "(?:Kartka|kartka):\\s\\*(\\d+)"
    };

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "VLASNI KOSHTY\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s",
            "VLASNYH\\sKOSHTIV\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s",
            "Vlasni\\skoshty:\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "(?:DOSTUPNO|Dostupno:)\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "Zalyshok\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] amountPatterns = new String[]{
            "\\w\\s(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})(?:\\s|\\.).*",
            "(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\sSpysannia",
            "^(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s+"
    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "zarahovano",
            "Nadhodzhennia"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
            "VIDMOVA",
            "OTMENA"
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
            "Otrymannia gotivky"
    };

    private PumbSmsParser() {
    }

    @Override
    public Transaction parseMessage(String body, long date, @NotNull List<CategoryFilter> filters,
                                    @NotNull List<Envelope> envelopes, @NotNull List<Account> accounts) {
        String cardNum;
        String account;
        Money amount;
        Money balance;
        Trend trend;
        String place;
        String description;
        long filterId;
        boolean hasIncome;
        long envelopeId;
        long accountId;

        cardNum = getCardNum2(body, cardNumberPatterns);
        account = getAccount2(body, accountPatterns);
        amount = parseSum(body, amountPatterns, bank);
        balance = getBalance2(body, balancePatterns);
        trend = getTrend2(body, creditKeywords, debitKeywords);
        place = getPlace2(body, placePatterns);
        description = getDetails2(body, descriptionPatterns);
        filterId = getFilterId(body, filters);
        hasIncome = hasIncome2(body, cashKeywords);
        envelopeId = findEnvelopeId(cardNum, bank, (balance != null ? balance.getCurrency() : null), envelopes);
        accountId = findAccountId(account, accounts);
        // Every value above is computed before this check, which returns null unless a card number
        // or account, an amount and a balance are present.
        if ((cardNum == null && account == null) || amount == null || balance == null) {
            return null;
        } else {
            return new Transaction(
                    0L,
                    MessageSource.SMS,
                    trend,
                    amount,
                    balance,
                    null,
                    false,
                    date,
                    body,
                    description,
                    envelopeId,
                    accountId,
                    filterId,
                    false,
                    cardNum,
                    place,
                    0.0,
                    account,
                    hasIncome,
                    bank,
                    73825,
                    null);
        }
    }

}
