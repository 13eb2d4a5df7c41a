// Stand-in for the CalendarView library (com.haibin:calendarview), not served here: written from the app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A month grid, Sunday first, opening on the current month with today selected. Clicking a day
 * selects it; scrollToPre/scrollToNext show the month before or after.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls onCalendarOutOfRange, unlike the library,
         * which calls it when a day outside the range set on it is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView[] mCells = new TextView[42];
    private final int mCurYear;
    private final int mCurMonth;
    // the month shown (1 to 12) and the selected day
    private int mYear;
    private int mMonth;
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = mYear = mSelectedYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = mMonth = mSelectedMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        addView(row(null));
        for (int week = 0; week < 6; week++) {
            addView(row(week));
        }
        showMonth();
    }

    /**
     * A row of seven cells: the weekday names, or week (0 to 5) of the grid.
     */
    private LinearLayout row(Integer week) {
        LinearLayout row = new LinearLayout(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            if (week == null) {
                cell.setText(WEEK[i]);
                cell.setTextColor(Color.GRAY);
            } else {
                mCells[week * 7 + i] = cell;
                cell.setOnClickListener(v -> onDayClick((TextView) v));
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public void scrollToPre() {
        changeMonth(-1);
    }

    public void scrollToNext() {
        changeMonth(1);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    private void changeMonth(int delta) {
        int months = mYear * 12 + mMonth - 1 + delta;
        mYear = months / 12;
        mMonth = months % 12 + 1;
        showMonth();
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(mYear, mMonth);
        }
    }

    private void showMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            int day = i - offset + 1;
            TextView cell = mCells[i];
            boolean inMonth = day >= 1 && day <= days;
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setEnabled(inMonth);
            boolean selected = inMonth && mYear == mSelectedYear && mMonth == mSelectedMonth && day == mSelectedDay;
            cell.setSelected(selected);
            cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
            cell.setBackgroundColor(selected ? Color.rgb(0x18, 0x9B, 0xFF) : Color.TRANSPARENT);
        }
    }

    private void onDayClick(TextView cell) {
        if (cell.getText().length() == 0) {
            return;
        }
        mSelectedYear = mYear;
        mSelectedMonth = mMonth;
        mSelectedDay = Integer.parseInt(cell.getText().toString());
        showMonth();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(new Calendar(mYear, mMonth, mSelectedDay), true);
        }
    }
}
