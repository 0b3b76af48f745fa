/*
 * Parses one bank SMS body into a Transaction through the shared BankSmsParser helpers, using
 * patterns keyed on labels written as Unicode escapes. parseMessage computes every field, then
 * returns null unless a card number or account, an amount and a balance are all non-null. No
 * currency adjustment is made, because both the amount pattern and the balance pattern require a
 * three-letter code. The account and description arrays are empty, so those two values come from
 * helpers that are given no patterns.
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

public final class BmSmsParser extends BankSmsParser {
    public static final BmSmsParser INSTANCE = new BmSmsParser();

    private static final BankName bank = BankName.BM;

    @NotNull
    private static final String[] accountPatterns = new String[]{
    };

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
    };

    @NotNull
    private static final String[] placePatterns = new String[]{
            "\\s\u0422\u0435\u0440\u043c\\:\\s(.*)\\s\u0421\u0443\u043c\u043c\u0430\\:"
    };

    @NotNull
    private static final String[] cardNumberPatterns = new String[]{
            "\\s\\d\\d\\:\\d\\d\\s\u041a\u0430\u0440\u0442\u0430\\:\\s\\*(\\d{4})\\s"
    };

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e\\:\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s(?<currency>[A-Z]{3})"

    };

    @NotNull
    private static final String[] amountPatterns = new String[]{
            "\u0421\u0443\u043c\u043c\u0430\\:\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s(?<currency>[A-Z]{3})"

    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "Zachislenie"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
    };

    private BmSmsParser() {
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
        // The balance is not yet checked at this point, so its currency is read only when it is
        // present.
        envelopeId = findEnvelopeId(cardNum, bank, (balance != null ? balance.getCurrency() : null), envelopes);
        accountId = findAccountId(account, accounts);

        // The extraction and lookups above run even for messages that this check then rejects.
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
