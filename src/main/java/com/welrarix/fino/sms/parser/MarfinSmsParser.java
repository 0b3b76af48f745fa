/*
 * Extracts a Transaction from a Marfin SMS body by passing this class's regex arrays to helpers
 * inherited from BankSmsParser, one array per field. parseMessage collects the card, amount,
 * balance, trend, merchant and cash flag, plus the filter, envelope and account ids. It builds a
 * Transaction only when a card or account, an amount and a balance were all found.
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
import java.util.List;

public final class MarfinSmsParser extends BankSmsParser {

    /**
     * Shared instance, and the only one because the constructor is private; the static final
     * arrays keep parsing free of per-message fields.
     */
    public final static MarfinSmsParser INSTANCE = new MarfinSmsParser();
    private final static BankName bank = BankName.MARFIN;

    private final static String[] accountPatterns = new String[]{};

    private final static String[] descriptionPatterns = new String[]{};

    /**
     * Greedy capture from the first "] " to the last " Tel:", so a merchant name with spaces is
     * kept whole.
     */
    private final static String[] merchantPatterns = new String[]{
            "]\\s(.*)\\sTel:"
    };

    /**
     * E.g. "*4821" yields "4821".
     */
    private final static String[] cardPatterns = new String[]{
            "\\*([\\d]{4})"
    };

    /**
     * E.g. "Dostupno:1.250,00 EUR" yields sum "1.250,00" and currency "EUR".
     */
    private final static String[] balancePatterns = new String[]{
            "Dostupno:(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    /**
     * The currency group is optional. In "0417: -25,50 EUR" the lazy skip takes only the space, so
     * the sum keeps its sign as "-25,50" and the currency is "EUR".
     */
    private final static String[] amountPatterns = new String[]{
            "[\\d]{4}:.*?(?<sum>[-|+]{0,1}[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})?"
    };

    /**
     * Needs a plus-signed amount directly before "Dostupno", e.g. "0417: +300,00 Dostupno".
     */
    private final static String[] operationPatterns = new String[]{
            "[\\d]{4}:\\s\\+[\\d\\.\\,]+\\sDostupno"
    };

    private final static String[] cancelPatterns = new String[]{
            "OTMENA"
    };

    private final static String[] cashPatterns = new String[]{
            "ATM"
    };

    private MarfinSmsParser() {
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
        // Receives null as the currency when no balance was parsed. This lookup and the others run
        // even when the message is rejected below.
        final long envelopeId = findEnvelopeId(cardNumber, bank,
                balance != null ? balance.getCurrency() : null, envelopes);
        final long accountId = findAccountId(account, accounts);
        Transaction transaction = null;
        // Leaves the result null when there is neither a card nor an account, or when the amount
        // or the balance is missing.
        if ((cardNumber != null || account != null) && sum != null && balance != null) {
            // Amount without its own currency takes the balance currency
            if (sum.getCurrency() == Currency.UNKNOWN) {
                // Changes the Money returned by parseSum in place, so the stored amount carries
                // the borrowed currency.
                sum.setCurrency(balance.getCurrency());
                System.out.println("\t\tNew sms currency = " + sum.getCurrency());
            }
            transaction = new Transaction(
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
        return transaction;
    }
}
