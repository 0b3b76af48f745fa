/*
 * Parses a KHRESCHATYK bank SMS into a Transaction or null. Fixed regex and keyword arrays go
 * field by field to the helpers inherited from BankSmsParser. This bank defines patterns for both
 * a card and an account number, so either one can satisfy the identity check. Envelope and account
 * ids are resolved before the check, and the single INSTANCE is reused for every call.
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

public final class KhreschatykBankParser extends BankSmsParser {
    public static final KhreschatykBankParser INSTANCE = new KhreschatykBankParser();

    private static final BankName bankType = BankName.KHRESCHATYK;

    /**
     * A time such as '09:15' must come right before 'ACCT:' and the word SUM must follow the
     * number. For example, '09:15 ACCT: 2600123 SUM' captures '2600123'.
     */
    private static final String accountPatterns[] = new String[]{
            "\\d\\d\\:\\d\\d\\sACCT\\:\\s(\\d+)\\sSUM",
    };

    /**
     * The group starts at the second asterisk and stops at the next one. For example, '* *SHOP*'
     * captures '*SHOP', leading asterisk included.
     */
    private static final String namePatterns[] = new String[]{
            "\\*\\s(\\*.*?)\\*",
    };

    /**
     * This is the same pattern as namePatterns, so getPlace2 and getDetails2 are handed identical
     * text to look in.
     */
    private static final String holderPatterns[] = new String[]{
            "\\*\\s(\\*.*?)\\*",
    };

    /**
     * Captures any number of digits after 'CARD: x'. For example, 'CARD: x4321' yields '4321'.
     */
    private static final String cardPatterns[] = new String[]{
            "CARD\\:\\sx(\\d+)",
    };

    /**
     * Spaces are allowed inside the sum, and the greedy class also takes the space before the
     * code. For example, 'BALANCE: 1 250.00 UAH' captures '1 250.00 ' with a trailing space. No
     * minus sign is accepted.
     */
    private static final String balancePatterns[] = new String[]{
            "BALANCE\\:\\s(?<sum>[\\d\\s\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * This has the same shape as the balance pattern but follows 'SUM: '.
     */
    private static final String amountPatterns[] = new String[]{
            "SUM\\:\\s(?<sum>[\\d\\s\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * Two spellings of the same keyword are listed, so either form marks the message for
     * getTrend2.
     */
    private static final String incomeKeywords[] = new String[]{"ZARAHUVANNYA", "ZARAHUVANNIA"};
    /**
     * This keyword is passed to getTrend2 as the failure marker.
     */
    private static final String failureKeywords[] = new String[]{"SKASUVANNYA"};
    private static final String reversalKeywords[] = new String[]{};

    private KhreschatykBankParser() {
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
        // The trend depends only on the keyword lists passed here.
        Trend trend = getTrend2(body, incomeKeywords, failureKeywords);
        String holder = getPlace2(body, holderPatterns);
        String name = getDetails2(body, namePatterns);
        long filterId = getFilterId(body, filters);
        boolean isReversal = hasIncome2(body, reversalKeywords);

        // balance can be null at this point, so the envelope lookup may receive a null currency.
        Currency currency = balance != null ? balance.getCurrency() : null;
        long envelopeId = findEnvelopeId(cardNum, bankType, currency, envelopes);
        long accountId = findAccountId(account, accounts);

        // A card or account plus both monetary values are required; anything less yields null.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        // The transaction is uncategorized, with id 0 and source SMS. The category filter id found
        // above goes into the categoryId slot.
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
