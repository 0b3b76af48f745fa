/*
 * Turns one bank's SMS bodies into a Transaction by giving fixed regex and keyword tables to the
 * inherited BankSmsParser extraction helpers. Every field is extracted independently from the same
 * body. Envelope and account ids are then resolved from the caller's lists. The singleton INSTANCE
 * holds no per-call state. parseMessage returns null unless amount, balance and at least one of
 * card or account number were found.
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

public final class DeltaParser extends BankSmsParser {
    public static final DeltaParser INSTANCE = new DeltaParser();

    @NotNull
    private static final BankName bank = BankName.DELTA;

    /**
     * Captures the first token after any of the four account-word spellings, e.g. "z rakhunku
     * 2620123 zarakhovano" gives "2620123". The lazy group stops at the next whitespace, so a
     * token at the very end of the body, with no space after it, is not captured.
     */
    @NotNull
    private static final String[] accountNumberPatterns = {"(?:rakhunku|rahunku|Rakhunok|rakhunkom)\\s(.*?)\\s"};

    @NotNull
    private static final String[] cardNamePatterns = new String[0];

    /**
     * Lazy capture between "Operacia v " and " na sumu", e.g. "Operacia v SHOP KYIV na sumu" gives
     * "SHOP KYIV".
     */
    @NotNull
    private static final String[] descriptionPatterns = {"Operacia\\sv\\s(.*?)\\sna\\ssumu"};

    /**
     * Each variant takes the digits after a two-digit prefix and "**-", e.g. "po kartci 41**-1234"
     * gives "1234".
     */
    @NotNull
    private static final String[] cardNumberPatterns = {"za\\skartkoiu\\s\\d{2}\\*\\*\\-(\\d+)", "po\\skartci\\s\\d{2}\\*\\*\\-(\\d+)",
            "po\\skartci\\s\\d{2}\\*\\*\\-(\\d+)", "Kartku\\s\\d{2}\\*\\*\\-(\\d+)"};

    /**
     * Matching is case-sensitive, so both spellings are listed. The sum class admits a minus sign,
     * so "Zalyshok -12.50 UAH" keeps the sign in the sum text.
     */
    @NotNull
    private static final String[] balancePatterns = {"Zalyshok\\s(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "ZALYSHOK\\s(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"};

    /**
     * Example: "na sumu 250,00 UAH" gives sum "250,00" and currency UAH, with the comma left for
     * the base helper to interpret.
     */
    @NotNull
    private static final String[] amountPatterns = {"na\\ssumu\\s(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"};

    @NotNull
    private static final String[] successKeywords = {"popovneno", "Popovnennya"};

    @NotNull
    private static final String[] failureKeywords = {"VIDMOVLENO"};

    @NotNull
    private static final String[] reversedKeywords = new String[0];

    private DeltaParser() {
        super();
    }

    @Nullable
    @Override
    public Transaction parseMessage(@NotNull String body, long date, @NotNull List<CategoryFilter> filters,
            @NotNull List<Envelope> envelopes, @NotNull List<Account> accounts) {
        // A message with an account number but no card number still qualifies, because && binds
        // tighter than ||. Any message missing amount or balance returns null.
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
