/*
 * Parses an Oschadbank SMS body into a Transaction by passing per-field regex arrays to inherited
 * BankSmsParser helpers. The results are matched against the caller's filters, envelopes and
 * accounts. Both card and account patterns are supplied, and parseMessage returns null unless one
 * of them, an amount and a balance are found. Two cancel phrases go to getTrend2 alongside the
 * single operation phrase.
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

public final class OschadbankSmsParser extends BankSmsParser {

    /**
     * Eager single instance behind a private constructor.
     */
    public final static OschadbankSmsParser INSTANCE = new OschadbankSmsParser();
    private final static BankName bank = BankName.OSCHADBANK;

    private final static String[] accountPatterns = new String[]{
            "Acnt\\:(.*?)\\sSum"
    };

    private final static String[] descriptionPatterns = new String[]{
            "M=(.*?)\\s",
            "[A-Z]{3}\\s(.*?na\\srakhunok)\\s"
    };

    private final static String[] merchantPatterns = new String[]{
            "M=(.*?)\\s"
    };

    private final static String[] cardPatterns = new String[]{
            "Card:\\d{4}-(\\d{4})"
    };

    private final static String[] balancePatterns = new String[]{
            "Balance=(?<sum>[\\-]{0,1}[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] amountPatterns = new String[]{
            "Sum:.*?(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] operationPatterns = new String[]{
            "Zarakhuvannia"
    };

    private final static String[] cancelPatterns = new String[]{
            "VIDHYLENO",
            "Nedostatnio\\skoshtiv"
    };

    private final static String[] cashPatterns = new String[]{};

    private OschadbankSmsParser() {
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
        boolean isCash = hasIncome2(body, cashPatterns);
        final long envelopeId = findEnvelopeId(cardNumber, bank,
                balance != null ? balance.getCurrency() : null, envelopes);
        final long accountId = findAccountId(account, accounts);
        // Null when the card and the account are both absent, or when the amount or the balance is
        // absent, because && groups before ||.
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
