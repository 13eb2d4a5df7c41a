// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date within a range. The type given to the builder is a sum of the columns to show: 1
 * year, 2 month, 4 day; each column's PickerView is tagged with its type. A column left out takes
 * its first allowed value. The picker opens on the end of the range.
 */
public class TimePicker extends BasePicker {

    private static final int[] TYPES = {1, 2, 4};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /**
     * Makes the text of one entry: type is the column's type, position the entry's place in the
     * column and num the year, month (1 to 12) or day it stands for.
     */
    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, long num);
    }

    /**
     * The number followed by 年, 月 or 日.
     */
    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, long num) {
            return num + (type == 1 ? "年" : type == 2 ? "月" : "日");
        }
    }

    private final OnTimeSelectListener mListener;
    private final Formatter mFormatter;
    private final int[] mStart;
    private final int[] mEnd;
    // selected year, month (1 to 12) and day
    private final int[] mValues;
    private final int[] mLows = new int[3];
    private final PickerView[] mViews = new PickerView[3];

    private TimePicker(Context context, int type, OnTimeSelectListener listener, Interceptor interceptor,
                       long start, long end, Formatter formatter) {
        super(context, interceptor);
        mListener = listener;
        mFormatter = formatter != null ? formatter : new DefaultFormatter();
        mStart = fields(start);
        mEnd = fields(end);
        mValues = fields(end);
        for (int i = 0; i < 3; i++) {
            if ((type & TYPES[i]) != 0) {
                mViews[i] = addPicker(TYPES[i]);
                mViews[i].setOnSelectedListener((pickerView, position) -> refresh());
            }
        }
        refresh();
    }

    private static int[] fields(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Takes the values the columns show, keeps them within the range and refills the columns.
     */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            if (mViews[i] != null && mViews[i].getSelectedPosition() >= 0) {
                mValues[i] = mLows[i] + mViews[i].getSelectedPosition();
            }
        }
        for (int i = 0; i < 3; i++) {
            int low = onBound(mStart, i) ? mStart[i] : 1;
            int high = onBound(mEnd, i) ? mEnd[i] : i == 1 ? 12 : daysOfMonth();
            mValues[i] = mViews[i] == null ? low : Math.max(low, Math.min(mValues[i], high));
            mLows[i] = low;
            if (mViews[i] != null) {
                List<CharSequence> texts = new ArrayList<>();
                for (int num = low; num <= high; num++) {
                    texts.add(mFormatter.format(this, TYPES[i], num - low, num));
                }
                mViews[i].setItems(texts);
                mViews[i].setSelectedPosition(mValues[i] - low);
            }
        }
    }

    /**
     * Whether the columns before this one hold the bound's values (always so for the year).
     */
    private boolean onBound(int[] bound, int column) {
        for (int i = 0; i < column; i++) {
            if (mValues[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mValues[0], mValues[1] - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Tells the listener the selected date, at the start of its day.
     */
    @Override
    public void onConfirm() {
        refresh();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mValues[0], mValues[1] - 1, mValues[2]);
        if (mListener != null) {
            mListener.onTimeSelect(this, calendar.getTime());
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private final OnTimeSelectListener mListener;
        private Interceptor mInterceptor;
        private Formatter mFormatter;
        private long mStart;
        private long mEnd = -1;

        /**
         * type: sum of the columns (1 year, 2 month, 4 day).
         */
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mContext = context;
            mType = type;
            mListener = listener;
        }

        /**
         * The first and last moment that can be picked, in ms; unset, it runs from 1970 to now.
         */
        public Builder setRangDate(long start, long end) {
            mStart = start;
            mEnd = end;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            mFormatter = formatter;
            return this;
        }

        public TimePicker create() {
            long end = mEnd >= 0 ? mEnd : System.currentTimeMillis();
            TimePicker picker = new TimePicker(mContext, mType, mListener, mInterceptor, mStart, end, mFormatter);
            picker.initDialog();
            return picker;
        }
    }
}
