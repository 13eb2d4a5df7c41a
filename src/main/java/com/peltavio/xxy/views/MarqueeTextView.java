/*
 * A text view whose constructors pass straight to the parent; its one change in behaviour is
 * answering every isFocused query with true.
 */
package com.peltavio.xxy.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(@NonNull Context context) {
        super(context);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 始终视为获得焦点，以便跑马灯效果持续滚动
    @Override
    public boolean isFocused() {
        // Any code that reads isFocused on this view gets true, whatever the real focus state.
        return true;
    }
}
