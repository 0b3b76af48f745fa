/*
 * Parses one bank SMS body into a Transaction by giving this bank's patterns to the BankSmsParser
 * helpers. Cards appear as "Karta 1234-5678" or "Karta *5678", and the balance follows an "Ostatok
 * =" label. parseMessage computes every field first. It then returns null unless a card number or
 * account, an amount and a balance are all non-null. The account patterns are empty, so only the
 * card patterns can supply a key.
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

public final class SberbankSmsParser extends BankSmsParser {
    public static final SberbankSmsParser INSTANCE = new SberbankSmsParser();

    private static final BankName bank = BankName.SBERBANK;

    @NotNull
    private static final String[] accountPatterns = new String[]{};

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
            "Karta\\s[\\d]{4}-[\\d]{4}\\s(.*?)\\sOstatok"
    };

    @NotNull
    private static final String[] placePatterns = new String[]{
            "Karta\\s[\\d]{4}-[\\d]{4}\\s(.*?)\\sOstatok"
    };

    @NotNull
    private static final String[] cardNumberPatterns = new String[]{
            "Karta\\s[\\d]{4}-([\\d]{4})",
            "Karta\\s\\*([\\d]{4})"
    };

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "Ostatok\\s*=\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] amountPatterns = new String[]{
            "Oplata\\s*=\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "POPOLNENIE",
            "zachisleniya"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
    };

    private SberbankSmsParser() {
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
        // The balance may still be null here, so its currency is passed only when present.
        envelopeId = findEnvelopeId(cardNum, bank, (balance != null ? balance.getCurrency() : null), envelopes);
        accountId = findAccountId(account, accounts);

        // Rejects the message unless it has a card number or account, an amount and a balance;
        // extraction above has already run for it.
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
