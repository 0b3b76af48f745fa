/*
 * Extracts a VTB bank transaction from an SMS body, keying most fields off a time of day such as '
 * 14:05' and the word DOSTUPNO. It returns null when an amount, a balance, or both card and
 * account are missing. Each field's patterns go to the helpers inherited from BankSmsParser.
 * Envelope and account ids are resolved before that final check.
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

public final class VtbBankParser extends BankSmsParser {
    public static final VtbBankParser INSTANCE = new VtbBankParser();

    private static final BankName bankType = BankName.VTB;

    private static final String accountPatterns[] = new String[]{};

    /**
     * The group runs lazily from ' HH:MM, ' to the first amount with a code. For example, ' 14:05,
     * SHOP 100.00 UAH' captures 'SHOP'.
     */
    private static final String namePatterns[] = new String[]{
            "\\s\\d\\d\\:\\d\\d\\,\\s(.*?)\\s[\\-]{0,1}[\\d\\.\\,\\s]+\\s*[A-Z]{3}",
    };

    /**
     * Takes the text after an amount closed by ')' and before ', DOSTUPNO'. For example, '100.00
     * UAH) KYIV, DOSTUPNO' captures 'KYIV'.
     */
    private static final String holderPatterns[] = new String[]{
            "[\\d\\.\\,\\s]+\\s[A-Z]{3}\\)\\s(.*),\\sDOSTUPNO",
    };

    /**
     * Both patterns capture four digits. For example, 'KARTA *1234' or '5**1234' yields '1234'.
     */
    private static final String cardPatterns[] = new String[]{
            "KARTA\\s\\*(\\d{4})",
            "\\d\\*\\*(\\d{4})",
    };

    /**
     * The balance follows DOSTUPNO. The sum may contain spaces, and one leading minus is allowed.
     */
    private static final String balancePatterns[] = new String[]{
            "DOSTUPNO\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * The first pattern needs a comma after the time and the second does not. Otherwise they are
     * the same lazy scan to the first amount with a code.
     */
    private static final String amountPatterns[] = new String[]{
            "\\s\\d\\d\\:\\d\\d\\,\\s.*?\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "\\s\\d\\d\\:\\d\\d\\s.*?\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * This list is passed to getTrend2 together with the single failure keyword below.
     */
    private static final String incomeKeywords[] = new String[]{"ZACHISLENIE", "VNESENIE"};
    private static final String failureKeywords[] = new String[]{"OTKAZANO"};
    /**
     * This word is the reversal marker passed to hasIncome2.
     */
    private static final String reversalKeywords[] = new String[]{"NALICHNYE"};

    private VtbBankParser() {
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

        // A card or account, an amount and a balance are all required; otherwise the result is
        // null.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        // The transaction gets id 0 and source SMS and keeps the raw body as its original text. It
        // starts out uncategorized.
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
