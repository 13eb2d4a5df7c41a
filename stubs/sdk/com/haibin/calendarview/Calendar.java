// Stand-in for the CalendarView library (com.haibin:calendarview), not served here: written from the app's callers.
package com.haibin.calendarview;

/**
 * A day of a CalendarView: year, month (1 to 12) and day of month.
 */
public class Calendar {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    Calendar(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * The start of the day, in the device's time zone.
     */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, mDay);
        return calendar.getTimeInMillis();
    }
}
