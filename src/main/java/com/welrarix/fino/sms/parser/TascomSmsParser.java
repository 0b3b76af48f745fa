/*
 * Parses one bank SMS body into a Transaction through the BankSmsParser helpers. Unlike the other
 * parsers here, it checks for a card number or account, an amount and a balance before doing the
 * envelope and account lookups. When the balance's currency is Currency.UNKNOWN, the balance takes
 * the amount's currency first. That way the envelope lookup uses the filled-in code. The patterns
 * cover two layouts: one starting with a time and one starting with the amount.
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class TascomSmsParser extends BankSmsParser {
    public static final TascomSmsParser INSTANCE = new TascomSmsParser();

    private static final BankName bank = BankName.TASCOM;

    @NotNull
    private static final String[] accountPatterns = new String[]{};

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
            "\\:\\d{1,2}\\s(.*?)\\s[\\s\\d\\,\\.]+\\s[A-Z]{3}\\s",
            "^[\\s\\d\\,\\.]+\\s[A-Z]{3}\\s(.*?)\\s\\*\\d{4}\\s"
    };

    @NotNull
    private static final String[] placePatterns = new String[]{
            "\\:\\d{1,2}\\s.*?\\s[\\s\\d\\,\\.]+\\s[A-Z]{3}\\s(.*?)\\sZALYSHOK\\s",
            "^(.*)?\\sna\\ssumu"
    };

    @NotNull
    private static final String[] cardNumberPatterns = new String[]{
            "^(\\d{4})\\s",
            "za\\skartkoiu\\s\\*{3}(\\d{4})\\s",
            "^[\\s\\d\\,\\.]+\\s[A-Z]{3}\\s.*?\\s\\*(\\d{4})\\s",
    };

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "(?:Zalyshok|ZALYSHOK)\\s(?<sum>[\\d\\.\\s]+)\\s*(?<currency>[A-Z]{3})*(?:\\,|$)"
    };

    @NotNull
    private static final String[] amountPatterns = new String[]{
            "\\:\\d{1,2}\\s.*?\\s(?<sum>[\\s\\d\\,\\.]+)\\s(?<currency>[A-Z]{3})\\s",
            "^.*?\\sna\\ssumu\\s(?<sum>[\\d\\.]+)\\s(?<currency>[A-Z]{3})\\s",
            "^(?<sum>[\\s\\d\\,\\.]+)\\s(?<currency>[A-Z]{3})\\s"
    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "POVERNENNYA",
            "ZARAKHUVANNYA"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
            "VYDACHA GOTIVKY"
    };

    private TascomSmsParser() {
    }

    @Override
    public Transaction parseMessage(String body, long date, @NotNull List<CategoryFilter> filters,
                                    @NotNull List<Envelope> envelopes, @NotNull List<Account> accounts) {
        String cardNum;
        String account;
        Money amount;
        Money balance;
        Trend trend;
        String place;
        String description;
        long filterId;
        boolean hasIncome;
        long envelopeId;
        long accountId;

        cardNum = getCardNum2(body, cardNumberPatterns);
        account = getAccount2(body, accountPatterns);
        amount = parseSum(body, amountPatterns, bank);
        balance = getBalance2(body, balancePatterns);
        trend = getTrend2(body, creditKeywords, debitKeywords);
        place = getPlace2(body, placePatterns);
        description = getDetails2(body, descriptionPatterns);
        filterId = getFilterId(body, filters);
        hasIncome = hasIncome2(body, cashKeywords);

        // Because the lookups are deferred past this check, the balance is known to be non-null in
        // the code below.
        if ((cardNum == null && account == null) || amount == null || balance == null) {
            return null;
        } else {
            // The balance carries no currency of its own: take the amount's
            if (balance.getCurrency() == Currency.UNKNOWN) {
                balance.setCurrency(amount.getCurrency());
                System.out.println("\t\tNew balance currency = " + balance.getCurrency());
            }

            // Uses the balance currency after it may have been filled in from the amount. Doing
            // the lookup before that step would lose the code taken from the amount.
            envelopeId = findEnvelopeId(cardNum, bank, balance.getCurrency(), envelopes);
            // No account patterns are given, so this lookup gets whatever getAccount2 produced
            // without patterns.
            accountId = findAccountId(account, accounts);

            return new Transaction(
                    0L,
                    MessageSource.SMS,
                    trend,
                    amount,
                    balance,
                    null,
                    false,
                    date,
                    body,
                    description,
                    envelopeId,
                    accountId,
                    filterId,
                    false,
                    cardNum,
                    place,
                    0.0,
                    account,
                    hasIncome,
                    bank,
                    73825,
                    null);
        }
    }

}
