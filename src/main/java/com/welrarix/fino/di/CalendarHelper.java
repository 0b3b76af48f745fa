/*
 * Wraps one mutable Calendar, set to the current instant or to a given epoch-millisecond time, and
 * offers chainable shift and snap operations that each change that calendar and return this. Calls
 * therefore compose left to right on shared state, so order matters:
 * subtractMonth().toStartOfMonth().toStartOfDay() gives midnight on the first day of the previous
 * month. The getters read fields in the default time zone and locale that Calendar.getInstance()
 * picked.
 */
package com.welrarix.fino.di;

import java.util.Calendar;

public class CalendarHelper {
    /**
     * The single calendar that every chained call mutates in place; there is no copy per step.
     */
    private Calendar calendar;

    public CalendarHelper() {
        calendar = Calendar.getInstance();
    }

    public CalendarHelper(long timeInMillis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Zero-based, as Calendar.MONTH is: January is 0 and December is 11.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public CalendarHelper addDays(int amount) {
        calendar.add(Calendar.DAY_OF_MONTH, amount);

        return this;
    }

    /**
     * Raw millisecond arithmetic, unlike addDays, which keeps the wall-clock time. Adding
     * 86,400,000 across a daylight-saving change lands an hour away from the same clock time.
     */
    public CalendarHelper addMillis(long delta) {
        long cur = calendar.getTimeInMillis();
        cur += delta;
        calendar.setTimeInMillis(cur);
        return this;
    }

    /**
     * Calendar.add clamps the day to the new month's length, so January 31 becomes the last day of
     * February.
     */
    public CalendarHelper addMonth() {
        calendar.add(Calendar.MONTH, 1);

        return this;
    }

    public CalendarHelper subtractYear() {
        calendar.add(Calendar.YEAR, -1);

        return this;
    }

    public CalendarHelper subtractMonth() {
        calendar.add(Calendar.MONTH, -1);

        return this;
    }

    public CalendarHelper subtractDays(int amount) {
        calendar.add(Calendar.DAY_OF_MONTH, -amount);

        return this;
    }

    public CalendarHelper subtractMillis(long delta) {
        long cur = calendar.getTimeInMillis();
        cur -= delta;
        calendar.setTimeInMillis(cur);
        return this;
    }

    public CalendarHelper subtractWeeks(int amount) {
        // Weeks become days before subtracting, so an amount of 2 moves the date back 14 days.
        calendar.add(Calendar.DAY_OF_YEAR, -amount * 7);

        return this;
    }

    public CalendarHelper toEndOfDay() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // This set overload leaves MILLISECOND alone, so the next line is needed for a true
        // 23:59:59.999.
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return this;
    }

    public CalendarHelper toEndOfMonth() {
        // getActualMaximum follows the current month and year, so February 2024 snaps to the 29th.
        // The time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        return this;
    }

    /**
     * When weeks start on Sunday, a Sunday opens a new week, so setting MONDAY would move forward
     * a day. Stepping back seven days first gives the Monday before. For example, Sunday the 7th
     * goes to Sunday the 31st, then to Monday the 1st.
     */
    public CalendarHelper toMondayOfWeek() {
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            subtractDays(7);
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        return this;
    }

    public CalendarHelper toStartOfDay() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return this;
    }

    public CalendarHelper toStartOfMonth() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return this;
    }

    /**
     * When weeks start on Sunday, setting SUNDAY on Wednesday the 10th would go back to the 7th.
     * Adding seven days first (Wednesday the 17th) lands on Sunday the 14th, the end of the
     * current Monday-based week. A date already on Sunday stays put.
     */
    public CalendarHelper toSundayOfWeek() {
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            addDays(7);
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        return this;
    }
}
