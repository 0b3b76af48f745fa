/*
 * Parses a VS bank SMS into a Transaction using card, holder, balance and amount patterns. It
 * returns null when an amount, a balance, or both card and account are missing. No name patterns
 * are defined. The regex arrays go through the helpers inherited from BankSmsParser, and envelope
 * and account ids are resolved before the null check.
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

public final class VsBankParser extends BankSmsParser {
    public static final VsBankParser INSTANCE = new VsBankParser();

    private static final BankName bankType = BankName.VS;

    private static final String accountPatterns[] = new String[]{};

    /**
     * The array is empty, so getDetails2 gets no name pattern for this bank.
     */
    private static final String namePatterns[] = new String[]{};

    /**
     * The greedy group runs from 'Uspishno! ' to the last ' Zalyshok' in the text.
     */
    private static final String holderPatterns[] = new String[]{
            "Uspishno!\\s(.*)\\sZalyshok",
    };

    /**
     * Captures the second group of four digits. For example, 'Kartka 1234-5678' yields '5678'.
     */
    private static final String cardPatterns[] = new String[]{
            "Kartka\\s\\d{4}\\-(\\d{4})",
    };

    /**
     * The sum may contain spaces and one leading minus, and whitespace must follow the currency
     * code. For example, 'Zalyshok 1 200.50 UAH ' captures '1 200.50 ', but a code at the very end
     * of the text does not match.
     */
    private static final String balancePatterns[] = new String[]{
            "Zalyshok\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})\\s",
            "rakhunku\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})\\s",
    };

    /**
     * These have the same shape as the balance patterns, after 'Suma ' or 'Zarakhovano '. That
     * means an amount closing the message without trailing whitespace is not matched.
     */
    private static final String amountPatterns[] = new String[]{
            "Suma\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})\\s",
            "Zarakhovano\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})\\s",
    };

    /**
     * Zarakhovano appears in both the income list and an amount pattern, so one word both locates
     * the sum and marks the trend.
     */
    private static final String incomeKeywords[] = new String[]{"Zarakhovano"};
    private static final String failureKeywords[] = new String[]{};
    private static final String reversalKeywords[] = new String[]{};

    private VsBankParser() {
    }

    @Override
    public Transaction parseMessage(
            String body,
            long date,
            List<CategoryFilter> filters,
            List<Envelope> envelopes,
            List<Account> accounts
    ) {
        // Основные данные
        String cardNum = getCardNum2(body, cardPatterns);
        String account = getAccount2(body, accountPatterns);

        // Сумма и другая информация
        Money sum = parseSum(body, amountPatterns, bankType);
        Money balance = getBalance2(body, balancePatterns);
        // The trend depends only on the keyword lists, and the failure list here is empty.
        Trend trend = getTrend2(body, incomeKeywords, failureKeywords);
        String holder = getPlace2(body, holderPatterns);
        String name = getDetails2(body, namePatterns);
        long filterId = getFilterId(body, filters);
        boolean isReversal = hasIncome2(body, reversalKeywords);

        // balance can be null at this point, so the envelope lookup may receive a null currency.
        Currency currency = balance != null ? balance.getCurrency() : null;
        long envelopeId = findEnvelopeId(cardNum, bankType, currency, envelopes);
        long accountId = findAccountId(account, accounts);

        // Rejects the message unless it yields a card or account, an amount and a balance.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        // The record is created with id 0, source SMS and the VS bank type, and it is
        // uncategorized.
        return new Transaction(
                0,                // id
                MessageSource.SMS,// source
                trend,            // trend,
                sum,              // money,
                balance,          // balance,
                null,             // category,
                false,            // categorized,
                date,             // date,
                body,             // originalText,
                name,             // name,
                envelopeId,       // envelopeId,
                accountId,        // accountId,
                filterId,         // categoryId,
                false,            // automatic,
                cardNum,          // cardNum,
                holder,           // holder,
                0,                // atmCommission,
                account,          // account,
                isReversal,       // isReversal,
                bankType                // bank
        );
    }
}
