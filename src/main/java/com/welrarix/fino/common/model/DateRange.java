/*
 * Describes the comparison periods a date filter can show, each with a label resource, and formats
 * the dates each one covers. formatRange takes a PeriodSection, computes that section's start and
 * end, shifts them back with CalendarHelper by the range's offset and formats them with one of the
 * range's formatters. The two custom ranges work from the CUSTOM_START and CUSTOM_END sections
 * instead, where a zero bound means no custom range and yields an empty string. fromName turns a
 * stored constant name back into a range.
 */
package com.welrarix.fino.common.model;

import android.content.Context;

import com.welrarix.fino.R;
import com.welrarix.fino.di.CalendarHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public enum DateRange {
    PREVIOUS_DAY(R.string.section_previous_day),
    THE_SAME_DAY_WEEK_AGO(R.string.section_the_same_day_week_ago),
    PREVIOUS_WEEK(R.string.section_previous_week),
    FOUR_WEEKS_AGO(R.string.section_four_weeks_ago),
    PREVIOUS_MONTH(R.string.section_previous_month),
    THE_SAME_MONTH_YEAR_AGO(R.string.section_the_same_month_year_ago),
    CUSTOM_PREVIOUS_PERIOD(R.string.section_previous_period),
    CUSTOM_THE_SAME_YEAR_AGO(R.string.section_previous_year);
    /**
     * Cached values() for fromName's scan.
     */
    private static DateRange[] RANGES = values();
    private final int labelResId;
    /**
     * Each constant builds its own formatters with the default locale when the enum is loaded, so
     * a later locale change does not reach them.
     */
    private DateFormat fullDayFormat;
    private DateFormat shortDateFormat;
    private DateFormat monthDayFormat;
    private DateFormat monthFormat;
    private DateFormat monthYearFormat;

    DateRange(int labelResId) {
        this.fullDayFormat = new SimpleDateFormat("EEEE, MMM d", Locale.getDefault());
        this.shortDateFormat = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        this.monthDayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
        this.monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        this.monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        this.labelResId = labelResId;
    }

    /**
     * Exact, case-sensitive match on the constant name; null or an unknown name gives
     * PREVIOUS_MONTH.
     */
    public static DateRange fromName(String name) {
        DateRange range = PREVIOUS_MONTH;
        DateRange[] dateRangeArr = RANGES;
        int length = dateRangeArr.length;
        for (int i = 0; i < length; i++) {
            DateRange d = dateRangeArr[i];
            if (d.name().equals(name)) {
                return d;
            }
        }
        return range;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    /**
     * Returns an empty string for any pairing of range and section not handled below, e.g.
     * PREVIOUS_MONTH with a section other than MONTH, LAST_MONTH or LAST_30_DAYS.
     */
    public String formatRange(Context context, PeriodSection section) {
        CalendarHelper start = new CalendarHelper(section.computeStart());
        CalendarHelper end = new CalendarHelper(section.computeEnd());
        // Read on every call, though only the two custom cases use them.
        long customStart = PeriodSection.CUSTOM_START.computeStart();
        long customEnd = PeriodSection.CUSTOM_END.computeEnd();
        switch (this) {
            case PREVIOUS_DAY:
                start.subtractDays(1);
                // DateFormat.format accepts a Number as milliseconds since the epoch, so the Long
                // is formatted as that instant.
                return this.fullDayFormat.format(Long.valueOf(start.getTimeInMillis()));
            case THE_SAME_DAY_WEEK_AGO:
                start.subtractWeeks(1);
                return this.fullDayFormat.format(Long.valueOf(start.getTimeInMillis()));
            // Covers start−7 through start−1 days: with start on Jun 8 it prints "Jun 1 - Jun 7".
            case PREVIOUS_WEEK:
                start.subtractDays(7);
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append(this.monthDayFormat.format(Long.valueOf(start.getTimeInMillis())));
                stringBuffer.append(" - ");
                // The previous week ends the day before the section's start.
                start.addDays(6);
                stringBuffer.append(this.monthDayFormat.format(Long.valueOf(start.getTimeInMillis())));
                return stringBuffer.toString();
            // Both ends move back 28 days, so the printed span has the same length as the section.
            case FOUR_WEEKS_AGO:
                StringBuilder stringBuffer2 = new StringBuilder();
                start.subtractWeeks(4);
                stringBuffer2.append(this.monthDayFormat.format(Long.valueOf(start.getTimeInMillis())));
                stringBuffer2.append(" - ");
                end.subtractWeeks(4);
                stringBuffer2.append(this.monthDayFormat.format(Long.valueOf(end.getTimeInMillis())));
                return stringBuffer2.toString();
            case PREVIOUS_MONTH:
                switch (section) {
                    // Prints only the name of the month before start's month, e.g. May for a
                    // section starting in June.
                    case MONTH:
                    case LAST_MONTH:
                        start.subtractMonth();
                        return this.monthFormat.format(Long.valueOf(start.getTimeInMillis()));
                    case LAST_30_DAYS:
                        start.subtractDays(30);
                        StringBuilder stringBuffer3 = new StringBuilder();
                        stringBuffer3.append(this.monthDayFormat.format(Long.valueOf(start.getTimeInMillis())));
                        stringBuffer3.append(" - ");
                        // The previous 30 days end the day before the section's start.
                        start.addDays(29);
                        stringBuffer3.append(this.monthDayFormat.format(Long.valueOf(start.getTimeInMillis())));
                        return stringBuffer3.toString();
                    default:
                        return "";
                }
            case THE_SAME_MONTH_YEAR_AGO:
                switch (section) {
                    // Both ends move back one year and print as MM/dd/yy dates, year included.
                    case LAST_30_DAYS:
                        StringBuilder stringBuffer4 = new StringBuilder();
                        start.subtractYear();
                        stringBuffer4.append(this.shortDateFormat.format(Long.valueOf(start.getTimeInMillis())));
                        stringBuffer4.append(" - ");
                        end.subtractYear();
                        stringBuffer4.append(this.shortDateFormat.format(Long.valueOf(end.getTimeInMillis())));
                        return stringBuffer4.toString();
                    case MONTH:
                    case LAST_MONTH:
                        // Prints the month and year of start's month one year earlier.
                        start.subtractYear();
                        return this.monthYearFormat.format(Long.valueOf(start.getTimeInMillis()));
                    default:
                        return "";
                }
            case CUSTOM_THE_SAME_YEAR_AGO:
                String range = "";
                // Both custom bounds must be set; if either is zero the result stays an empty
                // string.
                if (customStart != 0 && customEnd != 0) {
                    CalendarHelper startCal = new CalendarHelper(customStart);
                    CalendarHelper endCal = new CalendarHelper(customEnd);
                    startCal.subtractYear();
                    String startText = this.shortDateFormat.format(Long.valueOf(startCal.getTimeInMillis()));
                    endCal.subtractYear();
                    range = startText + " - " + this.shortDateFormat.format(Long.valueOf(endCal.getTimeInMillis()));
                }
                return range;
            case CUSTOM_PREVIOUS_PERIOD:
                if (customStart == 0 || customEnd == 0) {
                    return "";
                }
                CalendarHelper startCal2 = new CalendarHelper(customStart);
                int step = 0;
                // Length of the custom range in whole days
                double startDay = (double) (customStart / 86400000);
                // The long divisions truncate before the cast, so this counts UTC day boundaries
                // between the bounds: a start 10.2 days and an end 13.9 days after the epoch give
                // 13 − 10 = 3.
                double daysDiff = (double) (customEnd / 86400000) - startDay;
                StringBuilder sb = new StringBuilder();
                startCal2.subtractDays((int) daysDiff + 1);
                sb.append(this.shortDateFormat.format(Long.valueOf(startCal2.getTimeInMillis())));
                sb.append(" - ");
                StringBuilder stringBuffer5 = sb;
                // The first date is start minus daysDiff plus one days and the second is the day
                // before start. With daysDiff 3 that gives start−4 and start−1 days; a zero
                // difference prints the day before start twice.
                if (daysDiff > 0.0d) {
                    step = 1;
                }
                startCal2.addDays((int) daysDiff);
                stringBuffer5.append(this.shortDateFormat.format(Long.valueOf(startCal2.getTimeInMillis())));
                return stringBuffer5.toString();
            default:
                return "";
        }
    }
}
