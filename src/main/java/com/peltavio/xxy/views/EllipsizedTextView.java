/*
 * Cuts multi-line text with a trailing ellipsis: it lays the full text out at the view's current
 * width and clips it to the summed width of the first mMaxLines lines. The untruncated text is
 * kept in mFullText. Text set before layout, when the width is 0, passes through unchanged, and
 * onSizeChanged calls setText again with the full text once the width changes. mMaxLines comes
 * from android:maxLines at construction and is updated by setMaxLines.
 */
package com.peltavio.xxy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizedTextView extends AppCompatTextView {
    private int mMaxLines;
    private CharSequence mFullText;

    public EllipsizedTextView(@NonNull Context context) {
        this(context, null);
    }

    public EllipsizedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                // android.R.attr.maxLines 这个属性来自于系统定义的命名空间，所以需要添加 android 的前缀
                new int[]{android.R.attr.maxLines},
                defStyleAttr,
                0
        );
        // Defaults to 1 when the attribute is absent, and 1 turns clipping off in setText.
        mMaxLines = typedArray.getInteger(0, 1);
        typedArray.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Saved before any early return, so a later resize always starts from the text the caller
        // gave.
        mFullText = text;
        // 判断传进来的文本内容是否有效，如果无效就交给父类处理
        if (text == null || text.length() <= 0) {
            super.setText(text, type);
            return;
        }
        // 只针对多行文本处理
        if (mMaxLines == Integer.MAX_VALUE || mMaxLines <= 1) {
            super.setText(text, type);
            return;
        }
        // 获取控件的测量宽度，为 0 就不处理了，交给父类去处理
        int width = getWidth();
        if (width == 0) {
            super.setText(text, type);
            return;
        }
        // This layout only supplies line widths at the current view width; it is never drawn.
        StaticLayout staticLayout = new StaticLayout(
                text,
                getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
        );
        // 控件的最大可用宽度，也就是可以显示文字的最大宽度，指定行数的文本宽度之和
        float maxAvailableWidth = 0;
        // The budget is the sum of the first mMaxLines line widths. Lines of 200, 180 and 150 px
        // give 530 px, and ellipsize cuts the text to fit that length. A shorter text has fewer
        // lines to add.
        for (int i = 0; i < mMaxLines && i < staticLayout.getLineCount(); i++) {
            maxAvailableWidth += staticLayout.getLineWidth(i);
        }
        // 裁剪文本
        text = TextUtils.ellipsize(
                text,
                getPaint(),
                maxAvailableWidth,
                TextUtils.TruncateAt.END
        );
        super.setText(text, type);
    }

    /**
     * 监听控件大小的改变，当宽度大于零的时候，对文字进行裁剪处理
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero width is skipped here because setText would pass the text through unclipped anyway.
        if (w > 0) {
            if (oldw != w) {
                // Applies the clipping again to the full text last set whenever the width
                // changes.
                setText(mFullText);
            }
        }
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        // The text already shown is not clipped again; the new limit applies at the next setText
        // or width change.
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
    }
}
