// Stand-in for hongyang's FlowLayout library (com.zhy:flowlayout-lib), not served here: written from the app's callers.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter that the user selects by clicking them. A Checkable tag
 * shows its state as checked, any other as selected. With the most tags already selected, a click
 * on another one moves the choice to it when only one may be selected, and is refused otherwise.
 */
public class TagFlowLayout extends FlowLayout {

    private int mMaxSelectCount = -1;
    private final HashSet<Integer> mSelected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The most tags that may be selected at once; below 1, any number.
     */
    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /**
     * Shows the adapter's tags, none of them selected.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = viewOf(adapter, i);
            tag.setOnClickListener(v -> onTagClick(position));
            addView(tag);
            setChecked(tag, false);
        }
    }

    private <T> View viewOf(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /**
     * The positions of the selected tags (a HashSet).
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    private void onTagClick(int position) {
        if (mSelected.contains(position)) {
            mSelected.remove(position);
        } else if (mMaxSelectCount == 1) {
            mSelected.clear();
            mSelected.add(position);
        } else if (mMaxSelectCount < 1 || mSelected.size() < mMaxSelectCount) {
            mSelected.add(position);
        }
        // a Checkable tag toggles itself when clicked: set every tag to the state kept here
        for (int i = 0; i < getChildCount(); i++) {
            setChecked(getChildAt(i), mSelected.contains(i));
        }
    }

    private static void setChecked(View tag, boolean checked) {
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(checked);
        } else {
            tag.setSelected(checked);
        }
    }
}
