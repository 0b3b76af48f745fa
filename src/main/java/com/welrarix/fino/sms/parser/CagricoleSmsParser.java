/*
 * Reads one bank SMS body into a Transaction by handing this bank's patterns and keyword lists to
 * the BankSmsParser helpers. The patterns cover several label spellings, such as Karta, Card and
 * Kartka, and separators of both = and :. parseMessage extracts every field first. It then returns
 * null unless a card number or account, an amount and a balance are all non-null; otherwise it
 * builds the Transaction with no further adjustment.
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

public final class CagricoleSmsParser extends BankSmsParser {
    public static final CagricoleSmsParser INSTANCE = new CagricoleSmsParser();

    private static final BankName bank = BankName.CAGRICOLE;

    @NotNull
    private static final String[] accountPatterns = new String[]{};

    @NotNull
    private static final String[] descriptionPatterns = new String[]{
            "\\!(.*?)\\!"
    };

    @NotNull
    private static final String[] placePatterns = new String[]{
            "(?:Mesto|Merchant):(.*)\\(",
            "Mistse\\:(.*)"

    };

    @NotNull
    private static final String[] cardNumberPatterns = new String[]{
            "(?:Karta|Card):[\\*\\-]+(\\d+)",
            "Kartka\\:\\*(\\d{4})",
            "Kartka\\: \\*(\\d{4})"

    };

    @NotNull
    private static final String[] balancePatterns = new String[]{
            "(?:Balans|Balance)=\\s*(?<sum>[\\-]{0,1}[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] amountPatterns = new String[]{
            "(?:Summa|Sum|Suma|Popovnennia)=\\s*(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})",
            "Kartka\\:\\*\\d{4}\\s.*?=\\s(?<sum>[-\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})"
    };

    @NotNull
    private static final String[] creditKeywords = new String[]{
            "popolnenie",
            "add_funds",
            "Popovnennia"
    };

    @NotNull
    private static final String[] debitKeywords = new String[]{
            "Not_sufficient_funds",
            "Nedostatnio koshtiv",
            "Tehnichna vidmova",
            "Tehnichesky_otkaz",
            "Nepravylnyi PIN",
            "Limit perevyshcheno"
    };

    @NotNull
    private static final String[] cashKeywords = new String[]{
            "ATM"
    };

    private CagricoleSmsParser() {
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
        // The balance may still be null, so the currency is passed only when a balance exists.
        envelopeId = findEnvelopeId(cardNum, bank, (balance != null ? balance.getCurrency() : null), envelopes);
        accountId = findAccountId(account, accounts);

        // Field extraction above runs for every message; this check alone decides whether a
        // Transaction is returned.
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
