/*
 * Parses one bank SMS body, with English wording, into a Transaction through the BankSmsParser
 * helpers. The account pattern is the only key pattern supplied, since the card and place arrays
 * are empty. The amount pattern reads the currency code before the sum, which sets it apart from
 * the other parsers. parseMessage computes every field first, then returns null unless a card
 * number or account, an amount and a balance are all non-null.
 */
package com.welrarix.fino.sms.parser;

import com.welrarix.fino.bank.BankSmsParser;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class TatraSmsParser extends BankSmsParser {
    public static final TatraSmsParser INSTANCE = new TatraSmsParser();

    private static final BankName bank = BankName.TATRA;

    @NotNull
    private static final String[] accountPatterns = new String[]{
            "Your\\sacc\\.\\s(.*?)\\shas"
    };

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
            "\\s(has.*)\\sof"
    };

    @NotNull
    private static final String[] placePatterns = new String[]{};

    /**
     * Left empty, so getCardNum2 gets no patterns and the account pattern above is the only key
     * pattern this parser supplies.
     */
    @NotNull
    private static final String[] cardNumberPatterns = new String[]{};

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "LB=(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\s*(?<currency>[A-Z]{3})",
    };

    /**
     * The currency group is the code before the sum, so the amount keeps its own currency. The
     * code after "LB=" is matched but not captured. Example: "of EUR 12,50. LB=1 300,00 EUR" gives
     * sum "12,50" and currency "EUR".
     */
    @NotNull
    private static final String[] amountPatterns = new String[]{
            "of\\s(?<currency>[A-Z]{3})\\s(?<sum>[\\-]{0,1}[\\d\\.\\,\\s]+)\\.\\sLB=[\\d\\.\\,\\s]+\\s[A-Z]{3}",
    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "recorded credit"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
    };

    private TatraSmsParser() {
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
        // The balance may still be null here, so the currency is passed only when a balance was
        // found.
        envelopeId = findEnvelopeId(cardNum, bank, (balance != null ? balance.getCurrency() : null), envelopes);
        accountId = findAccountId(account, accounts);

        // All extraction above runs before this check, which requires an account or card number,
        // an amount and a balance.
        if ((cardNum == null && account == null) || amount == null || balance == null) {
            return null;
        } else {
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
