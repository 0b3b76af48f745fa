/*
 * Gives the time bounds of today and yesterday in epoch millis and uses them to label a timestamp
 * with the TODAY or YESTERDAY label resource, or else as a formatted date.
 */
package com.welrarix.fino.common.model;

import android.content.Context;

import com.welrarix.fino.R;
import com.welrarix.fino.common.utils.TimeUtil;

import java.util.Calendar;

public enum RelativeDay {
    TODAY(R.string.section_today),
    YESTERDAY(R.string.section_yesterday);

    private int labelRes;
    public int yearOffset;

    RelativeDay(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public long getRangeStart() {
        // Sets the time of now to midnight, then for YESTERDAY steps back a day; yearOffset is not
        // applied here.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        switch (this) {
            case YESTERDAY:
                cal.add(Calendar.DATE, -1);
                break;
        }
        return cal.getTime().getTime();
    }

    public long getRangeEnd() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // With the time at midnight, setting second to -1 relies on Calendar's default lenient
        // mode to roll back to 23:59:59 of the previous day; TODAY then adds a day to reach
        // 23:59:59 today, while YESTERDAY keeps yesterday's. yearOffset, 0 unless set, moves this
        // end back by whole years.
        cal.set(Calendar.SECOND, -1);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - yearOffset);
        switch (this) {
            case TODAY:
                cal.add(Calendar.DATE, 1);
                break;
        }
        return cal.getTime().getTime();
    }

    public static String formatRelativeDate(Context context, long date) {
        // Today is checked first; a date in neither range falls back to
        // TimeUtil.formatDayMonthYear.
        long todayStart = TODAY.getRangeStart();
        long todayEnd = TODAY.getRangeEnd();
        long yesterdayStart = YESTERDAY.getRangeStart();
        long yesterdayEnd = YESTERDAY.getRangeEnd();

        int relativeDateRes = 0;
        if (isBetween(date, todayStart, todayEnd)) {
            relativeDateRes = TODAY.getLabelRes();
        } else if (isBetween(date, yesterdayStart, yesterdayEnd)) {
            relativeDateRes = YESTERDAY.getLabelRes();
        } else {
            return TimeUtil.formatDayMonthYear(date);
        }
        return context.getString(relativeDateRes);
    }

    private static boolean isBetween(long target, long rangeStart, long rangeEnd) {
        // The start is inclusive and the end covers the whole final second, so exactly midnight
        // and the final second's milliseconds fall inside the range.
        return target >= rangeStart && target < rangeEnd + 1000L;
    }
}
