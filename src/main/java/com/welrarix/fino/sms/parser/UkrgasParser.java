/*
 * Converts one bank's SMS into a Transaction by running fixed regex and keyword tables through the
 * inherited BankSmsParser helpers, then looking up envelope and account ids in the caller's lists.
 * The shared INSTANCE holds no per-call state. Messages come as card lines tagged "PAN#" or
 * "Kartka #", or as account lines that say "zarahovano" or "spysano". Several alternative patterns
 * cover each field across those layouts. parseMessage returns null when amount, balance, or both
 * card and account numbers are missing.
 */
package com.welrarix.fino.sms.parser;

import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.bank.BankSmsParser;
import com.welrarix.fino.bank2.BankName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UkrgasParser extends BankSmsParser {
    public static final UkrgasParser INSTANCE = new UkrgasParser();

    @NotNull
    private static final BankName bank = BankName.UKRGAS;

    /**
     * Greedy captures between "rahunok " and " zarahovano", or between "rahunku " and " spysano".
     * Each capture runs to the last occurrence of its closing word on the line.
     */
    @NotNull
    private static final String[] accountNumberPatterns = {"rahunok\\s(.*)\\szarahovano", "rahunku\\s(.*)\\sspysano"};

    /**
     * Captures the text after "Kartka #dddd " up to the last " na sumu".
     */
    @NotNull
    private static final String[] cardNamePatterns = {"Kartka\\s\\#\\d{4}\\s(.*)\\sna\\ssumu"};

    /**
     * Covers three layouts. The first is "POS <token> <place> dd/dd/dddd". The second is "<CUR>
     * <place> dd/dd/dddd". The third takes the text after "na sumu: <amount> <CUR> " that ends in
     * a comma, a space, two capital letters and whitespace.
     */
    @NotNull
    private static final String[] descriptionPatterns = {"POS\\s\\S+\\s(.*?)\\s\\d\\d\\/\\d\\d\\/\\d{4}",
            "\\s[A-Z]{3}\\s(.*?)\\s\\d\\d\\/\\d\\d\\/\\d{4}",
            "na\\ssumu\\:\\s[\\-]{0,1}[\\d\\.\\,\\s]+\\s*[A-Z]{3}\\s(.*\\,\\s[A-Z]{2})\\s"};

    /**
     * Example: "PAN#1234 " or "Kartka #1234 " both give "1234".
     */
    @NotNull
    private static final String[] cardNumberPatterns = {"PAN#(\\d{4})\\s", "Kartka\\s\\#(\\d{4})\\s"};

    /**
     * Three balance labels, each with a colon except "zalyshok"; the sum class admits a leading
     * minus and inner spaces.
     */
    @NotNull
    private static final String[] balancePatterns = {"Dostupno:\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "zalyshok\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "Balans:\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"};

    /**
     * Only the "PAN#" and "na sumu:" patterns accept a leading minus, e.g. "na sumu: -45.00 UAH"
     * gives "-45.00". The "zarahovano", "spysano" and "Perekaz:" patterns take unsigned sums.
     */
    @NotNull
    private static final String[] amountPatterns = {"PAN#\\d{4}\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "na\\ssumu\\:\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "zarahovano\\s(?<sum>[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "spysano\\s(?<sum>[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
            "Perekaz:\\s(?<sum>[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})"};

    /**
     * "zarahovano" also anchors the first account and third amount patterns, so a credit message
     * matches this keyword and supplies both fields.
     */
    @NotNull
    private static final String[] successKeywords = {"zarahovano"};

    /**
     * No failure keywords are listed for this bank.
     */
    @NotNull
    private static final String[] failureKeywords = new String[0];

    @NotNull
    private static final String[] reversedKeywords = new String[0];

    private UkrgasParser() {
        super();
    }

    @Nullable
    @Override
    public Transaction parseMessage(@NotNull String body, long date, @NotNull List<CategoryFilter> filters,
            @NotNull List<Envelope> envelopes, @NotNull List<Account> accounts) {
        // A transaction needs amount and balance plus either the card number or the account
        // number. Since && binds tighter than ||, an account-only message still qualifies.
        String cardNumber = getCardNum2(body, cardNumberPatterns);
        String accountNumber = getAccount2(body, accountNumberPatterns);
        Money amount = parseSum(body, amountPatterns, bank);
        Money balance = getBalance2(body, balancePatterns);
        Trend trend = getTrend2(body, successKeywords, failureKeywords);
        String description = getPlace2(body, descriptionPatterns);
        String cardName = getDetails2(body, cardNamePatterns);
        long categoryId = getFilterId(body, filters);
        boolean reversed = hasIncome2(body, reversedKeywords);
        long envelopeId = findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null, envelopes);
        long accountId = findAccountId(accountNumber, accounts);
        // 73825 marks the arguments that take the constructor's default values
        return cardNumber == null && accountNumber == null || amount == null || balance == null ? null
                : new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body,
                cardName, envelopeId, accountId, categoryId, false, cardNumber, description, 0.0, accountNumber,
                reversed, bank, 73825, null);
    }
}
