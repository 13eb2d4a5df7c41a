/*
 * A progress bar that writes its current progress number as text just right of the filled point,
 * on top of the normal bar drawing. setProgress stores the number as a string, and onDraw measures
 * that string to centre it vertically. The text is then drawn 10 px past the point proportional to
 * progress / max. The grey 10 dp paint is built once in the constructor.
 */
package com.peltavio.xxy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.shehuan.niv.Utils;
import com.peltavio.xxy.R;

public class MyProgressBar extends ProgressBar {
    Paint mPaint;
    String text;
    Context mContext;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initText();
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置文字内容
        Rect rect = new Rect();
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Baseline is half the height minus the text box centre: height 40 and bounds from -14 to
        // 0 (centre -7) give a baseline of 27.
        int textHeight = (this.getHeight() / 2) - rect.centerY();

        int max = getMax();
        if (max != 0) {
            int progress = getProgress();
            // Integer math multiplies before dividing: width 300, progress 25, max 100 gives 75,
            // so the text starts at x = 85.
            int thumb = getWidth() * progress / max;
            canvas.drawText(text, thumb + 10, textHeight, mPaint);
        }
    }

    public synchronized void setProgress(int width) {
        super.setProgress(width);
        // Text is refreshed after the parent stores the value, so the next draw shows the new
        // number.
        setText(width);
    }

    public synchronized void setMax(int width) {
        super.setMax(width);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(mContext.getResources().getColor(R.color.color_999));
        this.mPaint.setTextSize(Utils.dp2px(mContext, 10));
        this.mPaint.setTextSize(Utils.dp2px(mContext, 10));
    }

    private void setText(int progress) {
        int i = progress;
        this.text = i + "";
    }
}
