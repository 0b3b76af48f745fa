package com.welrarix.fino.common.model;

import static java.util.Calendar.APRIL;
import static java.util.Calendar.DECEMBER;
import static java.util.Calendar.FEBRUARY;
import static java.util.Calendar.MARCH;
import static java.util.Calendar.MAY;
import static java.util.Calendar.NOVEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrarix.fino.di.CalendarHelper;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/** The period picker's arithmetic (PeriodSection on CalendarHelper): whole days, Monday-to-Sunday weeks, moves. */
public class PeriodArithmeticTest {

    private static long at(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    private static long midnight(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.MONTH) calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /** A transaction at the first or last millisecond of a day lies in that day's period, and in no other. */
    @Test
    public void periodsCoverWholeDays() {
        long today = midnight(Calendar.DAY_OF_MONTH, 0);
        assertEquals(today, PeriodSection.TODAY.computeStart());
        assertEquals(midnight(Calendar.DAY_OF_MONTH, 1) - 1, PeriodSection.TODAY.computeEnd());
        assertEquals(midnight(Calendar.DAY_OF_MONTH, -1), PeriodSection.YESTERDAY.computeStart());
        assertEquals(today - 1, PeriodSection.YESTERDAY.computeEnd());

        assertEquals(midnight(Calendar.MONTH, 0), PeriodSection.MONTH.computeStart());
        assertEquals(midnight(Calendar.MONTH, 1) - 1, PeriodSection.MONTH.computeEnd());
        assertEquals(midnight(Calendar.MONTH, -1), PeriodSection.LAST_MONTH.computeStart());
        assertEquals(midnight(Calendar.MONTH, 0) - 1, PeriodSection.LAST_MONTH.computeEnd());

        long now = System.currentTimeMillis();
        assertTrue(PeriodSection.WEEK.computeStart() <= now && now <= PeriodSection.WEEK.computeEnd());
        assertEquals(PeriodSection.WEEK.computeStart(), PeriodSection.LAST_WEEK.computeEnd() + 1);
    }

    /** Every day of a week, Sunday too, belongs to its Monday-to-Sunday week, whichever day the locale starts weeks on. */
    @Test
    public void aWeekRunsFromMondayToSundayInEveryLocale() {
        Locale saved = Locale.getDefault();
        try {
            for (Locale locale : new Locale[]{Locale.US, Locale.GERMANY}) {
                Locale.setDefault(locale);
                for (int day = 14; day <= 20; day++) { // Monday 14 to Sunday 20 December 2026
                    long noon = new GregorianCalendar(2026, DECEMBER, day, 12, 0).getTimeInMillis();
                    String where = locale + ", December " + day;
                    assertEquals(where, at(2026, DECEMBER, 14),
                            new CalendarHelper(noon).toMondayOfWeek().toStartOfDay().getTimeInMillis());
                    assertEquals(where, at(2026, DECEMBER, 21) - 1,
                            new CalendarHelper(noon).toSundayOfWeek().toEndOfDay().getTimeInMillis());
                }
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** The arrows move a week by a week, a month to the whole previous/next month, a custom range by its length. */
    @Test
    public void movingToThePreviousAndNextPeriod() {
        PeriodSection week = PeriodSection.WEEK;
        week.setStart(at(2026, DECEMBER, 14));
        week.setEnd(at(2026, DECEMBER, 21) - 1);
        week.shiftForward();
        assertEquals(at(2026, DECEMBER, 7), week.getStart());
        assertEquals(at(2026, DECEMBER, 14) - 1, week.getEnd());

        PeriodSection month = PeriodSection.MONTH;
        month.setStart(at(2026, MARCH, 1));
        month.setEnd(at(2026, APRIL, 1) - 1);
        month.shiftForward();
        assertEquals(at(2026, FEBRUARY, 1), month.getStart());
        assertEquals(at(2026, MARCH, 1) - 1, month.getEnd());
        month.shiftBackward();
        month.shiftBackward();
        assertEquals(at(2026, APRIL, 1), month.getStart());
        assertEquals(at(2026, MAY, 1) - 1, month.getEnd());

        // A custom range as the picker stores it: its first day from 00:00:00, its last day to 23:59:59.
        PeriodSection custom = PeriodSection.CUSTOM;
        custom.setStart(at(2026, DECEMBER, 1));
        custom.setEnd(new GregorianCalendar(2026, DECEMBER, 10, 23, 59, 59).getTimeInMillis());
        custom.shiftForward();
        assertEquals(at(2026, NOVEMBER, 21), custom.getStart());
        assertEquals(new GregorianCalendar(2026, NOVEMBER, 30, 23, 59, 59).getTimeInMillis(), custom.getEnd());
        custom.shiftBackward();
        custom.shiftBackward();
        assertEquals(at(2026, DECEMBER, 11), custom.getStart());
        assertEquals(new GregorianCalendar(2026, DECEMBER, 20, 23, 59, 59).getTimeInMillis(), custom.getEnd());
    }

    /** The compare labels name the period just before the chosen one: it ends the day before the chosen one starts. */
    @Test
    public void previousPeriodLabelsEndTheDayBefore() {
        java.text.DateFormat monthDay = new java.text.SimpleDateFormat("MMM d", Locale.getDefault());
        long week = PeriodSection.WEEK.computeStart();
        assertEquals(monthDay.format(new CalendarHelper(week).subtractDays(7).getTimeInMillis()) + " - "
                + monthDay.format(week - 1), DateRange.PREVIOUS_WEEK.formatRange(null, PeriodSection.WEEK));
        long days = PeriodSection.LAST_30_DAYS.computeStart();
        assertEquals(monthDay.format(new CalendarHelper(days).subtractDays(30).getTimeInMillis()) + " - "
                + monthDay.format(days - 1), DateRange.PREVIOUS_MONTH.formatRange(null, PeriodSection.LAST_30_DAYS));
    }
}
