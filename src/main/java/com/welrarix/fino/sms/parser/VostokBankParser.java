/*
 * Reads a VOSTOK bank SMS and returns a Transaction, or null without an amount, a balance, or a
 * card or account. Several messages start with a masked card like '1234-5678 - ', and a group of
 * patterns is anchored to that opening. Each field's regex array goes to the helpers inherited
 * from BankSmsParser. Envelope and account ids are looked up before the null check.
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

public final class VostokBankParser extends BankSmsParser {
    public static final VostokBankParser INSTANCE = new VostokBankParser();

    private static final BankName bankType = BankName.VOSTOK;

    private static final String accountPatterns[] = new String[]{};

    /**
     * Anchored to the start of the text, this lazily takes what lies between '1234-5678 - ' and
     * the first amount with a code. For example, '1234-5678 - SHOP 100.00 UAH' captures 'SHOP'.
     */
    private static final String namePatterns[] = new String[]{
            "^\\d{4}\\-\\d{4}\\s-\\s(.*?)\\s[-\\d\\.\\,]+\\s*[A-Z]{3}",
    };

    /**
     * The first pattern takes the text between an amount with a code and ' Zalyshok'. The second
     * takes what sits in parentheses right after the amount, as in '100.00 UAH(KYIV)'. The third
     * takes the parenthesised text before ' Balance'.
     */
    private static final String holderPatterns[] = new String[]{
            "[-\\d\\.\\,]+\\s*[A-Z]{3}\\s(.*?)\\sZalyshok",
            "^\\d{4}\\-\\d{4}\\s-\\s.*?\\s[-\\d\\.\\,]+\\s*[A-Z]{3}\\((.*?)\\)",
            "Card:.*?\\s\\((.*)\\)\\sBalance",
    };

    /**
     * Both patterns keep only the second group of four digits. The second pattern matches only a
     * card number at the very start of the text.
     */
    private static final String cardPatterns[] = new String[]{
            "(?:Kartka|Card:)(?:\\:)?\\s*\\d{4}\\-(\\d{4})",
            "^\\d{4}\\-(\\d{4})",
    };

    /**
     * The sum class allows a minus anywhere in the number. The first pattern fails on 'Zalyshok na
     * rakhunku: 5.00 UAH' because letters follow the word, so the second pattern is needed to
     * capture '5.00'.
     */
    private static final String balancePatterns[] = new String[]{
            "Zalyshok(?:\\:)?\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "Zalyshok\\sna\\srakhunku(?:\\:)?\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "Dostupno\\s(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "Balance=\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * The first pattern needs one of four lead words, with an optional colon. The second is
     * anchored to the masked card at the start and allows one leading minus.
     */
    private static final String amountPatterns[] = new String[]{
            "(?:Zarakhovano|Suma|Sum=|Popolnenie)(?:\\:)?\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "^\\d{4}\\-\\d{4}\\s-\\s.*?(?<sum>\\-?[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * This list includes both Latin spellings used in the amount pattern, Popolnenie and
     * Popovnennia.
     */
    private static final String incomeKeywords[] = new String[]{
            "Zarakhovano", "Povernennia", "Popolnenie", "Popovnennia",
    };

    /**
     * This keyword is passed to getTrend2 as the failure marker.
     */
    private static final String failureKeywords[] = new String[]{"VIDMOVA"};
    /**
     * This phrase, with its literal space, is the reversal marker passed to hasIncome2.
     */
    private static final String reversalKeywords[] = new String[]{"Zniattia hotivky"};

    private VostokBankParser() {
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

        // Returns null unless an amount, a balance, and a card or an account were all found.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        // Every transaction from this method has id 0 and source SMS and keeps the raw body. Its
        // category is left empty.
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
