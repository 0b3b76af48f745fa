/*
 * Parses one bank's card SMS into a Transaction by feeding fixed regex and keyword tables to the
 * inherited BankSmsParser helpers, then resolving envelope and account ids from the caller's
 * lists. The shared INSTANCE holds no per-call state. The amount, balance, card name and
 * description patterns all anchor on the words "Suma", "Dostupno" and "Cred.limit" and on a
 * four-digit card tail followed by a comma. A null result means a required field did not match.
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

public final class TrustParser extends BankSmsParser {
    public static final TrustParser INSTANCE = new TrustParser();

    @NotNull
    private static final BankName bank = BankName.TRUST;

    @NotNull
    private static final String[] accountNumberPatterns = new String[0];

    /**
     * Takes the text after four digits and ", " up to the first following period, e.g. "*1234,
     * GOLD CARD. Suma" gives "GOLD CARD".
     */
    @NotNull
    private static final String[] cardNamePatterns = {"\\d{4}\\,\\s(.*?)\\..*"};

    /**
     * Lazily skips from "Suma" to the first ". ", then greedily captures up to the last ". Cred".
     * The unescaped dot before "limit" matches any single character.
     */
    @NotNull
    private static final String[] descriptionPatterns = {"Suma.*?\\.\\s(.*)\\.\\sCred.limit"};

    /**
     * Captures the digit run after the first asterisk in the body that is directly followed by a
     * digit.
     */
    @NotNull
    private static final String[] cardNumberPatterns = {"\\*(\\d+)"};

    /**
     * The sum may hold inner spaces, e.g. "Dostupno 12 345.67 UAH" gives sum "12 345.67". The
     * currency group is optional, so a balance without a code still matches.
     */
    @NotNull
    private static final String[] balancePatterns = {"Dostupno\\s(?<sum>[\\d\\s]+[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})?"};

    /**
     * Requires a period right after the currency and allows only digits and dots in the sum. "Suma
     * 99.90 UAH." gives 99.90, while "Suma 99,90 UAH." does not match, so that message yields no
     * transaction.
     */
    @NotNull
    private static final String[] amountPatterns = {"Suma\\s(?<sum>[\\d\\.]+)\\s*(?<currency>[A-Z]{3})\\."};

    @NotNull
    private static final String[] successKeywords = {"Popovnennya"};

    @NotNull
    private static final String[] failureKeywords = {"Vidmova"};

    @NotNull
    private static final String[] reversedKeywords = new String[0];

    private TrustParser() {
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
