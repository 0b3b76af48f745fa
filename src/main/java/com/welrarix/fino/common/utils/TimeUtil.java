/*
 * Turns epoch-millisecond timestamps into display strings using the default locale and time zone.
 * It also maps them to localized month names or relative "ago" phrases. Each method builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.welrarix.fino.common.utils;

import android.content.Context;

import com.welrarix.fino.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {


    private TimeUtil() {
    }

    public static String formatDateTime(long value) {
        SimpleDateFormat temp = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
        // Format accepts a Number and treats it as epoch milliseconds, so the long needs no Date
        // wrapper.
        return temp.format(value);
    }

    public static String formatTimeDotted(long value) {
        SimpleDateFormat temp = new SimpleDateFormat("HH:mm  dd.MM.yy", Locale.getDefault());
        return temp.format(value);
    }

    public static String formatDayMonth(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", Locale.getDefault());

        return sdf.format(new Date(value));
    }

    public static String formatDayMonthYear(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        return sdf.format(value);
    }

    public static String formatYear(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());

        return sdf.format(value);
    }

    public static String getMonthName(Context context, long value) {
        // The "MM" pattern yields two digits, "01" to "12", which parseLong turns into 1 to 12.
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        String month = sdf.format(new Date(value));

        long longMonth = Long.parseLong(month);

        if (longMonth == 1) {
            return context.getString(R.string.january);
        } else if (longMonth == 2) {
            return context.getString(R.string.february);
        } else if (longMonth == 3) {
            return context.getString(R.string.march);
        } else if (longMonth == 4) {
            return context.getString(R.string.april);
        } else if (longMonth == 5) {
            return context.getString(R.string.may);
        } else if (longMonth == 6) {
            return context.getString(R.string.june);
        } else if (longMonth == 7) {
            return context.getString(R.string.july);
        } else if (longMonth == 8) {
            return context.getString(R.string.august);
        } else if (longMonth == 9) {
            return context.getString(R.string.september);
        } else if (longMonth == 10) {
            return context.getString(R.string.october);
        } else if (longMonth == 11) {
            return context.getString(R.string.november);
        } else if (longMonth == 12) {
            return context.getString(R.string.december);
        } else {
            // Any value outside 1 to 12 falls here.
            return "???";
        }

    }

    public static String formatRelativeTime(long value, Context context) {
        // A timestamp in the future makes this negative, so every unit stays at zero or below and
        // the method gives the recently text.
        long mills = System.currentTimeMillis() - value;
        // Integer division truncates at each step. For 90 minutes ago: 5,400,000 ms, 5400 s, 90
        // min, 1 hour, 0 days, so the hours text is chosen with 1.
        long second = mills / 1000;
        long min = second / 60;
        long hours = min / 60;
        long days = hours / 24;

        String formattedText;
        // More than 30 whole days shows the month text with no count. Days are passed as a long,
        // hours and minutes as an int.
        if (days > 30) {
            formattedText = context.getString(R.string.text_utils_month_ago);
        } else if (days > 0) {
            formattedText = context.getString(R.string.text_utils_days_ago, days);
        } else if (hours > 0) {
            formattedText = context.getString(R.string.text_utils_hours_ago, (int) hours);
        } else if (min > 0) {
            formattedText = context.getString(R.string.text_utils_minutes_ago, (int) min);
        } else {
            formattedText = context.getString(R.string.text_utils_recently);
        }

        return formattedText;
    }
}
