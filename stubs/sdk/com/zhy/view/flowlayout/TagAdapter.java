// Stand-in for hongyang's FlowLayout library (com.zhy:flowlayout-lib), not served here: written from the app's callers.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the views of a TagFlowLayout, one per item of the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
