/*
 * Turns an OTP SMS body into a Transaction by handing several alternative regexes per field to
 * inherited BankSmsParser helpers. This covers the bank's differing text layouts, including "OTP
 * Smart" messages and texts with the card in parentheses. The extracted values are matched against
 * the caller's filters, envelopes and accounts. parseMessage returns null unless a card or
 * account, an amount and a balance were all found.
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
import java.util.List;

public final class OtpSmsParser extends BankSmsParser {

    /**
     * Single shared instance; the constructor is private.
     */
    public final static OtpSmsParser INSTANCE = new OtpSmsParser();
    private final static BankName bank = BankName.OTP;

    private final static String[] accountPatterns = {
            "(?:rahunku|rahunok)(?:\\:)?\\s(.*)?\\.",
            "OTP\\sSmart:\\s.*\\s(\\d+)\\s"
    };

    private final static String[] descriptionPatterns = {
            "\\:.*?\\s([\\D]+)(?:\\.|\\:).*Suma.*",
            "\\d\\d\\:\\s(.*rahunku)\\s",
            "OTP\\sSmart:\\s(\\w+?)\\s",
            "OTP\\sSmart:.*?[\\d]+\\s(\\D{3,}?)\\sna"
    };

    private final static String[] merchantPatterns = {
            "Misce:\\s*(.*?)\\.?\\s*(?:Zalyshok|Dostupnyi zalyshok)"
    };

    private final static String[] cardPatterns = {
            "(?:Kartka|\u041a\u0430\u0440?\u0442\u043a\u0430).*?\\*(\\d+)"
    };

    private final static String[] balancePatterns = {
            "Zalyshok:\\s*(?<sum>.[\\d\\.\\,\\']*)\\s*(?<currency>[A-Z]{3})",
            "Balans\\srahunku:\\s*(?<sum>.[\\d\\.\\,]*)\\s*(?<currency>[A-Z]{3})",
            "B=(?<sum>[\\d\\.\\,]+)\\s*\\((?<currency>[A-Z]{3})\\)",
            "Dostupnyi\\szalyshok:\\s*(?<sum>.[\\d\\.\\,\\']*)\\s*(?<currency>[A-Z]{3})"
    };

    private final static String[] amountPatterns = {
            "Suma:\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\s*.\\s*[M|Z|D]",
            "Suma:.*(?:\\-|\\()(?<sum>[\\d\\,\\.]+)\\s*(?<currency>(?=[UAH])UAH|[A-Z]{3}).*Misce",
            "Suma:\\s*(?<sum>[\\d\\.\\,]+)\\s*(?<currency>[A-Z]{3})\\sBalans",
            "OTP\\sSmart:.*na\\s(?:sumu\\:\\s)?(?<sum>[\\d\\.\\,\\']+)\\s*(?<currency>[A-Z]{3})",
            "RC=AP\\s(?<sum>[\\d\\.\\,]+)\\s*\\((?<currency>[A-Z]{3})\\)"
    };

    private final static String[] operationPatterns = {
            "Popovnennya",
            "C2C perekaz koshtiv na kartky"
    };

    private final static String[] cancelPatterns = {
            "VIDMINA",
            "Vidmova"
    };

    private final static String[] cashPatterns = {
            "Otrymannya\\sgotivky"
    };

    private OtpSmsParser() {
        super();
    }

    @SuppressWarnings("Duplicates")
    @Override
    public Transaction parseMessage(String body,
                                    long timestamp,
                                    List<CategoryFilter> filters,
                                    List<Envelope> envelopes,
                                    List<Account> accounts) {
        final String cardNumber = getCardNum2(body, cardPatterns);
        final String account = getAccount2(body, accountPatterns);
        final Money sum = parseSum(body, amountPatterns, bank);
        final Money balance = getBalance2(body, balancePatterns);
        final Trend trend = getTrend2(body, operationPatterns, cancelPatterns);
        final String place = getPlace2(body, merchantPatterns);
        final String details = getDetails2(body, descriptionPatterns);
        final long filterId = getFilterId(body, filters);
        final boolean isCash = hasIncome2(body, cashPatterns);
        // Gets null as the currency when no balance was parsed; it runs even if the message is
        // rejected below.
        final long envelopeId = findEnvelopeId(cardNumber, bank,
                balance != null ? balance.getCurrency() : null, envelopes);
        final long accountId = findAccountId(account, accounts);
        // Null when the card and the account are both missing, or when the amount or the balance
        // is missing, since && binds before ||.
        return (cardNumber == null && account == null || sum == null || balance == null) ? null :
                new Transaction(
                        0L,
                        MessageSource.SMS,
                        trend,
                        sum,
                        balance,
                        null,
                        false,
                        timestamp,
                        body,
                        details,
                        envelopeId,
                        accountId,
                        filterId,
                        false,
                        cardNumber,
                        place,
                        0d,
                        account,
                        isCash,
                        bank,
                        73825,
                        null);
    }
}
