/*
 * Routes raw SMS messages to a bank-specific parser and reports each outcome. classify looks up
 * the sender address in BankRegistry, maps the resulting BankName to a singleton BankSmsParser via
 * findParser, and runs it with the filters, envelopes and accounts given to the constructor. It
 * wraps the outcome in a ParseResult with one of four SmsStatus values. parseSms then reports
 * according to that status and returns a transaction only for NORMAL. parseSmsList applies
 * parseSms to each message in order and drops the nulls.
 */
package com.welrarix.fino.sms.parser;

import android.util.Log;

import com.welrarix.fino.common.backend.ApiCall;
import com.welrarix.fino.common.model2.FinoSms;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.bank.BankRegistry;
import com.welrarix.fino.bank.BankSmsParser;
import com.welrarix.fino.bank2.BankName;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SmsParser {
    /**
     * Stored as given, not copied, and handed to every bank parser on each call, so later changes
     * made by the list owners affect later parses.
     */
    private final List<CategoryFilter> filters;
    private final List<Envelope> envelopes;
    private final List<Account> accounts;

    public SmsParser(@NotNull List<CategoryFilter> filters, @NotNull List<Envelope> envelopes,
            @NotNull List<Account> accounts) {
        super();
        this.filters = filters;
        this.envelopes = envelopes;
        this.accounts = accounts;
    }

    /**
     * Returns the singleton parser for a bank, or logs an error and returns null when the enum
     * value has no case below. classify turns that null into INVALID_BANK, so a BankName value
     * added without a case here makes that bank's messages report as INVALID_BANK.
     */
    private final BankSmsParser findParser(BankName bankName) {
        BankSmsParser parser;
        switch (bankName) {
            case AKCENT:
                parser = AkcentSmsParser.INSTANCE;
                break;
            case ALFA:
                parser = AlfaSmsParser.INSTANCE;
                break;
            case AVAL:
                parser = AvalSmsParser.INSTANCE;
                break;
            case BM:
                parser = BmSmsParser.INSTANCE;
                break;
            case CAGRICOLE:
                parser = CagricoleSmsParser.INSTANCE;
                break;
            case CAJA_RURAL:
                parser = CajaRuralSmsParser.INSTANCE;
                break;
            case CREDIT_DNEPR:
                parser = CreditDneprParser.INSTANCE;
                break;
            case DELTA:
                parser = DeltaParser.INSTANCE;
                break;
            case FORWARD:
                parser = ForwardSmsParser.INSTANCE;
                break;
            case GLOBUS:
                parser = GlobusSmsParser.INSTANCE;
                break;
            case HANDLOWY:
                parser = HandlowySmsParser.INSTANCE;
                break;
            case IDEA:
                parser = IdeaBankParser.INSTANCE;
                break;
            case KHRESCHATYK:
                parser = KhreschatykBankParser.INSTANCE;
                break;
            case KREDO:
                parser = KredoBankParser.INSTANCE;
                break;
            case MILLENNIUM:
                parser = MillenniumSmsParser.INSTANCE;
                break;
            case NADRA:
                parser = NadraSmsParser.INSTANCE;
                break;
            case OSCHADBANK:
                parser = OschadbankSmsParser.INSTANCE;
                break;
            case OTP:
                parser = OtpSmsParser.INSTANCE;
                break;
            case PIRAEUS:
                parser = PiraeusSmsParser.INSTANCE;
                break;
            case PIVDENNYI:
                parser = PivdennyiSmsParser.INSTANCE;
                break;
            case PLATINUM:
                parser = PlatinumSmsParser.INSTANCE;
                break;
            case PRIVAT:
                parser = SmsParser2.INSTANCE;
                break;
            case PROCREDIT:
                parser = ProcreditSmsParser.INSTANCE;
                break;
            case PROMINVEST:
                parser = ProminvestSmsParser.INSTANCE;
                break;
            case PUMB:
                parser = PumbSmsParser.INSTANCE;
                break;
            case SBERBANK:
                parser = SberbankSmsParser.INSTANCE;
                break;
            case TATRA:
                parser = TatraSmsParser.INSTANCE;
                break;
            case TRUST:
                parser = TrustParser.INSTANCE;
                break;
            case UKREXIM:
                parser = UkreximParser.INSTANCE;
                break;
            case UKRGAS:
                parser = UkrgasParser.INSTANCE;
                break;
            case UKRSIB:
                parser = UkrsibSmsParser.INSTANCE;
                break;
            case UNICREDIT:
                parser = UnicreditSmsParser.INSTANCE;
                break;
            case UNIVERSAL:
                parser = UniversalBankParser.INSTANCE;
                break;
            case VOSTOK:
                parser = VostokBankParser.INSTANCE;
                break;
            case VS:
                parser = VsBankParser.INSTANCE;
                break;
            case VTB:
                parser = VtbBankParser.INSTANCE;
                break;
            case UNEX:
                parser = UnexSmsParser.INSTANCE;
                break;
            case TASCOM:
                parser = TascomSmsParser.INSTANCE;
                break;
            case INDUSTRIAL:
                parser = IndustrialBankParser.INSTANCE;
                break;
            case MARFIN:
                parser = MarfinSmsParser.INSTANCE;
                break;
            // Reached for any BankName value without a case above.
            default:
                {
                    Log.e("FinoSmsParser", "getSmsParser: no bank parser found");
                    parser = null;
                    break;
                }
        }
        return parser;
    }

    /**
     * Sets the status in this order: an unknown sender gives POTENTIAL with a null bank, and a
     * known bank with no parser gives INVALID_BANK. A parser that returns null gives INVALID, and
     * anything else is NORMAL with the built transaction. The bank is kept in the result whenever
     * it was found, so the INVALID report can name it.
     */
    private final ParseResult classify(FinoSms finoSmsPOJO) {
        SmsStatus status = SmsStatus.NORMAL;
        BankName bank = BankRegistry.instance.findBank(finoSmsPOJO.getAddress());
        Transaction transaction = null;
        // findParser switches on the enum, and a switch on a null enum throws
        // NullPointerException. This check keeps an unknown sender away from that switch.
        if (bank != null) {
            BankSmsParser parser = findParser(bank);
            if (parser != null) {
                String body = finoSmsPOJO.getBody();
                transaction = parser.parse(body, finoSmsPOJO.getDate(), filters, envelopes, accounts, false);
                if (transaction == null) {
                    status = SmsStatus.INVALID;
                }
            } else {
                status = SmsStatus.INVALID_BANK;
            }
        } else {
            status = SmsStatus.POTENTIAL;
        }
        return new ParseResult(status, transaction, bank);
    }

    // Uses false for verbose when bit 1 of mask is set
    public static Transaction parseSms$default(SmsParser parser, FinoSms finoSmsPOJO, boolean verbose, int mask,
            Object marker) {
        // Example: mask 2 or 3 has the bit of value 2 set and forces verbose to false, while mask
        // 0 or 1 passes the caller's value through. marker is not read.
        return parser.parseSms(finoSmsPOJO, (mask & 2) != 0 ? false : verbose);
    }

    // Uses false for verbose when bit 1 of mask is set
    public static List<Transaction> parseSmsList$default(SmsParser parser, List<? extends FinoSms> list,
            boolean verbose, int mask, Object marker) {
        // Same mask rule as parseSms$default, e.g. mask 2 yields a quiet run over the whole list.
        return parser.parseSmsList(list, (mask & 2) != 0 ? false : verbose);
    }

    /**
     * Classifies first, then reports. The ATM log fires for any status, before the status-specific
     * report, and sends a null bank when the sender was unknown. Only NORMAL can yield a non-null
     * return; the other three statuses return null after reporting.
     */
    @Nullable
    public final Transaction parseSms(@NotNull FinoSms finoSmsPOJO, boolean verbose) {
        if (verbose) {
            Log.d("FinoSmsParser", "getParsedSms: " + finoSmsPOJO);
        }
        ParseResult result = classify(finoSmsPOJO);
        String body = finoSmsPOJO.getBody();
        Transaction transaction = null;
        // contains is case-sensitive and matches "ATM" anywhere in the body, including inside a
        // longer word.
        if (body.contains("ATM")) {
            ApiCall.INSTANCE.logAtmSms(finoSmsPOJO.getBody(), result.getBank());
        }
        SmsStatus status = result.getStatus();
        switch (status) {
            case NORMAL:
                transaction = result.getTransaction();
                // classify sets NORMAL only when a transaction was built. On success, the bank's
                // enum name is written onto the caller's message object, so the input is changed
                // as a side effect.
                if (transaction != null) {
                    finoSmsPOJO.setBank(transaction.getBank().name());
                }
                break;
            case INVALID_BANK:
                Crashlytics.log("FinoSmsParser: wrong bank found = " + finoSmsPOJO);
                break;
            // INVALID reports the body with the detected bank, while POTENTIAL reports it with the
            // sender address because no bank was found for it.
            case INVALID:
                ApiCall.INSTANCE.logInvalidSms(finoSmsPOJO.getBody(), result.getBank());
                break;
            case POTENTIAL:
                ApiCall.INSTANCE.logPotentialSms(finoSmsPOJO.getBody(), finoSmsPOJO.getAddress());
                break;
            default:
                break;
        }
        return transaction;
    }

    /**
     * Keeps input order and drops null results, so the output can be shorter than the input and
     * its positions need not line up with the input's. An empty input returns an empty list after
     * the size log.
     */
    @NotNull
    public final List<Transaction> parseSmsList(@NotNull List<? extends FinoSms> newFinoSmsPOJOList,
            boolean verbose) {
        Log.d("FinoSmsParser", "getParsedSms() newFinoSmsPOJOList.size = " + newFinoSmsPOJOList.size());
        ArrayList<Transaction> list = new ArrayList<>();
        int size = newFinoSmsPOJOList.size();
        for (int index = 0; index < size; index++) {
            Transaction transaction = parseSms(newFinoSmsPOJOList.get(index), verbose);
            if (transaction != null) {
                list.add(transaction);
            }
        }
        return list;
    }

    /**
     * Outcome of classify: POTENTIAL means the sender matched no bank, INVALID_BANK a bank with no
     * parser, INVALID a parser that returned null, and NORMAL a built transaction.
     */
    enum SmsStatus {
        POTENTIAL,
        INVALID_BANK,
        INVALID,
        NORMAL
    }

    /**
     * Holds the outcome of classify: the status, plus a transaction that is non-null only for
     * NORMAL and a bank that is null only for POTENTIAL. Equality is by value over all three
     * fields.
     */
    private static final class ParseResult {

        @NotNull
        private final SmsStatus status;

        @Nullable
        private final Transaction transaction;

        @Nullable
        private final BankName bank;

        public ParseResult(@NotNull SmsStatus smsStatus, @Nullable Transaction transaction,
                @Nullable BankName bank) {
            super();
            this.status = smsStatus;
            this.transaction = transaction;
            this.bank = bank;
        }

        @Nullable
        public final BankName getBank() {
            return bank;
        }

        @NotNull
        public final SmsStatus getStatus() {
            return status;
        }

        @Nullable
        public final Transaction getTransaction() {
            return transaction;
        }

        /**
         * The same instance short-circuits to true. Otherwise the other object must be a
         * ParseResult, and all three fields are compared with null-tolerant equality, which
         * matches hashCode.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ParseResult) {
                    ParseResult that = (ParseResult) other;
                    if (Intrinsics.areEqual(status, that.status) && Intrinsics.areEqual(transaction, that.transaction)
                            && Intrinsics.areEqual(bank, that.bank)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields as (status * 31 + transaction) * 31 + bank, using 0 for a null
            // field. Example: status hash 5, a null transaction and bank hash 7 give (5 * 31 + 0)
            // * 31 + 7 = 4812.
            SmsStatus statusValue = status;
            int result = (statusValue != null ? statusValue.hashCode() : 0) * 31;
            Transaction transactionValue = transaction;
            result = (result + (transactionValue != null ? transactionValue.hashCode() : 0)) * 31;
            BankName bankValue = bank;
            return result + (bankValue != null ? bankValue.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "FinoSms(smsStatus=" + status + ", transaction=" + transaction + ", bank=" + bank + ")";
        }
    }
}
