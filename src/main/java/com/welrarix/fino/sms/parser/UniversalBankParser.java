/*
 * Parses a UNIVERSAL bank SMS into a Transaction, matching card, fourteen-digit account, amount,
 * balance and text fields with multiple alternative regexes. Unlike the sibling parsers, it runs
 * the null check before touching the balance currency. When that currency is UNKNOWN, it copies
 * the amount's currency into the balance object. Only after that does it resolve the envelope and
 * account ids, so the lookup sees the substituted currency.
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

public final class UniversalBankParser extends BankSmsParser {
    public static final UniversalBankParser INSTANCE = new UniversalBankParser();
    private static final BankName bankType = BankName.UNIVERSAL;

    /**
     * Exactly fourteen digits, with whitespace on both sides, after 'rahunku' or 'rahunok'.
     */
    private static final String accountPatterns[] = {
            "\\srahunku\\s(\\d{14})\\s",
            "\\srahunok\\s(\\d{14})\\s"
    };

    /**
     * The second pattern skips digits, slashes, colons and spaces after the prefix, then stops
     * lazily at the first digit, comma, dot or space. For example, 'Universal Bank: 10:30 Oplata
     * tovariv 150.00 UAH' captures just 'Oplata'.
     */
    private static final String namePatterns[] = {
            "Universal\\sBank\\:\\s*(.*po\\skartzi)",
            "Universal\\sBank\\:\\s*(?:[\\d\\/\\:\\s]+)(.*?)[\\d\\,\\.\\s]+"
    };

    /**
     * The first pattern takes the text between a time like 'v 10:30.' and '. Balans'. The second
     * pattern takes the text ending in a comma and two capitals, after a currency code and before
     * a date written as two, two and four digits.
     */
    private static final String holderPatterns[] = {
            "v\\s*\\d\\d:\\d\\d\\.\\s*(.*)\\.\\sBalans",
            "[A-Z]{3}\\s(.*\\,\\s[A-Z]{2})\\s\\d\\d\\.\\d\\d\\.\\d{4}",
    };

    /**
     * [rahunkuo]+ is a class of letters, not a word, so any run of them works. Both 'rahunku *1234
     * ' and 'rahunok *1234 ' capture '1234'.
     */
    private static final String cardPatterns[] = {
            "[rahunkuo]+\\s\\*(\\d{4})\\s",
            "kartzi\\s\\*(\\d{4})",
            "Zniattia\\sgotivky\\sz\\s\\*(\\d{4})",
            "Perekaz\\spo\\s\\*(\\d{4})",
    };

    /**
     * In the first pattern the currency group is optional, so 'Balans: 120.50' matches without a
     * code. The third pattern has an extra unnamed group for the card digits before the sum.
     */
    private static final String balancePatterns[] = {
            "Balans\\:\\s*(?<sum>[\\-]?[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})?",
            "zalyshok\\s*(?<sum>[\\-]?[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})\\s",
            "Perekaz\\spo\\s\\*(\\d{4}):\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})"
    };

    /**
     * The Perekaz pattern here is identical to the third balance pattern. Text like 'Perekaz po
     * *1234: 500.00 UAH' therefore matches both lists with the same figure.
     */
    private static final String amountPatterns[] = {
            "na\\ssumu[:]?(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
            "\\s\\D+(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})\\s(?:z|na)",
            "spysano\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
            "zarahovano\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
            "Perekaz\\spo\\s\\*(\\d{4}):\\s(?<sum>[\\d\\,\\.\\s]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * Both capitalized and lowercase forms of the same word are listed.
     */
    private static final String incomeKeywords[] = {"Zarahovano", "Popovnennia", "zarahovano"};
    private static final String failureKeywords[] = {"Nedostatnyo koshtiv"};
    /**
     * This is the reversal marker passed to hasIncome2.
     */
    private static final String reversalKeywords[] = {"Zniattia\\sgotivky"};

    private UniversalBankParser() {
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
        Trend trend = getTrend2(body, incomeKeywords, failureKeywords);
        String holder = getPlace2(body, holderPatterns);
        String name = getDetails2(body, namePatterns);
        long filterId = getFilterId(body, filters);
        boolean isReversal = hasIncome2(body, reversalKeywords);

        // This check comes before any use of balance, which makes the getCurrency call below safe.
        if ((cardNum == null && account == null) || sum == null || balance == null) {
            return null;
        }

        Currency currency = balance.getCurrency();
        // If the balance came back with an UNKNOWN currency, the amount's currency is used for
        // both the balance and the envelope lookup.
        if (currency == Currency.UNKNOWN) {
            currency = sum.getCurrency();
            // This changes the Money object that the returned transaction will hold as its
            // balance.
            balance.setCurrency(currency);
            System.out.println("\t\tNew balance currency = " + balance.getCurrency());
        }

        // This lookup runs after the substitution, so it uses the amount's currency when the
        // balance had none.
        long envelopeId = findEnvelopeId(cardNum, bankType, currency, envelopes);
        long accountId = findAccountId(account, accounts);

        // The record has id 0 and source SMS and is not categorized. It keeps the whole body as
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
