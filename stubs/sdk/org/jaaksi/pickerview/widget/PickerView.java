// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel column: a list of texts with the selected one in the middle row. Dragging moves the
 * selection row by row; tapping a row above or below the middle selects it.
 */
public class PickerView extends View {

    /**
     * Told when the user has changed the selection.
     */
    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTouchSlop;
    private List<CharSequence> mItems = new ArrayList<>();
    private int mSelected;
    private int mVisibleCount = 5;
    private boolean mCirculation;
    private int mCenterColor = Color.BLACK;
    private int mOutColor = Color.GRAY;
    private DefaultCenterDecoration mDecoration;
    private OnSelectedListener mListener;
    // how far the rows are dragged from their resting place, in px (down is positive)
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private int mDownSelected;
    private boolean mDragging;

    public PickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int centerColor, int outColor) {
        mCenterColor = centerColor;
        mOutColor = outColor;
        invalidate();
    }

    public void setCenterDecoration(DefaultCenterDecoration decoration) {
        mDecoration = decoration;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        mVisibleCount = count;
        requestLayout();
    }

    /**
     * Whether the first row follows the last when scrolled past either end.
     */
    public void setIsCirculation(boolean circulation) {
        mCirculation = circulation;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the texts; the selection stays where it was, within the new list.
     */
    public void setItems(List<CharSequence> items) {
        mItems = items;
        setSelectedPosition(mSelected);
    }

    public void setSelectedPosition(int position) {
        mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
        invalidate();
    }

    /**
     * -1 while the list is empty.
     */
    public int getSelectedPosition() {
        return mItems.isEmpty() ? -1 : mSelected;
    }

    public boolean isScrolling() {
        return mDragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleCount, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerTop = (getHeight() - mItemHeight) / 2f;
        if (mDecoration != null) {
            mDecoration.drawIndicator(canvas, 0, centerTop, getWidth(), centerTop + mItemHeight);
        }
        int size = mItems.size();
        int half = mVisibleCount / 2 + 1;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = -half; i <= half && size > 0; i++) {
            int index = mSelected + i;
            if (mCirculation) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float top = centerTop + i * mItemHeight + mOffset;
            boolean center = Math.abs(top - centerTop) < mItemHeight / 2f;
            mPaint.setColor(center ? mCenterColor : mOutColor);
            float baseline = top + (mItemHeight - metrics.ascent - metrics.descent) / 2f;
            CharSequence text = mItems.get(index);
            canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = y;
                mDownSelected = mSelected;
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += y - mLastY;
                mLastY = y;
                settleOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(y - mDownY) < mTouchSlop) {
                    // a tap: move the tapped row to the middle
                    int rows = Math.round((y - getHeight() / 2f) / mItemHeight);
                    while (rows != 0 && step(Integer.signum(rows))) {
                        rows -= Integer.signum(rows);
                    }
                }
                mOffset = 0;
                mDragging = false;
                invalidate();
                if (mSelected != mDownSelected && mListener != null) {
                    mListener.onSelected(this, mSelected);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Turns whole rows of drag into selection steps; stops at either end unless circulating.
     */
    private void settleOffset() {
        while (Math.abs(mOffset) > mItemHeight / 2f) {
            int direction = mOffset > 0 ? -1 : 1;
            if (!step(direction)) {
                mOffset = 0;
                return;
            }
            mOffset += direction * mItemHeight;
        }
    }

    private boolean step(int direction) {
        int index = mSelected + direction;
        if (mCirculation) {
            index = (index + mItems.size()) % mItems.size();
        } else if (index < 0 || index >= mItems.size()) {
            return false;
        }
        mSelected = index;
        return true;
    }
}
