/*
 * Draws an image span centred vertically between the line's top and bottom, instead of on the text
 * baseline.
 */
package com.peltavio.xxy.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the text line.
 */
public class CenterSpaceImageSpan extends ImageSpan {

    public CenterSpaceImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // With top 0, bottom 60 and an image 40 px tall, the offset is (60 - 40) / 2 = 10; integer
        // division drops any half pixel.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        // save and restore keep this translation from affecting text drawn after the span.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
