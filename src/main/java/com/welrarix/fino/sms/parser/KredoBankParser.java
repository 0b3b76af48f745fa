/*
 * Builds a Transaction from a KREDO bank SMS, or null if the required pieces are absent. Several
 * alternative patterns per field cover differently shaped messages. Each array is passed to its
 * helper from BankSmsParser, and how the alternatives are tried is up to those helpers. Envelope
 * and account ids are resolved from the balance currency before the final check, and one shared
 * INSTANCE serves all calls.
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

public final class KredoBankParser extends BankSmsParser {
    public static final KredoBankParser INSTANCE = new KredoBankParser();

    private static final BankName bankType = BankName.KREDO;

    private static final String accountPatterns[] = new String[]{};

    /**
     * The first pattern takes the single word after a ':' plus digits, skipping an optional
     * KREDOBANK. For example, '10:30 KREDOBANK SHOP X' captures 'SHOP'. The second pattern takes
     * everything between 'KREDOBANK ' and ' CARD'.
     */
    private static final String namePatterns[] = new String[]{
            "\\:\\d+(?:\\sKREDOBANK)?\\s(\\S+)",
            "KREDOBANK\\s(.*)\\sCARD",
    };

    /**
     * After ':digits' and one word, the group runs lazily up to a comma, a space and two
     * non-digits, which must be followed by an amount glued to its code. For example, ':30 POKUPKA
     * SHOP NAME, UA 100.00UAH ' captures 'SHOP NAME, UA'.
     */
    private static final String holderPatterns[] = new String[]{
            "\\:\\d+\\s\\S+\\s*(.*?(?:\\,\\s\\D\\D))\\s[\\d\\.\\,]+[A-Z]{3}\\s",
    };

    /**
     * Captures every digit after an asterisk, with optional spaces between them. For example, '*
     * 1234' yields '1234'.
     */
    private static final String cardPatterns[] = new String[]{
            "\\*\\s*(\\d+)",
    };

    /**
     * Only the ZALISHOK form allows a leading minus. The BALANCE: form accepts unsigned sums only.
     */
    private static final String balancePatterns[] = new String[]{
            "ZALISHOK\\s(?<sum>[\\-]{0,1}[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "BALANCE:\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * In three of these forms the sum is glued to its currency code, as in ' 100.00UAH CARD'. The
     * SUMA: form allows a space between them.
     */
    private static final String amountPatterns[] = new String[]{
            "\\s(?<sum>[\\d\\.\\,]+)(?<currency>[A-Z]{3})\\s*CARD",
            "\\s(?<sum>[\\d\\.\\,]+)(?<currency>[A-Z]{3})\\s*Z\\sKARTY",
            "SUMA:\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "PEREKAZ\\s(?<sum>[\\d\\.\\,]+)(?<currency>[A-Z]{3})\\s*NA",
    };

    /**
     * The two income spellings differ in letter case as well as spelling.
     */
    private static final String incomeKeywords[] = new String[]{"Zarahuvannja", "ZARAKHUVANIA"};
    private static final String failureKeywords[] = new String[]{"VIDMINA"};
    private static final String reversalKeywords[] = new String[]{};

    private KredoBankParser() {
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
        // The trend depends only on the income and failure keyword lists.
        Trend trend = getTrend2(body, incomeKeywords, failureKeywords);
        String holder = getPlace2(body, holderPatterns);
        String name = getDetails2(body, namePatterns);
        long filterId = getFilterId(body, filters);
        boolean isReversal = hasIncome2(body, reversalKeywords);

        // balance can be null at this point, so the envelope lookup may receive a null currency.
        Currency currency = balance != null ? balance.getCurrency() : null;
        long envelopeId = findEnvelopeId(cardNum, bankType, currency, envelopes);
        long accountId = findAccountId(account, accounts);

        // Returns null when the amount or balance is missing, or when neither a card nor an
        // account was found.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        // The result carries id 0, source SMS and the KREDO bank type, and it is not categorized.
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
