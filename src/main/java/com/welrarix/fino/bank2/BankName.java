/*
 * Lists the bank constants, each tied to a string resource id for its display name, and resolves
 * text to a constant. The static initializer copies values() once into cachedValues, and lookups
 * scan that copy, because values() builds a fresh array on every call. fromName compares constant
 * names case-insensitively and falls back to UNKNOWN, so it never returns null.
 */
package com.welrarix.fino.bank2;

import com.welrarix.fino.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum BankName {
    /**
     * ANY and UNKNOWN share one display string, so getNameRes cannot tell them apart.
     * fromName("any") still returns ANY, because lookup uses the constant name.
     */
    ANY(R.string.bank_unknown),
    UNKNOWN(R.string.bank_unknown),
    OTP(R.string.bank_otp),
    TRUST(R.string.bank_trust),
    KREDO(R.string.bank_kredo),
    UKRSIB(R.string.bank_ukrsib),
    CAGRICOLE(R.string.bank_cagricole),
    UNICREDIT(R.string.bank_ukrsotsbank),
    AVAL(R.string.bank_aval),
    PRIVAT(R.string.bank_privat),
    PUMB(R.string.bank_pumb),
    KHRESCHATYK(R.string.bank_khreschatyk),
    OSCHADBANK(R.string.bank_oschadbank),
    ALFA(R.string.bank_alfa),
    PROCREDIT(R.string.bank_procredit),
    UNIVERSAL(R.string.bank_universal),
    MILLENNIUM(R.string.bank_millennium),
    SBERBANK(R.string.bank_sberbank),
    DELTA(R.string.bank_deltabank),
    PLATINUM(R.string.bank_platinum),
    VOSTOK(R.string.bank_vostok),
    HANDLOWY(R.string.bank_handlowy),
    IDEA(R.string.bank_idea),
    PROMINVEST(R.string.bank_prominvest),
    NADRA(R.string.bank_nadra),
    VS(R.string.bank_vs),
    PIRAEUS(R.string.bank_piraeus),
    GLOBUS(R.string.bank_globus),
    UKREXIM(R.string.bank_ukrexim),
    UKRGAS(R.string.bank_ukrgas),
    TATRA(R.string.bank_tatra),
    PIVDENNYI(R.string.bank_pivdennyi),
    VTB(R.string.bank_vtb),
    BM(R.string.bank_bm),
    FORWARD(R.string.bank_forward),
    CAJA_RURAL(R.string.bank_caja_rural),
    UNEX(R.string.bank_unex),
    CREDIT_DNEPR(R.string.bank_credit_dnepr),
    TASCOM(R.string.bank_tascom),
    AKCENT(R.string.bank_akcent),
    INDUSTRIAL(R.string.bank_industrial),
    MARFIN(R.string.bank_marfin);

    /**
     * Static and not final. The getter hands out this array itself, so writing into the returned
     * array changes what fromName scans.
     */
    private static BankName[] cachedValues;
    public static final BankName.Companion Companion;
    private final int nameRes;

    public static final BankName[] getCachedValues() {
        return cachedValues;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    private BankName(int nameRes) {
        this.nameRes = nameRes;
    }

    static {
        Companion = new BankName.Companion((DefaultConstructorMarker)null);
        // Enum constants are built before the rest of the static block runs, so values() here
        // already holds every constant declared above.
        cachedValues = values();
    }

    public static BankName fromName(String name) {
        return Companion.fromName(name);
    }

    public static final class Companion {
        private Companion() {
        }

        public final BankName fromName(String name) {
            // Remains the result when no constant matches. This includes a null name, since
            // StringsKt.equals with a non-null receiver and a null argument returns false.
            BankName result = BankName.UNKNOWN;
            BankName[] banks = this.getValues();
            int i = 0;

            for(int length = banks.length; i < length; ++i) {
                BankName bank = banks[i];
                // Matches on name(), not on the display string, ignoring case: "Unknown" yields
                // UNKNOWN. Text containing a space never equals a name written with an underscore.
                // The first hit ends the loop.
                if (StringsKt.equals(bank.name(), name, true)) {
                    result = bank;
                    break;
                }
            }

            return result;
        }

        public final BankName[] getValues() {
            return BankName.getCachedValues();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
