/*
 * Expandable list view whose height is measured as the full height of all its rows rather than the
 * height its parent offers, so no rows are cut off or scrolled inside it. The constructors only
 * pass through to the platform class.
 */
package com.peltavio.xxy.main.learn.classify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits and the size in the rest, so shifting right
     * by two keeps the huge size from spilling into the mode bits. With AT_MOST, the list measures
     * every row and reports their total height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //关键就一个参数，Integer.MAX_VALUE>>2，高度用AT_MOST使列表完全展开
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
