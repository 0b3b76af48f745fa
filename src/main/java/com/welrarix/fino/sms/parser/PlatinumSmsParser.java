/*
 * Turns a Platinum SMS body into a Transaction by passing this class's regex arrays to inherited
 * BankSmsParser helpers. The merchant and amount patterns share the same anchor: a colon and two
 * digits followed by a space. The extracted values are matched against the caller's filters,
 * envelopes and accounts. parseMessage returns null unless a card or account, an amount and a
 * balance are found.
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

public final class PlatinumSmsParser extends BankSmsParser {

    /**
     * The only instance, since the constructor is private.
     */
    public final static PlatinumSmsParser INSTANCE = new PlatinumSmsParser();
    private final static BankName bank = BankName.PLATINUM;

    private final static String[] accountPatterns = new String[]{};

    private final static String[] descriptionPatterns = new String[]{
            "[-\\d\\.\\,]+\\s*[A-Z]{3}\\s(.*?)\\.\\sBalans"
    };

    private final static String[] merchantPatterns = new String[]{
            "\\:\\d\\d\\s(.*?)\\:"
    };

    private final static String[] cardPatterns = new String[]{
            "Kartka\\s\\d{4}\\*(\\d{4})"
    };

    private final static String[] balancePatterns = new String[]{
            "Balans\\s(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] amountPatterns = new String[]{
            "\\:\\d\\d\\s.*?\\:\\s(?<sum>[+\\-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] operationPatterns = new String[]{
            "DELTA PAY2YOU"
    };

    private final static String[] cancelPatterns = new String[]{};

    private final static String[] cashPatterns = new String[]{};


    private PlatinumSmsParser() {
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
        // The currency is null when no balance was parsed; the lookup still runs for messages
        // rejected below.
        final long envelopeId = findEnvelopeId(cardNumber, bank,
                balance != null ? balance.getCurrency() : null, envelopes);
        final long accountId = findAccountId(account, accounts);
        // Null when the card and the account are both missing, or when the amount or the balance
        // is missing, because && binds before ||.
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
