// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Marks the selected row of a PickerView with a line above and below it.
 */
public class DefaultCenterDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public DefaultCenterDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(mDensity);
    }

    public DefaultCenterDecoration setLineColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    /**
     * The width in dp.
     */
    public DefaultCenterDecoration setLineWidth(float width) {
        mPaint.setStrokeWidth(width * mDensity);
        return this;
    }

    /**
     * Draws the lines at the top and bottom of the selected row.
     */
    public void drawIndicator(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawLine(left, top, right, top, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
    }
}
