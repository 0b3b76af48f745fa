/*
 * Builds a Transaction from a BankName.HANDLOWY SMS through a single shared instance. For this
 * English-worded message, the text before 'on account' is matched for details, the four digits
 * after 'on account:' for the card, the 'on deposit:' figure for the amount and the 'available
 * now:' figure for the balance. The account, place, income, fee and cash arrays are empty, so
 * those helpers receive nothing to try. parseMessage returns null unless an identifier, an amount
 * and a balance are found.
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

public final class HandlowySmsParser extends BankSmsParser {

    public static final HandlowySmsParser INSTANCE = new HandlowySmsParser();
    private static final BankName bank = BankName.HANDLOWY;
    private static final String[] accountPatterns;
    /**
     * Anchored at the start. The lazy group stops at the first ' on account', so 'Card payment on
     * account: 1234 ...' gives 'Card payment'.
     */
    private static final String[] titlePatterns = new String[]{"^(.*?)\\son\\saccount"};
    private static final String[] purposePatterns;
    private static final String[] cardNumberPatterns = new String[]{"on\\saccount:\\s(\\d{4})\\s"};
    /**
     * The sum class has no space, so a figure with space-separated groups such as '1 234,00 PLN'
     * fails to reach the currency, while '1234,00 PLN' and '-5.00 PLN' match.
     */
    private static final String[] availableBalancePatterns = new String[]{
            "available\\snow:\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"};
    /**
     * Same number rule as the balance. The minus sign is part of the class, so it is accepted
     * anywhere in the run and not only in front.
     */
    private static final String[] amountPatterns = new String[]{
            "on\\sdeposit:\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"};
    private static final String[] incomePatterns;
    private static final String[] feePatterns;
    private static final String[] cashPatterns;

    private HandlowySmsParser() {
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
        // The currency is null when no balance matched, and that case ends in the null result
        // below.
        long envelopeId = this.findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null,
                envelopes);
        long accountId = this.findAccountId(accountNumber, accounts);
        Transaction transaction;
        // Returns null when the deposit amount or the available balance is missing, even if the
        // card number was found.
        if (cardNumber == null && accountNumber == null || amount == null || balance == null) {
            transaction = null;
        } else {
            transaction = new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body,
                    details, envelopeId, accountId, filterId, false, cardNumber, place, 0.0D, accountNumber, hasIncome,
                    bank, 73825, null);
        }

        return transaction;
    }


    static {
        // Five of the seven pattern arrays are empty for this bank.
        accountPatterns = new String[0];
        purposePatterns = new String[0];
        incomePatterns = new String[0];
        feePatterns = new String[0];
        cashPatterns = new String[0];
    }
}
