/*
 * Defines the selectable reporting periods, each turning the current clock into a start and end in
 * epoch millis through CalendarHelper and formatting that range for display. computeStart and
 * computeEnd derive bounds fresh from now, while the mutable start and end fields hold a range
 * that shiftForward and shiftBackward step one period at a time. Enum constants are single shared
 * instances, so those fields act as global state per period. CUSTOM's pair is the user-picked
 * range, and CUSTOM_START and CUSTOM_END read it to label each end on its own. Labels come from
 * string resources and from SimpleDateFormat patterns in the device locale.
 */
package com.welrarix.fino.common.model;

import android.content.Context;

import com.welrarix.fino.R;
import com.welrarix.fino.common.utils.TimeUtil;
import com.welrarix.fino.di.CalendarHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time constraint in app
 */
public enum PeriodSection {
    /**
     * Each constant carries the string resource used as its section title, returned by
     * getLabelRes.
     */
    TODAY(R.string.section_today),
    YESTERDAY(R.string.section_yesterday),

    LAST_7_DAYS(R.string.section_last_7_days),
    WEEK(R.string.section_week),
    LAST_WEEK(R.string.section_last_week),

    LAST_30_DAYS(R.string.section_last_30_days),
    MONTH(R.string.section_month),
    LAST_MONTH(R.string.section_last_month),

    /**
     * CUSTOM_START and CUSTOM_END stand for the two ends of CUSTOM's range; in computing and
     * formatting they read CUSTOM's fields rather than their own.
     */
    CUSTOM_START(R.string.section_custom_start),
    CUSTOM_END(R.string.section_custom_end),
    CUSTOM(R.string.section_period);

    private final int labelRes;
    // all enum values as array
    private static PeriodSection[] allValues = values();

    /**
     * These formats are built once per constant with the locale in effect when the enum is first
     * loaded, so a later locale change does not reach them.
     */
    private DateFormat dayFormat = new SimpleDateFormat("EEEE, MMM d", Locale.getDefault());
    private DateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
    private DateFormat monthDayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

