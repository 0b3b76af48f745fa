/*
 * Shared base for bank-specific SMS parsers. A subclass implements parseMessage and builds a
 * Transaction from the helpers here, most of which run a list of pattern strings against the
 * message body and stop at the first match. parse is the entry point: it stores the verbose flag
 * that most helpers read to decide whether to print their result to standard output, then
 * delegates to parseMessage. findEnvelopeId and findAccountId map extracted card or account
 * numbers onto the caller's lists and return -1 when nothing fits.
 */
package com.welrarix.fino.bank;

import android.util.Log;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.bank.pattern.CaptureGroupRegex;
import com.welrarix.fino.bank.pattern.CaptureGroupRegexAlt;
import com.welrarix.fino.bank.pattern.CaptureGroupRegexAlt2;
import com.welrarix.fino.bank.pattern.CaptureGroupRegexAlt3;
import com.welrarix.fino.bank.pattern.MatchRegex;
import com.welrarix.fino.bank.pattern.MatchRegexAlt;
import com.welrarix.fino.bank.pattern.SumCurrencyRegex;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.CategoryFinder;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public abstract class BankSmsParser {
    /**
     * Set on each parse call and kept until the next one, so helpers called outside parse print
     * according to the last call's flag.
     */
    private boolean verbose;

    /**
     * Returns the identifier of the first envelope in list order whose card matches and whose
     * currency and bank are both equal to the arguments, or -1 if there is none. A card match
     * alone is not enough: an envelope with a matching card but a different currency is skipped
     * and the search goes on.
     */
    public final long findEnvelopeId(String cardNumber, BankName bank, Currency currency, List<Envelope> envelopes) {
        Intrinsics.checkNotNullParameter(bank, "bank");
        Intrinsics.checkNotNullParameter(envelopes, "envelopes");

        Envelope found = null;
        for (Envelope it : envelopes) {
            // card numbers match when either one contains the other; "wrongExpression" stands in for a missing one
            boolean cardMatches;
            if (cardNumber != null) {
                String envelopeCard = it.getCardNumber();
                if (envelopeCard == null) {
                    envelopeCard = "wrongExpression";
                }
                // Case-sensitive containment, so "*1234" from the SMS matches an envelope card
                // "1234". An envelope card of "" is contained in every non-null card number and so
                // always passes this step.
                cardMatches = StringsKt.contains(cardNumber, envelopeCard, false);
            } else {
                cardMatches = false;
            }

            if (!cardMatches) {
                String envelopeCard = it.getCardNumber();
                if (envelopeCard != null) {
                    String cardNum = cardNumber != null ? cardNumber : "wrongExpression";
                    // This is the reverse test: a short extracted number such as "34" still
                    // matches an envelope card "1234". With a null cardNumber, this passes only if
                    // the envelope card itself contains the literal "wrongExpression".
                    cardMatches = StringsKt.contains(envelopeCard, cardNum, false);
                }
                if (!cardMatches) {
                    continue;
                }
            }

            if (it.getCurrency() == currency && it.getBank() == bank) {
                found = it;
                break;
            }
        }

        if (this.verbose) {
            String line = "getEnvelopeId() \t= [" + (found != null ? Long.valueOf(found.getIdentifier()) : null) + ']';
            System.out.println(line);
        }

        return found != null ? found.getIdentifier() : -1L;
    }

    /**
     * Returns the id of the first account whose number equals the given one exactly, or -1 if the
     * number is null or no account matches.
     */
    public final long findAccountId(String number, List<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        long id = -1L;
        if (number != null) {
            Account match = null;
            for (Account it : accounts) {
                if (Intrinsics.areEqual(number, it.getNumber())) {
                    match = it;
                    break;
                }
            }

            if (match != null) {
                id = match.getId();
            }
        }

        return id;
    }

    /**
     * Starts from DOWN, which means a spend. If any cancel pattern matches, the result is UNKNOWN
     * and the earn patterns are never tried, so cancel beats earn. Otherwise the first earn match
     * gives UP. For example, a body matching both a cancel and an earn pattern yields UNKNOWN.
     */
    public final Trend getTrend2(String smsBody, String[] earnParsers, String[] cancelParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(earnParsers, "earnParsers");
        Intrinsics.checkNotNullParameter(cancelParsers, "cancelParsers");
        Trend trend = Trend.DOWN;

        for (MatchRegexAlt it : MatchRegexAlt.Companion.createList(cancelParsers)) {
            if (it.matches(smsBody)) {
                trend = Trend.UNKNOWN;
                break;
            }
        }

        if (trend == Trend.DOWN) {
            for (MatchRegexAlt it : MatchRegexAlt.Companion.createList(earnParsers)) {
                if (it.matches(smsBody)) {
                    trend = Trend.UP;
                    break;
                }
            }
        }

        if (this.verbose) {
            String line = "getTrend() \t\t= [" + trend + "]";
            System.out.println(line);
        }

        return trend;
    }

    /**
     * Returns null if no pattern matches.
     */
    public final Money parseSum(String smsBody, String[] sumParsers, BankName bank) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(sumParsers, "sumParsers");
        Intrinsics.checkNotNullParameter(bank, "bank");

        Money money = null;
        for (SumCurrencyRegex parser : SumCurrencyRegex.Companion.createList(sumParsers)) {
            if (!parser.matchAndExtract(smsBody)) {
                continue;
            }
            float sum = AmountUtil.parseAmountChecked(parser.getSum(), smsBody, bank);
            if (sum > (float) 0) {
                // The parser yields the currency code, which fromCode turns into a Currency
                // (UNKNOWN for a missing or unknown code).
                Currency currency = Currency.fromCode(parser.getCurrency());
                Intrinsics.checkNotNullExpressionValue(currency, "Currency.fromCode(parser.currency)");
                money = new Money(sum, currency);
                // Extra debug logging only for bodies holding the exact uppercase text "BRANCH".
                if (StringsKt.contains(smsBody, "BRANCH", false)) {
                    Log.d("BankParser", "getSum: " + smsBody);
                    Log.d("BankParser", "getSum: " + money);
                }
            }
            // The loop stops at the first pattern that matches, even when its amount is zero or
            // negative. In that case money stays null and later patterns are not tried.
            break;
        }

        if (this.verbose) {
            Object currencyText = "null";
            if (money != null && money.getCurrency() != null) {
                currencyText = money.getCurrency();
            }
            String line = "getSum() \t\t= [" + (money != null ? (Object) Float.valueOf(money.getAmount()) : "null")
                    + "], getCurrency() = [" + currencyText + "]";
            System.out.println(line);
        }

        return money;
    }

    /**
     * Implemented per bank. It is called only through parse, after the verbose flag is set, and is
     * expected to combine the helpers below with the given filters, envelopes and accounts.
     */
    public abstract Transaction parseMessage(String smsBody, long smsDate, List<CategoryFilter> filters, List<Envelope> envelopes, List<Account> accounts);

    /**
     * Entry point for parsing one message. The verbose flag must be stored before delegating,
     * since the helpers read the field and not a parameter.
     */
    public final Transaction parse(String body, long smsDate, List<CategoryFilter> filters, List<Envelope> envelopes, List<Account> accounts, boolean verbose) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(filters, "filters");
        Intrinsics.checkNotNullParameter(envelopes, "envelopes");
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.verbose = verbose;
        if (verbose) {
            System.out.println("*------------------------------------*");
            System.out.println(body);
        }

        return this.parseMessage(body, smsDate, filters, envelopes, accounts);
    }

    /**
     * Returns the captured text of the first account pattern that matches, or null if none does.
     */
    public final String getAccount2(String smsBody, String[] accountParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(accountParsers, "accountParsers");

        String account = null;
        for (CaptureGroupRegex parser : CaptureGroupRegex.Companion.createList(accountParsers)) {
            if (parser.matchAndCapture(smsBody)) {
                account = parser.getCaptured();
                break;
            }
        }

        if (this.verbose) {
            String line = "getAccount() \t= [" + account + "]";
            System.out.println(line);
        }

        return account;
    }

    /**
     * Delegates to CategoryFinder with the same filters and body, so the filter-matching rules
     * live there and not in this class.
     */
    public final long getFilterId(String body, List<CategoryFilter> filters) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(filters, "filters");
        return CategoryFinder.Companion.matchFilterId(filters, body);
    }

    /**
     * Unlike parseSum, this uses AmountUtil.parseAmount without the body or bank. It keeps the
     * first match whatever its sign, so a zero or negative balance is returned.
     */
    public final Money getBalance2(String smsBody, String[] balanceParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(balanceParsers, "balanceParsers");

        Money money = null;
        for (SumCurrencyRegex parser : SumCurrencyRegex.Companion.createList(balanceParsers)) {
            if (parser.matchAndExtract(smsBody)) {
                float balance = AmountUtil.parseAmount(parser.getSum());
                Currency currency = Currency.fromCode(parser.getCurrency());
                Intrinsics.checkNotNullExpressionValue(currency, "Currency.fromCode(parser.currency)");
                money = new Money(balance, currency);
                break;
            }
        }

        if (this.verbose) {
            Object currencyText = "null";
            if (money != null && money.getCurrency() != null) {
                currencyText = money.getCurrency();
            }
            String line = "getBalance() \t= [" + (money != null ? (Object) Float.valueOf(money.getAmount()) : "null") + "]"
                    + ", getCurrency() = [" + currencyText + "]";
            System.out.println(line);
        }

        return money;
    }

    /**
     * Same first-match scheme as getAccount2 but with CaptureGroupRegexAlt patterns. The result is
     * the raw captured text that findEnvelopeId later compares by containment.
     */
    public final String getCardNum2(String smsBody, String[] cardParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(cardParsers, "cardParsers");

        String cardNum = null;
        for (CaptureGroupRegexAlt parser : CaptureGroupRegexAlt.Companion.createList(cardParsers)) {
            if (parser.matchAndCapture(smsBody)) {
                cardNum = parser.getCaptured();
                break;
            }
        }

        if (this.verbose) {
            String line = "getCardNum() \t= [" + cardNum + "]";
            System.out.println(line);
        }

        return cardNum;
    }

    /**
     * First-match capture with CaptureGroupRegexAlt2 patterns; null when no pattern matches.
     */
    public final String getDetails2(String smsBody, String[] detailsParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(detailsParsers, "detailsParsers");

        String details = null;
        for (CaptureGroupRegexAlt2 parser : CaptureGroupRegexAlt2.Companion.createList(detailsParsers)) {
            if (parser.matchAndCapture(smsBody)) {
                details = parser.getCaptured();
                break;
            }
        }

        if (this.verbose) {
            String line = "getDetails() \t= [" + details + "]";
            System.out.println(line);
        }

        return details;
    }

    /**
     * First-match capture with CaptureGroupRegexAlt3 patterns; null when no pattern matches.
     */
    public final String getPlace2(String smsBody, String[] placeParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(placeParsers, "placeParsers");

        String place = null;
        for (CaptureGroupRegexAlt3 parser : CaptureGroupRegexAlt3.Companion.createList(placeParsers)) {
            if (parser.matchAndCapture(smsBody)) {
                place = parser.getCaptured();
                break;
            }
        }

        if (this.verbose) {
            String line = "getPlace() \t\t= [" + place + "]";
            System.out.println(line);
        }

        return place;
    }

    /**
     * True as soon as any income pattern matches the body; an empty pattern array gives false.
     */
    public final boolean hasIncome2(String smsBody, String[] incomeParsers) {
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        Intrinsics.checkNotNullParameter(incomeParsers, "incomeParsers");

        boolean hasIncome = false;
        for (MatchRegex parser : MatchRegex.Companion.createList(incomeParsers)) {
            if (parser.matches(smsBody)) {
                hasIncome = true;
                break;
            }
        }

        if (this.verbose) {
            String line = "hasIncome() \t= [" + hasIncome + "]";
            System.out.println(line);
        }

        return hasIncome;
    }
}
