/*
 * Converts an INDUSTRIAL bank SMS body into a Transaction by running per-field regex arrays
 * through the helpers inherited from BankSmsParser. It gives up with null when an amount, a
 * balance, or both card and account are missing. The single INSTANCE keeps no per-call state, so
 * the same object serves every message. Envelope and account ids are looked up before the null
 * check, using the balance currency when one was found.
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

public final class IndustrialBankParser extends BankSmsParser {
    public static final IndustrialBankParser INSTANCE = new IndustrialBankParser();

    private static final BankName bankType = BankName.INDUSTRIAL;

    private static final String accountPatterns[] = new String[]{};

    /**
     * The greedy group takes everything after 'info: ', so the name is the whole tail that follows
     * it.
     */
    private static final String namePatterns[] = new String[]{
            "info:\\s(.*)",
    };

    private static final String holderPatterns[] = new String[]{};

    /**
     * Matches a masked card like '1234xxx5678' and captures the trailing four digits, '5678'.
     */
    private static final String cardPatterns[] = new String[]{
            "[\\d]{4}xxx([\\d]{4})",
    };

    /**
     * The sum may start with a minus sign, so "Balans: -20.00 UAH" gives -20.00.
     */
    private static final String balancePatterns[] = new String[]{
            "Balans.*?(?<sum>-?[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * No minus sign is allowed, and the currency must be followed by a comma and whitespace. For
     * example, '150.00 UAH, ' yields '150.00' and 'UAH', while '150.00 UAH' at the very end of the
     * text does not match.
     */
    private static final String amountPatterns[] = new String[]{
            "(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3}),\\s",
    };

    /**
     * Both the income and failure lists are empty, so getTrend2 gets no keywords from this bank.
     */
    private static final String incomeKeywords[] = new String[]{};
    private static final String failureKeywords[] = new String[]{};
    /**
     * The word ATM is the only reversal marker for this bank.
     */
    private static final String reversalKeywords[] = new String[]{"ATM"};

    private IndustrialBankParser() {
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
        // The trend depends only on the keyword lists, and both are empty here.
        Trend trend = getTrend2(body, incomeKeywords, failureKeywords);
        String holder = getPlace2(body, holderPatterns);
        String name = getDetails2(body, namePatterns);
        long filterId = getFilterId(body, filters);
        boolean isReversal = hasIncome2(body, reversalKeywords);

        // balance can still be null here because the rejection check comes later. In that case the
        // envelope lookup gets a null currency.
        Currency currency = balance != null ? balance.getCurrency() : null;
        long envelopeId = findEnvelopeId(cardNum, bankType, currency, envelopes);
        long accountId = findAccountId(account, accounts);

        // The result is null unless there is an amount, a balance, and a card number or an
        // account.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        // Builds the record with id 0, source SMS and this bank's type, keeping the raw body as
        // its original text.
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
                bankType          // bank
        );
    }
}