    PeriodSection(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * Find PeriodSection item based on name
     * @param possibleName name of item
     * @return equal item with name, or item with name default is LAST_30_DAYS
     */
    public static PeriodSection fromName(String possibleName) {
        // The match is exact and case-sensitive on the constant name; null also yields
        // LAST_30_DAYS.
        PeriodSection section = LAST_30_DAYS;
        for (PeriodSection v : allValues) {
            if (v.name().equals(possibleName)) {
                section = v;
                break;
            }
        }
        return section;
    }


    public long getEnd() {
        return end;
    }

    /**
     * Settable through setStart and setEnd and moved by the shift methods; they default to 0 until
     * set.
     */
    private long end;
    private long start;

    /**
     * Compute the start time millis of this section
     */
    public long computeStart() {
        // Works on a CalendarHelper for the current moment and moves it back to the first instant
        // of the period.
        CalendarHelper cal = new CalendarHelper();
        switch (this) {
            case TODAY:
                cal.toStartOfDay();
                break;

            case YESTERDAY:
                cal.toStartOfDay();
                cal.subtractDays(1);
                break;

            case LAST_7_DAYS:
                // Six days back plus today makes seven calendar days; on a Sunday, for example,
                // the range starts at Monday 00:00.
                cal.subtractDays(6);
                cal.toStartOfDay();
                break;

            case LAST_WEEK:
                // No break: LAST_WEEK steps back one week and then takes WEEK's steps on that
                // earlier date.
                cal.subtractWeeks(1);

            case WEEK:
                cal.toMondayOfWeek();
                cal.toStartOfDay();
                break;

            case LAST_30_DAYS:
                // Twenty-nine days back plus today makes thirty calendar days.
                cal.subtractDays(29);
                cal.toStartOfDay();
                break;

            case LAST_MONTH:
                // No break: LAST_MONTH steps back one month and then takes MONTH's steps on that
                // earlier date.
                cal.subtractMonth();

            case MONTH:
                cal.toStartOfMonth();
                cal.toStartOfDay();
                break;

            case CUSTOM_START:
                // CUSTOM has no case of its own here, so CUSTOM.computeStart() hits default and
                // returns 0, and CUSTOM.computeEnd() does the same.
                return CUSTOM.computeStart();
            case CUSTOM_END:
                return CUSTOM.computeEnd();

            default:
                return 0;
        }
        return cal.getTimeInMillis();
    }

    /**
     * Compute the end time millis of this section
     */
    public long computeEnd() {
        // Starts from now and moves to the last day of the period; the toEndOfDay call after the
        // switch then sets the final time of that day for every case that breaks.
        CalendarHelper cal = new CalendarHelper();
        switch (this) {
            // These periods end today, so only the shared end-of-day step applies.
            case TODAY:
            case LAST_7_DAYS:
            case LAST_30_DAYS:
                break;

            case YESTERDAY:
                cal.subtractDays(1);
                break;

            case LAST_WEEK:
                // No break: LAST_WEEK steps back a week before taking WEEK's step.
                cal.subtractWeeks(1);
            case WEEK:
                cal.toSundayOfWeek();
                break;

            case LAST_MONTH:
                // No break: LAST_MONTH steps back a month before taking MONTH's step.
                cal.subtractMonth();
            case MONTH:
                cal.toEndOfMonth();
                break;

            case CUSTOM_START:
                return CUSTOM.computeStart();
            case CUSTOM_END:
                return CUSTOM.computeEnd();
            default:
                return 0;
        }
        cal.toEndOfDay();
        return cal.getTimeInMillis();
    }

    /**
     * Format date in section user friendly
     *
     * @param context  {@link Context}
     * @param start    time start
     * @param end      time end
     * @return user friendly time
     */
    public String formatRange(Context context, long start, long end) {
        // The computed periods format the start and end passed in, but the custom cases ignore
        // those arguments and read CUSTOM's stored fields.
        switch (this) {
            case TODAY:
            case YESTERDAY:
                // format date EEEE, MMM d
                return dayFormat.format(start);
            case LAST_7_DAYS:
            case LAST_WEEK:
            case WEEK:
            case LAST_30_DAYS:
                // format date MMM d - MMM d
                StringBuilder sb = new StringBuilder().append(monthDayFormat.format(start));
                sb.append(" - ");
                sb.append(monthDayFormat.format(end));
                return sb.toString();
            case LAST_MONTH:
            case MONTH:
                // Month periods show the month name and year taken from start only; end is not
                // read.
                return TimeUtil.getMonthName(context, start) + " " + TimeUtil.formatYear(start);
            case CUSTOM_START:
                // A stored value of 0 means that end has not been picked, so the empty-range label
                // is shown.
                if (CUSTOM.start > 0) {
                    return shortDateFormat.format(CUSTOM.start);
                }
                return context.getString(R.string.section_custom_empty);
            case CUSTOM_END:
                if (CUSTOM.end > 0) {
                    return shortDateFormat.format(CUSTOM.end);
                }
                return context.getString(R.string.section_custom_empty);
            case CUSTOM:
                if (CUSTOM.end > 0
                && CUSTOM.start > 0) {
                    StringBuilder sbS = new StringBuilder();
                    DateFormat formatter = shortDateFormat;
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    calendar.setTimeInMillis(CUSTOM.start);
                    int startYear = calendar.get(Calendar.YEAR);
                    calendar.setTimeInMillis(CUSTOM.end);
                    int endYear = calendar.get(Calendar.YEAR);
                    // In an English locale, 3 Mar to 10 Apr both in the current year gives "Mar 3
                    // - Apr 10"; if either date falls in another year, the dd/MM/yy pattern is
                    // kept so the year shows.
                    if (startYear == currentYear && endYear == currentYear) {
                        // Current Year, no display
                        formatter = monthDayFormat;
                    }
                    sbS.append(formatter.format(CUSTOM.start));
                    sbS.append(" - ");
                    sbS.append(formatter.format(CUSTOM.end));
                    return sbS.toString();
                }
                return "";
            default:
                return "";
        }
    }

    /**
     * Format date in section user friendly
     * @param context {@link Context}
     * @return user friendly time
     */
    public String formatLabel(Context context) {
        // The non-custom periods compute fresh bounds from now rather than using the stored
        // fields; month periods are labelled with the month name only, without the year that
        // formatRange adds.
        switch (this) {
            case TODAY:
            case YESTERDAY:
                return formatRange(context, computeStart(), computeEnd());
            case LAST_7_DAYS:
            case WEEK:
            case LAST_WEEK:
            case LAST_30_DAYS:
                return formatRange(context, computeStart(), computeEnd());
            case LAST_MONTH:
            case MONTH:
                String monthName = TimeUtil.getMonthName(context, computeStart());
                computeEnd();
                return monthName;
            case CUSTOM:
            case CUSTOM_START:
            case CUSTOM_END:
                // All three custom cases pass CUSTOM's stored pair, and each still gets its own
                // case's output from formatRange.
                return formatRange(context, CUSTOM.start, CUSTOM.end);
            default:
                return "";
        }
    }

    /**
     * Check if the day after the given millisecond time has already started
     */
    public boolean isBeforeNow(long time) {
        // For a time of Monday 15:00, the next day starts Tuesday 00:00, so the result is true
        // only once now is past Tuesday midnight; any time earlier today gives false.
        CalendarHelper cal = new CalendarHelper();
        CalendarHelper prevCal = new CalendarHelper(time);
        prevCal.addDays(1);
        prevCal.toStartOfDay();
        return prevCal.getTimeInMillis() < cal.getTimeInMillis();
    }


    public void setEnd(long end) {
        this.end = end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getStart() {
        return start;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Moves start and end to the previous period
     */
    public void shiftForward() {
        // Both bounds move by the same amount, so a stored range keeps its shape; CUSTOM_START and
        // CUSTOM_END fall to default and are left unchanged.
        CalendarHelper mStartCalendar = new CalendarHelper(start);
        CalendarHelper mEndCalendar = new CalendarHelper(end);
        switch (this) {
            case TODAY:
            case YESTERDAY:
                mStartCalendar.subtractDays(1);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.subtractDays(1);
                end = mEndCalendar.getTimeInMillis();
                break;
            case LAST_7_DAYS:
            case WEEK:
            case LAST_WEEK:
                // Week-long periods move by seven days, which keeps the day of week and the time.
                mStartCalendar.subtractDays(7);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.subtractDays(7);
                end = mEndCalendar.getTimeInMillis();
                break;
            case LAST_30_DAYS:
                mStartCalendar.subtractDays(30);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.subtractDays(30);
                end = mEndCalendar.getTimeInMillis();
                break;
            case MONTH:
            case LAST_MONTH:
                // After the month step, each bound is reset to its month's edge, so month lengths
                // of 28 to 31 days need no special handling; a March range becomes a February
                // range.
                mStartCalendar.subtractMonth();
                mStartCalendar.toStartOfMonth();
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.subtractMonth();
                mEndCalendar.toEndOfMonth();
                end = mEndCalendar.getTimeInMillis();
                break;
            case CUSTOM:
                // Stepping by the length plus one second makes the new range end one second before
                // the old start; start 1 Mar 00:00:00 and end 3 Mar 23:59:59 give exactly three
                // days, moving to 26 Feb 00:00:00 through 28 Feb 23:59:59 in a non-leap year.
                long dur = end - start + 1000L;
                mStartCalendar.subtractMillis(dur);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.subtractMillis(dur);
                end = mEndCalendar.getTimeInMillis();
                break;
            default:
                break;
        }
    }

    /**
     * Moves start and end to the next period
     */
    public void shiftBackward() {
        // Each case adds what shiftForward subtracts, so calling one after the other restores the
        // stored range.
        CalendarHelper mStartCalendar = new CalendarHelper(start);
        CalendarHelper mEndCalendar = new CalendarHelper(end);
        switch (this) {
            case TODAY:
            case YESTERDAY:
                mStartCalendar.addDays(1);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.addDays(1);
                end = mEndCalendar.getTimeInMillis();
                break;
            case LAST_7_DAYS:
            case WEEK:
            case LAST_WEEK:
                mStartCalendar.addDays(7);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.addDays(7);
                end = mEndCalendar.getTimeInMillis();
                break;
            case LAST_30_DAYS:
                mStartCalendar.addDays(30);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.addDays(30);
                end = mEndCalendar.getTimeInMillis();
                break;
            case MONTH:
            case LAST_MONTH:
                mStartCalendar.addMonth();
                mStartCalendar.toStartOfMonth();
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.addMonth();
                mEndCalendar.toEndOfMonth();
                end = mEndCalendar.getTimeInMillis();
                break;
            case CUSTOM:
                long dur = end - start + 1000L;
                mStartCalendar.addMillis(dur);
                start = mStartCalendar.getTimeInMillis();
                mEndCalendar.addMillis(dur);
                end = mEndCalendar.getTimeInMillis();
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // Shows the stored bounds rather than computed ones, as Date text in the default time
        // zone.
        return name() + "{" +
                "\nstart=" + new Date(start) +
                ", \nend=" + new Date(end) +
                '}';
    }
}
