/*
 * Fills two int tables, each indexed by an enum constant's ordinal() and holding a case number
 * starting at 1, so code can switch on table[value.ordinal()] with numbers that do not depend on
 * where a constant sits in its enum. The status table is created in its own declaration and the
 * bank table inside the static block. Both are filled once, while the class is initialized, and
 * nothing here changes them afterwards, although the public arrays themselves stay writable.
 */
package com.welrarix.fino.sms.parser;

import com.welrarix.fino.bank2.BankName;

// Ordinal lookup tables used by switches over SmsParser.SmsStatus and BankName.
public final class BankSwitchMaps {
    /**
     * Sized to SmsParser.SmsStatus.values().length. The four statuses set below get 1 to 4, and
     * any other status keeps Java's default 0, which is none of the assigned numbers.
     */
    public static final int[] $SwitchMap$com$boco$fino$sms$parser$SmsClassifier$Status = new int[SmsParser.SmsStatus.values().length];
    /**
     * Declared without an initializer. The static block creates it with BankName.values().length
     * slots before filling it, so it is null only while the class is being initialized.
     */
    public static final int[] $SwitchMap$com$boco$fino$sms$bank$BankName;

    static {
        // Numbers follow the order of these lines, not the enum's ordinals: if INVALID were
        // declared first in SmsStatus, slot 0 would still hold 3.
        $SwitchMap$com$boco$fino$sms$parser$SmsClassifier$Status[SmsParser.SmsStatus.NORMAL.ordinal()] = 1;
        $SwitchMap$com$boco$fino$sms$parser$SmsClassifier$Status[SmsParser.SmsStatus.INVALID_BANK.ordinal()] = 2;
        $SwitchMap$com$boco$fino$sms$parser$SmsClassifier$Status[SmsParser.SmsStatus.INVALID.ordinal()] = 3;
        $SwitchMap$com$boco$fino$sms$parser$SmsClassifier$Status[SmsParser.SmsStatus.POTENTIAL.ordinal()] = 4;
        $SwitchMap$com$boco$fino$sms$bank$BankName = new int[BankName.values().length];
        // Each of the 40 assignments below gives one bank its own number from 1 to 40; for example
        // BankName.FORWARD maps to 9 whatever its ordinal is.
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.AKCENT.ordinal()] = 1;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.ALFA.ordinal()] = 2;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.AVAL.ordinal()] = 3;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.BM.ordinal()] = 4;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.CAGRICOLE.ordinal()] = 5;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.CAJA_RURAL.ordinal()] = 6;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.CREDIT_DNEPR.ordinal()] = 7;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.DELTA.ordinal()] = 8;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.FORWARD.ordinal()] = 9;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.GLOBUS.ordinal()] = 10;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.HANDLOWY.ordinal()] = 11;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.IDEA.ordinal()] = 12;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.KHRESCHATYK.ordinal()] = 13;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.KREDO.ordinal()] = 14;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.MILLENNIUM.ordinal()] = 15;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.NADRA.ordinal()] = 16;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.OSCHADBANK.ordinal()] = 17;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.OTP.ordinal()] = 18;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PIRAEUS.ordinal()] = 19;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PIVDENNYI.ordinal()] = 20;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PLATINUM.ordinal()] = 21;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PRIVAT.ordinal()] = 22;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PROCREDIT.ordinal()] = 23;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PROMINVEST.ordinal()] = 24;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.PUMB.ordinal()] = 25;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.SBERBANK.ordinal()] = 26;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.TATRA.ordinal()] = 27;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.TRUST.ordinal()] = 28;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.UKREXIM.ordinal()] = 29;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.UKRGAS.ordinal()] = 30;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.UKRSIB.ordinal()] = 31;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.UNICREDIT.ordinal()] = 32;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.UNIVERSAL.ordinal()] = 33;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.VOSTOK.ordinal()] = 34;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.VS.ordinal()] = 35;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.VTB.ordinal()] = 36;
        // The last four entries break the alphabetical run and carry on from 37. Numbers must stay
        // distinct, because two banks sharing one would reach the same case; 41 is the next unused
        // number.
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.UNEX.ordinal()] = 37;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.TASCOM.ordinal()] = 38;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.INDUSTRIAL.ordinal()] = 39;
        $SwitchMap$com$boco$fino$sms$bank$BankName[BankName.MARFIN.ordinal()] = 40;
    }
}
