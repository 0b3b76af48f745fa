/*
 * Converts a Pivdennyi SMS body into a Transaction by passing key=value style regexes ("Sum=",
 * "Popolnenie=", "Vozvrat=", "Balance=") to inherited BankSmsParser helpers. It then resolves the
 * filter, envelope and account ids from the caller's lists. No account patterns are supplied, so
 * the card number from "Card:" is the identifier. parseMessage returns null unless a card or
 * account, an amount and a balance are found.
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
import java.util.List;

public final class PivdennyiSmsParser extends BankSmsParser {

    /**
     * Single shared instance created eagerly behind a private constructor.
     */
    public final static PivdennyiSmsParser INSTANCE = new PivdennyiSmsParser();
    private final static BankName bank = BankName.PIVDENNYI;

    private final static String[] accountPatterns = new String[]{};

    private final static String[] descriptionPatterns = new String[]{
            "Popolnenie=[\\d\\,\\.\\s]+\\s*[A-Z]{3}\\s(.*)\\sBalance",
    };

    private final static String[] merchantPatterns = new String[]{
            "Sum=[\\d\\,\\.\\s]+\\s*[A-Z]{3}\\s(?:\\()(.*)(?:\\))\\sBalance"
    };

    private final static String[] cardPatterns = new String[]{
            "Card:\\d{4}-(\\d{4})"
    };

    private final static String[] balancePatterns = new String[]{
            "Balance=(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] amountPatterns = new String[]{
            "(?:Sum|Popolnenie|Vozvrat)=(?<sum>[\\-]{0,1}[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] operationPatterns = new String[]{
            "Popolnenie",
            "Vozvrat"
    };

    private final static String[] cancelPatterns = new String[]{};

    private final static String[] cashPatterns = new String[]{};

    private PivdennyiSmsParser() {
        super();
    }

    @SuppressWarnings("Duplicates")
    @Override
    public Transaction parseMessage(String body,
                                    long timestamp,
                                    List<CategoryFilter> filters,
                                    List<Envelope> envelopes,
                                    List<Account> accounts) {
        final String cardNumber = getCardNum2(body, cardPatterns);
        final String account = getAccount2(body, accountPatterns);
        final Money sum = parseSum(body, amountPatterns, bank);
        final Money balance = getBalance2(body, balancePatterns);
        final Trend trend = getTrend2(body, operationPatterns, cancelPatterns);
        final String place = getPlace2(body, merchantPatterns);
        final String details = getDetails2(body, descriptionPatterns);
        final long filterId = getFilterId(body, filters);
        final boolean isCash = hasIncome2(body, cashPatterns);
        // Uses the balance currency, or null when no balance matched.
        final long envelopeId = findEnvelopeId(cardNumber, bank,
                balance != null ? balance.getCurrency() : null, envelopes);
        final long accountId = findAccountId(account, accounts);
        // Null when the card and the account are both missing, or when the amount or the balance
        // is missing, because && groups first.
        return (cardNumber == null && account == null || sum == null || balance == null) ? null :
                new Transaction(
                        0L,
                        MessageSource.SMS,
                        trend,
                        sum,
                        balance,
                        null,
                        false,
                        timestamp,
                        body,
                        details,
                        envelopeId,
                        accountId,
                        filterId,
                        false,
                        cardNumber,
                        place,
                        0d,
                        account,
                        isCash,
                        bank,
                        73825,
                        null);
    }
}
