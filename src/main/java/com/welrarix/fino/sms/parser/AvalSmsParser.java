/*
 * Turns one bank SMS body into a Transaction by passing this bank's fixed pattern and keyword
 * arrays to the BankSmsParser helpers. parseMessage computes every field first, including the
 * envelope and account lookups. It then returns null unless a card number or account, an amount
 * and a balance are all non-null. When the amount's currency is Currency.UNKNOWN, the amount takes
 * the balance's currency before the Transaction is built. The arrays are static and shared by the
 * single INSTANCE.
 */
package com.welrarix.fino.sms.parser;

import com.welrarix.fino.bank.BankSmsParser;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class AvalSmsParser extends BankSmsParser {
    /**
     * Single shared instance, reachable only here because the constructor is private; parseMessage
     * keeps all working values in locals, so the instance holds no per-message state.
     */
    public static final AvalSmsParser INSTANCE = new AvalSmsParser();

    private static final BankName bank = BankName.AVAL;

    @NotNull
    private static final String[] accountPatterns = new String[]{};

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
            "(.*?):\\s",
            "\\d\\d\\:\\d\\d\\s(.*)\\s\\d*\\*\\d*"};

    @NotNull
    private static final String[] placePatterns = new String[]{
            "\\/\\d*\\d{4}\\s*[\\d\\,\\.]+\\s*[A-Z]{3}\\s*(.*)?\\sdostupna",
            "\\d\\d\\:\\d\\d\\s(.*)\\s\\d*\\*\\d*\\sSuma"};

    @NotNull
    private static final String[] cardNumberPatterns = new String[]{
            "\\/\\d*(\\d{4})",
            "\\*(\\d{4})(?:\\sSuma|\\:\\skoshty)"
    };

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "dostupna\\ssuma\\s(?<sum>[\\-]{0,1}[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})",
            "Orientovnyi\\szalyshok\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] amountPatterns = new String[]{
            "\\/\\d+\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})",
            "Suma\\soperacii\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})*",
            "v\\ssumi\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "DELTA PAY2YOU",
            "Popovnennja"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
            "Povernennja\\ssumy"
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
    };


    private AvalSmsParser() {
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
        // Runs before the null check, so balance may still be null here; the ternary hands null as
        // the currency instead of dereferencing it.
        envelopeId = findEnvelopeId(cardNum, bank, (balance != null ? balance.getCurrency() : null), envelopes);
        accountId = findAccountId(account, accounts);

        // A message is rejected unless it has a card number or an account, plus an amount and a
        // balance. Every value above has already been computed either way.
        if ((cardNum == null && account == null) || amount == null || balance == null) {
            return null;
        } else {
            // The amount carries no currency of its own: take the balance's
            if (amount.getCurrency() == Currency.UNKNOWN) {
                // Changes the Money from parseSum in place, before it goes into the Transaction,
                // so the stored amount carries the balance's currency code.
                amount.setCurrency(balance.getCurrency());
                System.out.println("\t\tNew sms currency = " + amount.getCurrency());
            }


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
