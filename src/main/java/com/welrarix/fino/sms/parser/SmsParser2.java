/*
 * Turns the text of a PRIVAT bank SMS into a Transaction. parseMessage runs the BankSmsParser
 * extractors over the body, each with one of this class's regex tables, and also finds a matching
 * filter and a cash-withdrawal flag. It builds a Transaction only when a card or account mask, an
 * amount and a balance were all found; otherwise it returns null. A balance without a currency
 * takes the amount's currency. The class holds no mutable state and is reached through INSTANCE.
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

/** Parser for PRIVAT bank SMS messages.
 */
public final class SmsParser2 extends BankSmsParser {

    private static final BankName bankCode = BankName.PRIVAT;
    /**
     * Captures a number shaped as five digits, a star and four digits, such as 12345*6789; it is
     * the source of the account mask.
     */
    private static final String[] cardPatterns = new String[] {"(\\d{5}\\*\\d{4})"};
    /**
     * Passed to getDetails2, and the captured group becomes the transaction details. For example,
     * the second pattern on "125.50UAH SHOP1 ..." captures "SHOP1".
     */
    private static final String[] merchantPatterns = new String[] {
            "^(?:[A-Z0-9|-]+\\s)?\\d\\*\\d{2}\\s\\S+.*?\\s*(.*?)\\s(?:v|[\\d\\,\\.]+\\s*[A-Z]{3}).*?Bal.*", 
            "^[\\d\\.\\,]+\\s*[A-Z]{3}\\s*(\\S+)",
            ";\\s*([A-Z]{3}.*)\\s-\\s",
    };
    /**
     * Passed to getPlace2 for the description. The first pattern captures the text inside
     * parentheses that are followed by a dot, a bar or whitespace, so "(KYIV) " gives "KYIV".
     */
    private static final String[] descriptionPatterns = new String[] {
            "\\((.*)\\)[\\.|\\s]",
            "^\\d\\*\\d+.*?\\s(v.*?)\\s[\\d\\.\\,]{3,}\\s*[A-Z]{3}", 
            "^[\\d\\.\\,]+\\s*[A-Z]{3}\\s\\S+\\s(.*?)\\s\\d\\*"
    };
    /**
     * Card mask candidates: digits after a digit and a star ("5*12" gives "12"), three digits
     * after " *", or two digits before a time and "Bal.".
     */
    private static final String[] cardMaskPatterns = new String[] {"\\b\\d\\*(\\d+)", "\\s\\*(\\d{3})", "\\*(\\d{2})\\s\\d\\d:\\d\\dBal."};
    /**
     * Named groups sum and currency; the first three allow a leading minus. In the last pattern
     * the currency group is optional, so a balance may be found without one.
     */
    private static final String[] balancePatterns = new String[] {
            "Bal[:\\.]\\s*(?<sum>[\\-]{0,1}[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})",
            "Balans\\skarty[:\\.]\\s*(?<sum>[\\-]{0,1}[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})",
            "Balans\\skartky[:\\.]\\s*(?<sum>[\\-]{0,1}[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3})",
            "(?:ost|OST)\\.\\s*(?<sum>[\\d\\,\\.]+);\\s*(?<currency>[A-Z]{3})*",
    };
    /**
     * The first two patterns need "Bal" later in the text and the third needs "ost.", so a bare
     * sum is not taken as the amount; "125.50UAH ... Bal. 900.00UAH" gives 125.50 UAH from the
     * first.
     */
    private static final String[] amountCurrencyPatterns = new String[] {
            "^(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3}).*Bal.*",
            "\\s(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3}).*Bal.*",
            "(?<sum>[\\d\\,\\.]+)\\s*(?<currency>[A-Z]{3}),\\s*(?:ost|OST)\\.",
    };
    /**
     * Passed to getTrend2 together with rejectKeywords. The negative lookaheads stop a keyword
     * from matching when the mobile word follows it.
     */
    private static final String[] creditKeywords = new String[] {
            "POKUPKA-PRODAZhA VALYuTY", 
            "POKUPKA-PRODAZHA VALJUTY", 
            "POPOVNENNJA(?!\\sMOBILNOHO)", 
            "POPOLNENIE(?!\\sMOBILNOGO)", 
            "Popovnennya(?!\\smobilnoho)",
            "Popolnenye(?!\\smobilnogo)",
            "Popovnennia(?!\\smobilnoho)",
            "Zachislenie",
            "Zarakhuvannia", 
            "Zarahuvannya", 
            "Popolnenie(?!\\smobilnogo)",
            "Perevod.*Otpravitel",
            "Perekaz.*Vidpravnyk",
    };
    private static final String[] rejectKeywords = new String[] {"OTKAZ", "VIDMOVA", "Otmena"};
    /**
     * Matched by hasIncome2, and the result is stored as the cashWithdrawal flag.
     */
    private static final String[]  cashWithdrawalKeywords = new String[] {"Snyatie\\snalichnyh",  "Zniattia\\shotivky", "Snyatie\\snalichnyx"};


    /**
     * Shared instance; the constructor is private.
     */
    public static final SmsParser2 INSTANCE = new SmsParser2();

    private SmsParser2() {
    }

    @Override
    public Transaction parseMessage(String body, long time,
                                    List<CategoryFilter> filters,
                                    List<Envelope> envelopes,
                                    List<Account> accounts) {
        Transaction transaction = null;
        String cardMask, accountMask, description;
        Money amount, balance;
        Trend trend;
        long filterId, envelopeId, accountId;

        // Every extractor runs on the whole body independently, before any check, so each one must
        // cope with text it does not match.
        cardMask = getCardNum2(body, cardMaskPatterns);
        accountMask = getAccount2(body, cardPatterns);
        amount = parseSum(body, amountCurrencyPatterns, bankCode);
        balance = getBalance2(body, balancePatterns);
        trend = getTrend2(body, creditKeywords, rejectKeywords);
        description = getPlace2(body, descriptionPatterns);
        String details = getDetails2(body, merchantPatterns);
        filterId = getFilterId(body, filters);
        boolean cashWithdrawal = hasIncome2(body, cashWithdrawalKeywords);

        // A Transaction needs at least one mask, an amount and a balance; anything less returns
        // null.
        if ((cardMask != null || accountMask != null) && amount != null && balance != null ) {
            //если валюта не задана
            if (balance.getCurrency() == Currency.UNKNOWN) {
                // For example, a balance found without a currency next to an amount of 125.50 UAH
                // ends up in UAH. This has to happen before findEnvelopeId, which takes the
                // balance currency.
                balance.setCurrency(amount.getCurrency());
                System.out.println("\t\tNew balance currency = " + amount.getCurrency());
            }

            // The envelope is looked up by card mask, bank and currency, and the account only by
            // the account mask.
            envelopeId = findEnvelopeId(cardMask, bankCode, balance.getCurrency(), envelopes);
            accountId = findAccountId(accountMask, accounts);

            // 73825: bit mask of the parameters that take their default values
            transaction = new Transaction(0, MessageSource.SMS, trend, amount, balance, null, false, time,
                    body, details, envelopeId, accountId, filterId, false, cardMask,
                    description, 0, accountMask, cashWithdrawal, bankCode, 73825, null);
        }
        // Null when the required fields are missing, so callers must treat null as no transaction.
        return transaction;
    }
}
