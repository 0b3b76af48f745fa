/*
 * Turns amount text into floats and numbers into display strings. Parsing strips spaces and
 * apostrophes and settles which of comma and dot is the decimal point. It then calls
 * Float.parseFloat and returns 0, logging to Crashlytics, on failure. Formatting uses
 * DecimalFormat with US symbols and a space as the thousands separator.
 */
package com.welrarix.fino.common.utils;

import com.welrarix.fino.bank2.BankName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AmountUtil {

    /**
     * When both separators appear, the first one is the thousands mark, so "1,234.56" and
     * "1.234,56" both become "1234.56". A lone comma is taken as the decimal point: "12,5" becomes
     * "12.5" and "1,234" becomes "1.234".
     */
    private static String normalizeNumber(String amount) {
        String ret = amount.replaceAll("\\s|\'", "");
        if (ret.contains(",") && ret.contains(".")) {
            if (ret.indexOf(",") < ret.indexOf(".")) {
                ret = ret.replace(",", "");
            } else {
                ret = ret.replace(".", "");
                ret = ret.replace(",", ".");
            }
        } else {
            if (ret.contains(",")) {
                ret = ret.replace(",", ".");
            }
        }
        return ret;
    }

    public static float parseAmount(String amount) {
        String normalizedString = normalizeNumber(amount);
        float normalizedAmount = 0f;
        // Empty or unparsable text yields 0, so callers cannot tell a failure from a real zero.
        if (!normalizedString.isEmpty()) {
            try {
                normalizedAmount = Float.parseFloat(normalizedString);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.log("AmountUtil: amountConverter crashed!!!! " + e);
            }
        } else {
            com.crashlytics.android.Crashlytics.log("AmountUtil: amountConverter crashed!!!! Can't parse = " + amount);
        }
        return normalizedAmount;
    }

    public static float parseAmountChecked(String amount, String smsText, BankName bankName) {
        String normalizedString = normalizeNumber(amount);
        float normalizedAmount = 0f;
        if (!normalizedString.isEmpty()) {
            try {
                normalizedAmount = Float.parseFloat(normalizedString);
                // Only the success path takes the absolute value, so "-12.5" gives 12.5.
                return Math.abs(normalizedAmount);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.log("AmountUtil: amountConverter crashed!!!!\n" + smsText + "\n" + bankName + "\n" + e);
            }
        } else {
            com.crashlytics.android.Crashlytics.log("AmountUtil: amountConverter crashed!!!! Can't parse = " + amount + "\n" + smsText + "\n" + bankName);
        }
        return normalizedAmount;
    }

    public static String formatCeilAmount(double amount) {
        // The sign is dropped and any fraction rounds up, so -12.3 gives "13". The int cast caps
        // values beyond Integer.MAX_VALUE.
        return formatWholeGrouped((int) Math.ceil(Math.abs(amount)));
    }

    public static String formatAmountGrouped(double amount) {
        return formatAmount(amount, true);
    }

    public static String formatWholeGrouped(double amount) {
        return formatWhole(amount, true);
    }

    public static String formatAmount(double amount, boolean grouping) {
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        if (grouping) {
            df.setGroupingUsed(true);
            df.setGroupingSize(3);
            symbols.setGroupingSeparator(' ');
        }
        df.setDecimalFormatSymbols(symbols);
        // With grouping, 1234567.5 formats as "1 234 567.50". DecimalFormat rounds half-even by
        // default.
        String formatted = df.format(amount);
        // Whole amounts drop the ".00", so 12 gives "12" while 12.5 keeps "12.50".
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static String formatWhole(double amount, boolean grouping) {
        DecimalFormat df = new DecimalFormat("0");
        if (grouping) {
            df.setGroupingUsed(true);
            df.setGroupingSize(3);
            // Without grouping, the default locale's symbols stay in use. The "0" pattern prints
            // no fraction.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            symbols.setGroupingSeparator(' ');
            df.setDecimalFormatSymbols(symbols);
        }
        return df.format(amount);
    }


    public static String formatFloatAmount(float amount) {
        return formatWhole(amount, true);
    }

    public static boolean amountsEqual(double amount1, double amount2) {
        // The tolerance of 1e-6 is absolute, whatever the size of the amounts.
        return Math.abs(amount1 - amount2) < 1e-6;
    }

    public static boolean amountsEqual(float amount1, float amount2) {
        return Math.abs(amount1 - amount2) < 1e-6;
    }

    public static double roundToCents(double amount) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below, rounds to 2.67.
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
