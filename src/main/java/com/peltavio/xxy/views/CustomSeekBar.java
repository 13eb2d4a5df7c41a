/*
 * Draws a seek bar entirely by hand: a rounded grey track, a rounded blue progress fill, and a
 * circular thumb with a white text label centred in it. An inner SeekBar listener runs a small
 * touch state machine. When a drag starts, mTrackTouch becomes TRACKTOUCH_START and
 * OnChangeListener is told; progress changes are passed on only in that state. When the drag ends,
 * the listener is told and mRunnable is posted after mTrackingTouchSleepTime ms to return the
 * state to TRACKTOUCH_NONE. Until then, setProgress calls from code are dropped, so outside
 * updates cannot move the thumb during or just after a drag.
 */
package com.peltavio.xxy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {
    /**
     * The two values of mTrackTouch: NONE accepts setProgress calls from code, START means a drag
     * is in progress or its delay window has not yet run out.
     */
    private final int TRACKTOUCH_NONE = 0;
    private final int TRACKTOUCH_START = 1;
    private int mTrackTouch;
    private Paint mBackgroundPaint, mProgressPaint, mThumbPaint, textThumbPaint;
    private OnChangeListener mOnChangeListener;
    /**
     * True only between the framework's start and stop tracking callbacks; onDraw uses it to
     * shrink the thumb while the finger is down.
     */
    private boolean isTrackingTouch = false;
    /**
     * Delay in ms before the state returns to NONE after a drag; with 0 the reset still waits for
     * the next handler turn.
     */
    private int mTrackingTouchSleepTime = 0;
    private Handler mHandler = new Handler();
    /**
     * Label drawn inside the thumb; setProgress rebuilds it from the progress value, but only
     * while the state is NONE.
     */
    private String title = "17";

    /**
     * Takes effect at the next redraw and is overwritten by the next setProgress accepted outside
     * a drag.
     */
    public void setTextTitle (String txt) {
        title = txt;
    }

    public interface OnChangeListener {
        void onTrackingTouchStart(CustomSeekBar seekBar);

        void onProgressChanged(CustomSeekBar seekBar);

        void onTrackingTouchFinish(CustomSeekBar seekBar);
    }

    public CustomSeekBar(Context context) {
        super(context);
        init(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTrackTouch = TRACKTOUCH_NONE;
        isTrackingTouch = false;
        mTrackingTouchSleepTime = 0;
        setBackgroundColor(Color.TRANSPARENT);

        //画背景的Bar
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setDither(true);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(Color.parseColor("#e5e5e5"));

        //画进度的Bar
        mProgressPaint = new Paint();
        mProgressPaint.setDither(true);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(Color.parseColor("#1890FF"));

        //画拖动圆点
        mThumbPaint = new Paint();
        mThumbPaint.setDither(true);
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setColor(Color.parseColor("#1890FF"));

        textThumbPaint = new Paint();
        textThumbPaint.setTextSize(36);
        textThumbPaint.setTextAlign(Paint.Align.CENTER);
        textThumbPaint.setDither(true);
        textThumbPaint.setAntiAlias(true);
        textThumbPaint.setColor(Color.parseColor("#ffffff"));

        // An empty drawable replaces the stock thumb image; the visible thumb is the circle drawn
        // in onDraw.
        setThumb(new BitmapDrawable());

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mTrackTouch == TRACKTOUCH_START && mOnChangeListener != null) {
                    mOnChangeListener.onProgressChanged(CustomSeekBar.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
                // Cancelling the pending reset keeps the state at START when a new drag begins
                // inside the delay window, so onTrackingTouchStart is not fired a second time.
                mHandler.removeCallbacks(mRunnable);
                if (mTrackTouch == TRACKTOUCH_NONE) {
                    setTrackTouch(TRACKTOUCH_START);
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onTrackingTouchStart(CustomSeekBar.this);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                if (mTrackTouch == TRACKTOUCH_START) {
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onTrackingTouchFinish(CustomSeekBar.this);
                    }
                    // setProgress stays blocked until this runnable resets the state.
                    mHandler.postDelayed(mRunnable, mTrackingTouchSleepTime);
                }
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Thumb radius comes from the view height: at height 60 it is 20 while dragging and 30
        // otherwise, and the bar's half height is 15, giving a 30 px tall track.
        int thumbPicW = isTrackingTouch ? getHeight() / 3 : getHeight() / 2;
        int barH = getHeight() / 4;
        // At progress 0 the track starts one thumb radius in from the left edge.
        int marginLeft = getProgress() > 0 ? 0 : thumbPicW;

        // Corner radius equals the thumb radius, so the track ends are fully rounded.
        canvas.drawRoundRect(new RectF(marginLeft, getHeight() / 2 - barH, getWidth(), getHeight() / 2 + barH), thumbPicW, thumbPicW, mBackgroundPaint);
        // The fill, thumb and label are skipped when max is 0, since every position is divided by
        // max.
        if (getMax() != 0) {
            int progress = (int) ((float) getSecondaryProgress() / getMax() * getWidth());
            RectF secondRect = new RectF(marginLeft, getHeight() / 2 - barH, progress, getHeight() / 2 + barH);
            // The fill ends at progress / max of the width: 30 of 100 on a 400 px view gives x =
            // 120.
            progress = (int) ((float) getProgress() / getMax() * getWidth());
            RectF firstRect = new RectF(marginLeft, getHeight() / 2 - barH, progress, getHeight() / 2 + barH);
            canvas.drawRoundRect(firstRect, thumbPicW, thumbPicW, mProgressPaint);
            progress = (int) ((float) getProgress() / getMax() * getWidth());

            // The thumb centre is the fill end, kept at least one radius from the left and pulled
            // back from the right. At width 400 and radius 30, x = 120 stays 120, x = 0 becomes
            // 30, and x = 380 (380 + 30 > 400) becomes 370.
            int progress2 = progress+thumbPicW;
            if(progress2 > getWidth()) {
                progress2 = getWidth() - thumbPicW;
            } else {
                progress2 = Math.max(progress, thumbPicW);
            }

            canvas.drawCircle(progress2, getHeight() / 2, thumbPicW, mThumbPaint);
            Paint.FontMetrics fontMetrics = textThumbPaint.getFontMetrics();
            float textX = progress2;
            // Baseline offset that centres the text's ascent-to-descent box on the view's vertical
            // middle.
            float textY = getHeight() / 2 + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(title, textX, textY, textThumbPaint);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is the offset from the midpoint plus 17. With max 20, progress 10 gives "17"
        // and progress 14 gives "21".
        // Ignored during a drag and its delay window, and while max is 0.
        if (mTrackTouch == TRACKTOUCH_NONE && getMax() != 0) {
            title = ((progress - getMax()/2) + 17) + "";
            super.setProgress(progress);
        }
        // Redraws even when the new value was ignored; postInvalidate may be called off the UI
        // thread.
        postInvalidate();
    }

    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        super.setSecondaryProgress(secondaryProgress);
        postInvalidate();
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        postInvalidate();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setTrackTouch(TRACKTOUCH_NONE);
        }
    };

    /**
     * Called from the UI-thread listener and from mRunnable.
     */
    private synchronized void setTrackTouch(int status) {
        mTrackTouch = status;
    }

    public void setBackgroundPaintColor(int color) {
        mBackgroundPaint.setColor(color);
        postInvalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        postInvalidate();
    }

    public void setThumbColor(int color) {
        mThumbPaint.setColor(color);
        postInvalidate();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    /**
     * Read when a drag ends, so a change applies from the next drag on.
     */
    public void setTrackingTouchSleepTime(int sleepTime) {
        mTrackingTouchSleepTime = sleepTime;
    }
}
