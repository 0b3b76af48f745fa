/*
 * Parses BankName.GLOBUS SMS bodies into Transaction objects through a single shared instance,
 * following the same steps as the other bank parsers here. Regex arrays go to inherited
 * BankSmsParser helpers, the ids are resolved, and a Transaction is built only when an identifier,
 * an amount and a balance are all found. No details pattern is supplied. The amount may be written
 * either right after the PAN#dddd marker or just before the balance.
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

public final class GlobusSmsParser extends BankSmsParser {

    public static final GlobusSmsParser INSTANCE = new GlobusSmsParser();
    private static final BankName bank = BankName.GLOBUS;
    /**
     * The greedy group runs from 'rahunok ' to the last ' Zarahovano', so the account text may
     * contain spaces.
     */
    private static final String[] accountPatterns = new String[]{"rahunok\\s(.*)\\sZarahovano"};
    private static final String[] titlePatterns;
    /**
     * Skips the single token after 'POS' and captures the rest up to a dd/dd/dddd date; 'POS 777
     * SHOP NAME <date>' gives 'SHOP NAME'.
     */
    private static final String[] purposePatterns = new String[]{"POS\\s\\S+\\s(.*?)\\s\\d\\d\\/\\d\\d\\/\\d{4}"};
    private static final String[] cardNumberPatterns = new String[]{"PAN#(\\d{4})\\s"};
    /**
     * The colon after Dostupno is optional, and only a minus sign is accepted in front of the sum.
     */
    private static final String[] availableBalancePatterns = new String[]{"Dostupno\\:?\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"};
    /**
     * Covers two layouts: an amount right after 'PAN#1234 ', as in 'PAN#1234 75.00 UAH' giving sum
     * '75.00 ', or an amount directly followed by ' Dostupno'.
     */
    private static final String[] amountPatterns = new String[]{"PAN#\\d{4}\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})", "\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})\\sDostupno"};
    private static final String[] incomePatterns = new String[]{"Zarahovano"};
    private static final String[] feePatterns;
    private static final String[] cashPatterns;

    private GlobusSmsParser() {
    }

    @Override public Transaction parseMessage(String body, long date, List<CategoryFilter> filters,
                                              List<Envelope> envelopes, List<Account> accounts) {
        String cardNumber = this.getCardNum2(body, cardNumberPatterns);
        String accountNumber = this.getAccount2(body, accountPatterns);
        Money amount = parseSum(body, amountPatterns, bank);
        Money balance = getBalance2(body, availableBalancePatterns);
        Trend trend = this.getTrend2(body, incomePatterns, feePatterns);
        String place = this.getPlace2(body, purposePatterns);
        String details = this.getDetails2(body, titlePatterns);
        long filterId = this.getFilterId(body, filters);
        boolean hasIncome = this.hasIncome2(body, cashPatterns);
        // The currency is null when no balance matched, and in that case the check below returns
        // null anyway.
        long envelopeId = this.findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null, envelopes);
        long accountId = this.findAccountId(accountNumber, accounts);
        Transaction transaction;
        // The amount and the balance must both match, so a message with a card number but no
        // Dostupno balance returns null.
        if (cardNumber == null && accountNumber == null || amount == null || balance == null) {
            transaction = null;
        } else {
            transaction = new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body, details, envelopeId, accountId, filterId, false, cardNumber, place, 0.0D, accountNumber, hasIncome, bank, 73825, null);
        }

        return transaction;
    }


    static {
        // With titlePatterns empty, getDetails2 gets no pattern for this bank.
        titlePatterns = new String[0];
        feePatterns = new String[0];
        cashPatterns = new String[0];
    }
}
