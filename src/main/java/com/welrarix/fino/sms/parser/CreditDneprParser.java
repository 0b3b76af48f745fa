/*
 * Builds a Transaction from one bank's SMS text by passing fixed regex and keyword tables to the
 * inherited BankSmsParser helpers. It then resolves envelope and account ids from the lists the
 * caller passes in. The shared INSTANCE keeps no per-call state, so parseMessage depends only on
 * its arguments. The tables cover two message layouts, one starting "Rakhunok <digits>" for an
 * account and one starting "Kartka ***<four digits>" for a card. Each table holds one pattern per
 * layout that carries that field.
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

public final class CreditDneprParser extends BankSmsParser {
    public static final CreditDneprParser INSTANCE = new CreditDneprParser();

    @NotNull
    private static final BankName bank = BankName.CREDIT_DNEPR;

    @NotNull
    private static final String[] accountNumberPatterns = {"Rakhunok\\s(\\d+)\\s"};

    /**
     * In the account layout the name is the single word after the account number. In the card
     * layout it is the text lazily matched between the card digits and the amount that comes just
     * before "Balans".
     */
    @NotNull
    private static final String[] cardNamePatterns = {"Rakhunok\\s\\d+\\s(\\w+)\\s",
            "Kartka\\s\\*\\*\\*\\d{4}\\s(.*?)\\s[\\d\\,\\.]+\\s[A-Z]{3}\\sBalans"};

    @NotNull
    private static final String[] descriptionPatterns = new String[0];

    @NotNull
    private static final String[] cardNumberPatterns = {"Kartka\\s\\*\\*\\*(\\d{4})\\s"};

    /**
     * The currency code must be followed by whitespace, so a body that ends right after the
     * balance currency yields no balance and therefore no transaction.
     */
    @NotNull
    private static final String[] balancePatterns = {"Balans\\s(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s"};

    /**
     * Example: "Rakhunok 12345 Popovnennya 100.00 UAH Balans 500.00 UAH " gives account 12345,
     * card name Popovnennya, amount 100.00 UAH and balance 500.00 UAH, and contains the success
     * keyword.
     */
    @NotNull
    private static final String[] amountPatterns = {"Rakhunok\\s\\d+\\s\\w+\\s(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s",
            "Kartka\\s\\*\\*\\*\\d{4}\\s.*?\\s(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s"};

    @NotNull
    private static final String[] successKeywords = {"Popovnennya"};

    @NotNull
    private static final String[] failureKeywords = {"Otmena"};

    @NotNull
    private static final String[] reversedKeywords = new String[0];

    private CreditDneprParser() {
        super();
    }

    @Nullable
    @Override
    public Transaction parseMessage(@NotNull String body, long date, @NotNull List<CategoryFilter> filters,
            @NotNull List<Envelope> envelopes, @NotNull List<Account> accounts) {
        // A transaction is returned only when amount and balance both matched and at least one of
        // card number or account number did. Since && binds tighter than ||, a message with an
        // account number but no card number still qualifies.
        String cardNumber = getCardNum2(body, cardNumberPatterns);
        String accountNumber = getAccount2(body, accountNumberPatterns);
        Money amount = parseSum(body, amountPatterns, bank);
        Money balance = getBalance2(body, balancePatterns);
        Trend trend = getTrend2(body, successKeywords, failureKeywords);
        String description = getPlace2(body, descriptionPatterns);
        String cardName = getDetails2(body, cardNamePatterns);
        long categoryId = getFilterId(body, filters);
        boolean reversed = hasIncome2(body, reversedKeywords);
        // The envelope lookup uses the balance currency, and passes null for it when no balance
        // matched.
        long envelopeId = findEnvelopeId(cardNumber, bank, balance != null ? balance.getCurrency() : null, envelopes);
        long accountId = findAccountId(accountNumber, accounts);
        // 73825 marks the arguments that take the constructor's default values
        return cardNumber == null && accountNumber == null || amount == null || balance == null ? null
                : new Transaction(0L, MessageSource.SMS, trend, amount, balance, null, false, date, body,
                cardName, envelopeId, accountId, categoryId, false, cardNumber, description, 0.0, accountNumber,
                reversed, bank, 73825, null);
    }
}
