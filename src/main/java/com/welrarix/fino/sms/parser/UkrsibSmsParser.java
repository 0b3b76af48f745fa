/*
 * Parses BankName.UKRSIB SMS bodies into a Transaction through a shared instance, with several
 * alternative wordings per field: the amount may follow Suma, sumu, suma or perekaz, and the
 * balance may follow Dostupno, rakhunku or zalyshok. Six income markers and a Vidmina fee marker
 * feed getTrend2, and two spellings of one cash marker feed hasIncome2. A result is built only
 * when an identifier, an amount and a balance were all found.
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

public final class UkrsibSmsParser extends BankSmsParser {
    public static final UkrsibSmsParser INSTANCE = new UkrsibSmsParser();
    private static final BankName bank = BankName.UKRSIB;
    /**
     * Takes only the digit run, which must be followed by whitespace.
     */
    private static final String[] accountPatterns = new String[] {"(?:rakhunok|rakhunku)\\s(\\d+)\\s"} ;
    /**
     * The first alternative captures a non-digit run that ends right before a colon ('ABC: 100'
     * gives 'ABC'). The second captures non-digits after ':dd ', such as the minutes of a time, up
     * to the next space.
     */
    private static final String[] titlePatterns = new String[] {"(\\D+):.*", "\\:\\d\\d\\s(\\D+)\\s"};
    /**
     * The lazy group takes the text between the first ': ' and the next comma.
     */
    private static final String[] purposePatterns = new String[] {":\\s(.*?)\\,"};
    /**
     * Takes the whole digit run after any asterisk, so the card number is not limited to four
     * digits.
     */
    private static final String[] cardNumberPatterns = new String[] {"\\*(\\d+)"};
    /**
     * 'rakhunku' also appears in the account pattern, but here it must be followed by an amount
     * and a currency code, as in 'zalyshok 1500.00 UAH'.
     */
    private static final String[] availableBalancePatterns = new String[] {"(?:Dostupno|rakhunku|zalyshok)\\s(?<sum>[\\-]{0,1}[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"};
    /**
     * No sign is allowed and the class has no space, so 'Suma 250.00 UAH' matches but 'Suma 1
     * 250.00 UAH' does not.
     */
    private static final String[] amountPatterns = new String[] {"(?:Suma|sumu|suma|perekaz)\\s(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"};
    /**
     * Each entry is a regex. The last one lazily spans any text between 'Perekaz koshtiv' and 'na
     * kartku'.
     */
    private static final String[] incomePatterns = new String[] {
            "Popovnennya", "DELTA PAY2YOU 2", "zarakhovano", "Zarakhuvann", "Zarahuvannya",
            "Perekaz koshtiv.*?na\\skartku"};
    private static final String[] feePatterns;
    private static final String[] cashPatterns;

    private UkrsibSmsParser() {
    }

    @Override
    public Transaction parseMessage(String body, long date, List<CategoryFilter> filters,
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
        long envelopeId = this.findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null, envelopes);
        long accountId = this.findAccountId(accountNumber, accounts);
        Transaction transaction;
        if (cardNumber == null && accountNumber == null || amount == null || balance == null) {
            transaction = null;
        } else {
            transaction = new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false,
                    date, body, details, envelopeId, accountId, filterId, false, cardNumber, place, 0.0D,
                    accountNumber, hasIncome, bank, 73825, null);
        }

        return transaction;
    }


    static {
        // Assigned while the class is initialized, so any caller outside the class that reaches
        // INSTANCE already sees both arrays.
        feePatterns = new String[]{"Vidmina"};
        cashPatterns = new String[]{"Otrymannya\\sgotivky", "Otrymannia\\sgotivky"};
    }

}
