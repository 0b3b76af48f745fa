/*
 * Parses BankName.UNICREDIT SMS bodies into a Transaction through a shared instance. Unlike the
 * other parsers here, it waits to do the envelope and account lookups until the amount and balance
 * are known. A balance printed without a currency first takes the amount's currency, and the
 * envelope lookup then uses that filled-in value. Three card-number layouts are tried, details and
 * place share one pattern, and a missing identifier, amount or balance still yields null.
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

public final class UnicreditSmsParser extends BankSmsParser {

    public static final UnicreditSmsParser INSTANCE = new UnicreditSmsParser();
    private static final BankName bank = BankName.UNICREDIT;
    private static final String[] accountPatterns;
    /**
     * The greedy '.*' puts the capture after the last four-digit run followed by a space, ending
     * at ' Zalyshok'; 'po 1234*5678 SHOP Zalyshok ...' gives 'SHOP'.
     */
    private static final String[] titlePatterns = new String[] {
            ".*\\d{4}\\s(.*?)\\sZalyshok.*" };
    /**
     * Identical to the details pattern, so place and details are matched from the same text.
     */
    private static final String[] purposePatterns = new String[]{
            ".*\\d{4}\\s(.*?)\\sZalyshok.*" };
    /**
     * The second layout takes four digits straight after 'po'. The third takes the four digits
     * after the asterisk in 'po rakhunku 1234*5678 '.
     */
    private static final String[] cardNumberPatterns = new String[]{
            "[z|po|na]+\\s\\d{4}\\*(\\d{4})",
            "po\\s*(\\d{4})\\s",
            "po\\s*rakhunku\\s\\d{4}\\*(\\d{4})\\s"
    };
    /**
     * The currency group is optional, so 'Zalyshok 1 000.00' with no code still matches the sum.
     */
    private static final String[] availableBalancePatterns = new String[]{"Zalyshok\\s(?<sum>[\\-]{0,1}[\\d\\s\\.\\,]+)\\s*(?<currency>[A-Z]{3})?"};
    /**
     * Takes the first number-and-currency pair after an hh:mm time; '10:15 SHOP 250.00 UAH' gives
     * sum '250.00 ' with the trailing space inside the group.
     */
    private static final String[] amountPatterns = new String[] {
            "\\d\\d\\:\\d\\d.*?\\s(?<sum>[\\d\\s\\.\\,]+)\\s*(?<currency>[A-Z]{3})" };
    private static final String[] incomePatterns = new String[] {
            "Zarakhovano", "popolnenie", "Zarakhuvannia" };
    private static final String[] feePatterns;
    private static final String[] cashPatterns;

    private UnicreditSmsParser() {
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
        // Left unassigned here because they are needed only in the branch that builds a
        // Transaction.
        long envelopeId;
        long accountId;
        Transaction transaction;
        if (cardNumber == null && accountNumber == null || amount == null || balance == null) {
            transaction = null;
        } else {
            // The balance may come without a currency; take the amount's currency then.
            if (balance.getCurrency() == Currency.UNKNOWN) {
                // Changes the balance object in place, so the Transaction below stores it with the
                // new currency.
                balance.setCurrency(amount.getCurrency());
                // Prints the new currency to standard output on each fill-in.
                String str = "\t\tNew balance currency = " + balance.getCurrency();
                System.out.println(str);
            }

            // Runs after the fill-in, so an envelope is matched by the amount's currency when the
            // balance had none. balance is non-null in this branch, so unlike the other parsers no
            // null guard is needed.
            envelopeId = this.findEnvelopeId(cardNumber, bank, balance.getCurrency(), envelopes);
            accountId = this.findAccountId(accountNumber, accounts);
            transaction = new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body, details, envelopeId, accountId, filterId, false, cardNumber, place, 0.0D, accountNumber, hasIncome, bank, 73825, null);
        }

        return transaction;
    }


    static {
        // The account, fee and cash arrays are empty, so the identifier check depends on the three
        // card patterns above.
        accountPatterns = new String[0];
        feePatterns = new String[0];
        cashPatterns = new String[0];
    }

}
