// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one entry in each of a given number of columns. setData with one list per column fills
 * them independently; columns without a list of their own show the subs of the entry picked in the
 * column before.
 */
public class OptionPicker extends BasePicker {

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final OnOptionSelectListener mListener;
    private final List<PickerView> mViews = new ArrayList<>();
    private final List<List<? extends OptionDataSet>> mShown = new ArrayList<>();
    private List<? extends OptionDataSet>[] mData;

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener, Interceptor interceptor) {
        super(context, interceptor);
        mListener = listener;
        for (int i = 0; i < hierarchy; i++) {
            final int column = i;
            PickerView view = addPicker(i);
            view.setOnSelectedListener((pickerView, position) -> fill(column + 1));
            mViews.add(view);
            mShown.add(Collections.<OptionDataSet>emptyList());
        }
    }

    @SafeVarargs
    public final void setData(List<? extends OptionDataSet>... data) {
        mData = data;
        fill(0);
    }

    /**
     * Selects in each column the entry with that value; a column whose value is missing or not
     * found selects its first entry.
     */
    public void setSelectedWithValues(String... values) {
        for (int column = 0; column < mViews.size(); column++) {
            List<? extends OptionDataSet> items = itemsOf(column);
            String value = values != null && column < values.length ? values[column] : null;
            int position = 0;
            for (int i = 0; value != null && i < items.size(); i++) {
                if (value.equals(items.get(i).getValue())) {
                    position = i;
                    break;
                }
            }
            show(column, items, position);
        }
    }

    /**
     * Refills the columns from the given one on, keeping their selections where possible.
     */
    private void fill(int from) {
        for (int column = from; column < mViews.size(); column++) {
            show(column, itemsOf(column), mViews.get(column).getSelectedPosition());
        }
    }

    private List<? extends OptionDataSet> itemsOf(int column) {
        List<? extends OptionDataSet> items = null;
        if (mData != null && column < mData.length) {
            items = mData[column];
        } else if (column > 0) {
            int parent = mViews.get(column - 1).getSelectedPosition();
            if (parent >= 0) {
                items = mShown.get(column - 1).get(parent).getSubs();
            }
        }
        return items == null ? Collections.<OptionDataSet>emptyList() : items;
    }

    private void show(int column, List<? extends OptionDataSet> items, int position) {
        mShown.set(column, items);
        List<CharSequence> texts = new ArrayList<>();
        for (OptionDataSet item : items) {
            texts.add(item.getCharSequence());
        }
        PickerView view = mViews.get(column);
        view.setItems(texts);
        view.setSelectedPosition(position);
    }

    /**
     * Tells the listener the selected entries; nothing is told while a column has none to pick.
     */
    @Override
    public void onConfirm() {
        int[] positions = new int[mViews.size()];
        OptionDataSet[] options = new OptionDataSet[mViews.size()];
        for (int column = 0; column < mViews.size(); column++) {
            positions[column] = mViews.get(column).getSelectedPosition();
            if (positions[column] < 0) {
                return;
            }
            options[column] = mShown.get(column).get(positions[column]);
        }
        if (mListener != null) {
            mListener.onOptionSelect(this, positions, options);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mHierarchy;
        private final OnOptionSelectListener mListener;
        private Interceptor mInterceptor;

        /**
         * hierarchy is the number of columns.
         */
        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            mContext = context;
            mHierarchy = hierarchy;
            mListener = listener;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public OptionPicker create() {
            OptionPicker picker = new OptionPicker(mContext, mHierarchy, mListener, mInterceptor);
            picker.initDialog();
            return picker;
        }
    }
}
