/*
 * Builds a Transaction from a Millennium SMS body. This class's regex arrays go to inherited
 * BankSmsParser helpers for the card, account, amount, balance, trend and description. The results
 * are matched against the caller's filters, envelopes and accounts. parseMessage returns null
 * unless a card or account number, an amount and a balance were all extracted.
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

public final class MillenniumSmsParser extends BankSmsParser {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    public final static MillenniumSmsParser INSTANCE = new MillenniumSmsParser();

    private final static BankName bank = BankName.MILLENNIUM;

    private final static String[] accountPatterns = new String[]{
            "Na\\srachunek\\:\\s(\\d+)\\s"
    };

    private final static String[] descriptionPatterns = new String[]{
            "(.*?):\\s*Kwota"
    };

    private final static String[] merchantPatterns = new String[]{
    };

    private final static String[] cardPatterns = new String[]{
            "x(\\d{4})+\\s*Data"
    };

    private final static String[] balancePatterns = new String[]{
            "saldo:\\s*(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] amountPatterns = new String[]{
            "Kwota:\\s*(?:\\-|\\()?(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})"
    };

    /**
     * Because the amount group drops any sign, this phrase is the only direction cue passed to
     * getTrend2.
     */
    private final static String[] operationPatterns = new String[]{
            "Przelew przychodzacy"
    };

    private final static String[] cancelPatterns = new String[]{
    };

    private final static String[] cashPatterns = new String[]{
    };

    private MillenniumSmsParser() {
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
        // The currency comes from the balance, or is null when none was parsed.
        final long envelopeId = findEnvelopeId(cardNumber, bank,
                balance != null ? balance.getCurrency() : null, envelopes);
        final long accountId = findAccountId(account, accounts);
        // Since && binds tighter than ||, the result is null when the card and the account are
        // both missing, or when the amount or the balance is missing.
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
