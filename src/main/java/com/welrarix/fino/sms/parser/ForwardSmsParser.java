/*
 * Turns one SMS body for BankName.FORWARD into a Transaction through a single shared instance.
 * parseMessage passes each regex array to an inherited BankSmsParser helper to get the card
 * number, account, amount, balance, trend, place and details, and then resolves the filter,
 * envelope and account ids. It returns null when the text lacks an identifier, an amount or a
 * balance. The pattern arrays are static and fixed once the class is initialized, so the class
 * keeps no per-message fields.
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

public final class ForwardSmsParser extends BankSmsParser {

    /**
     * Created before the static block assigns the remaining arrays. This works because the empty
     * constructor reads none of them and parseMessage reads them only at call time, after
     * initialization has finished.
     */
    public static final ForwardSmsParser INSTANCE = new ForwardSmsParser();
    private static final BankName bank = BankName.FORWARD;
    private static final String[] accountPatterns;
    /**
     * Captures the text between the card's '*1234.' and the next colon; for '... *1234. ABC: ...'
     * the group is 'ABC'.
     */
    private static final String[] titlePatterns = new String[]{"Kart[k]*a\\sMasterCard\\s\\*\\d{4}\\.\\s*(.*?)\\:"};
    /**
     * Skips ahead to the first signed amount and three-letter code after the card digits, then
     * captures the rest up to a space and a dd.dd.dddd date; '*1234. X 50.00 UAH SHOP <date>'
     * gives 'SHOP'.
     */
    private static final String[] purposePatterns = new String[]{"\\s\\*\\d{4}\\..*?\\s[-+]{0,1}[\\d\\.\\,\\s]+\\s*[A-Z]{3}\\s(.*)\\s\\d\\d\\.\\d\\d.\\d{4}"};
    private static final String[] cardNumberPatterns = new String[]{"Kart[k]*a\\sMasterCard\\s\\*(\\d{4})\\."};
    /**
     * The sum class admits spaces, so 'Dostupno: 1 500.00 UAH' yields sum '1 500.00 ' (the
     * trailing space stays in the group) and currency 'UAH'.
     */
    private static final String[] availableBalancePatterns = new String[]{"Dostupno\\:\\s(?<sum>[-+]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"};
    /**
     * The lazy skip makes the amount the first signed number followed by a currency code after the
     * card digits; '*1234. X -250.00 UAH' gives sum '-250.00 '.
     */
    private static final String[] amountPatterns = new String[]{"\\s\\*(\\d{4})\\..*?\\s(?<sum>[-+]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"};
    private static final String[] incomePatterns = new String[]{"Postuplenie\\sna\\sschet", "Zarahuvannya\\skoshtiv"};
    private static final String[] feePatterns;
    private static final String[] cashPatterns;

    private ForwardSmsParser() {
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
        // This runs before the null check, so balance may still be null here, and the currency is
        // then passed as null.
        long envelopeId = this.findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null, envelopes);
        long accountId = this.findAccountId(accountNumber, accounts);
        Transaction transaction;
        // && binds tighter than ||, so a record needs a card or an account number plus both an
        // amount and a balance. A card '1234' with no account still passes.
        if (cardNumber == null && accountNumber == null || amount == null || balance == null) {
            transaction = null;
        } else {
            transaction = new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body, details, envelopeId, accountId, filterId, false, cardNumber, place, 0.0D, accountNumber, hasIncome, bank, 73825, null);
        }

        return transaction;
    }


    static {
        accountPatterns = new String[0];
        feePatterns = new String[0];
        // Only the cash array has an entry; account and fee arrays are empty, leaving those
        // helpers no pattern to try.
        cashPatterns = new String[]{"Snyatie\\snalichnih"};
    }

}
