/*
 * Reads a BankName.UNEX SMS into a Transaction through a shared instance. The amount sits right
 * after the 'PAN#dddd' marker. The single word following the amount and currency is matched for
 * details, the text after that word up to a 'dd/' date for place, and the Dostupno figure for the
 * balance; Vozvrat marks income. parseMessage returns null without an identifier, an amount or a
 * balance.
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

public final class UnexSmsParser extends BankSmsParser {

    public static final UnexSmsParser INSTANCE = new UnexSmsParser();
    private static final BankName bank = BankName.UNEX;
    private static final String[] accountPatterns;
    /**
     * Captures the one word after an amount and currency; ' 100.00 UAH WORD SHOP X dd/...' gives
     * 'WORD'.
     */
    private static final String[] titlePatterns = new String[]{"\\s[\\d\\.\\,\\s]+\\s[A-Z]{3}\\s(\\w+)\\s.*\\s\\d\\d\\/"};
    /**
     * Uses the same prefix, skips that word and greedily captures up to the last ' dd/', giving
     * 'SHOP X' in the same example.
     */
    private static final String[] purposePatterns = new String[]{"\\s[\\d\\.\\,\\s]+\\s[A-Z]{3}\\s\\w+\\s(.*)\\s\\d\\d\\/"};
    private static final String[] cardNumberPatterns = new String[]{"PAN\\#(\\d{4})\\s"};
    /**
     * Requires whitespace after the currency code, so a balance at the very end of the body does
     * not match; no sign is accepted.
     */
    private static final String[] availableBalancePatterns = new String[]{"Dostupno\\:\\s*(?<sum>[\\d\\.\\,\\s]+)\\s(?<currency>[A-Z]{3})\\s"};
    /**
     * The class admits spaces, but the required space before the code makes the group backtrack,
     * so 'PAN#1234 1 200.00 UAH ' yields sum '1 200.00' without a trailing space.
     */
    private static final String[] amountPatterns = new String[]{"PAN\\#\\d{4}\\s(?<sum>[\\d\\.\\,\\s]+)\\s(?<currency>[A-Z]{3})\\s"};
    private static final String[] incomePatterns = new String[]{"Vozvrat"};
    private static final String[] feePatterns;
    private static final String[] cashPatterns;

    private UnexSmsParser() {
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
        long envelopeId = this.findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null, envelopes);
        long accountId = this.findAccountId(accountNumber, accounts);
        Transaction transaction;
        // The same rule applies: a missing amount or balance, or both identifiers missing, gives
        // null.
        if (cardNumber == null && accountNumber == null || amount == null || balance == null) {
            transaction = null;
        } else {
            transaction = new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body, details, envelopeId, accountId, filterId, false, cardNumber, place, 0.0D, accountNumber, hasIncome, bank, 73825, null);
        }

        return transaction;
    }


    static {
        // The account, fee and cash arrays are empty, so only the card number can serve as the
        // identifier pattern here.
        accountPatterns = new String[0];
        feePatterns = new String[0];
        cashPatterns = new String[0];
    }
}
