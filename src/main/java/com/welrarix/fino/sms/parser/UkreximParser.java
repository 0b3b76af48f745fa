/*
 * Extracts one bank's SMS fields into a Transaction using fixed regex and keyword tables run by
 * the inherited BankSmsParser helpers. Envelope and account ids are then resolved from the
 * caller's lists. The shared INSTANCE keeps no per-call state. The tables accept several layouts:
 * a "Card=" line with a place after " in ", an "N" line, and a timestamped line carrying a masked
 * number and an account. The amount may come before its currency or after "Suma operaciji" and its
 * code.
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

public final class UkreximParser extends BankSmsParser {
    public static final UkreximParser INSTANCE = new UkreximParser();

    @NotNull
    private static final BankName bank = BankName.UKREXIM;

    /**
     * Expects "dd.dd hh:mm", then either "CARD" or six digits, an asterisk and four digits, then a
     * period and the account as ten digits, a period and three digits.
     */
    @NotNull
    private static final String[] accountNumberPatterns = {"\\d\\d\\.\\d\\d\\s\\d\\d\\:\\d\\d\\s(?:CARD|\\d{6}\\*\\d{4})\\.(\\d{10}\\.\\d{3})"};

    /**
     * Captures the text after " =<digits> " up to ".Suma". Because the group is greedy, it extends
     * to the last ".Suma" on the line.
     */
    @NotNull
    private static final String[] cardNamePatterns = {"\\s=\\d+\\s(.*)\\.Suma"};

    /**
     * Captures everything after the masked card and " in " to the end of that line, since the dot
     * does not match line breaks.
     */
    @NotNull
    private static final String[] descriptionPatterns = {"Card=\\d\\*\\*\\d{4}\\sin\\s(.*)"};

    /**
     * Example: "Card=4**1234 " gives "1234". The third variant reads the tail of the timestamped
     * masked number, such as "123456*1234".
     */
    @NotNull
    private static final String[] cardNumberPatterns = {"Card=\\d\\*\\*(\\d{4})\\s", "N\\s\\d\\*\\*(\\d{4})",
            "\\d\\d\\.\\d\\d\\s\\d\\d\\:\\d\\d\\s\\d{6}\\*(\\d{4})"};

    /**
     * Spaces belong to the greedy sum class, so "= 1 500.00 UAH " gives sum text "1 500.00 " with
     * its trailing space. Trailing whitespace is required after the optional currency.
     */
    @NotNull
    private static final String[] balancePatterns = {"=\\s*(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})?\\s"};

    /**
     * Covers two orders: sum then currency then " =", or "Suma operaciji" with the code first,
     * e.g. "Suma operaciji UAH 250.00" gives currency UAH and sum 250.00.
     */
    @NotNull
    private static final String[] amountPatterns = {"\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})\\s=",
            "Suma\\soperaciji\\s(?<currency>[A-Z]{3})\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)"};

    @NotNull
    private static final String[] successKeywords = {"Zachisleniya", "zarahuvannja"};

    @NotNull
    private static final String[] failureKeywords = {"Vidmova"};

    @NotNull
    private static final String[] reversedKeywords = new String[0];

    private UkreximParser() {
        super();
    }

    @Nullable
    @Override
    public Transaction parseMessage(@NotNull String body, long date, @NotNull List<CategoryFilter> filters,
            @NotNull List<Envelope> envelopes, @NotNull List<Account> accounts) {
        // Returns null unless amount and balance matched and the card number or account number is
        // present.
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
