/*
 * Reports keyboard show and hide changes, with the keyboard's height, to one listener. It watches
 * each global layout pass while attached and compares the root view's height with the bottom of
 * the visible window frame. Only changes of state are reported, not every layout pass.
 */
package com.peltavio.xxy.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Layout that tells when the soft keyboard shows or hides, with the keyboard's height.
 */
public class KeyBoardLayout extends FrameLayout {

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

    private KeyboardListener keyboardListener;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // A gap larger than a quarter of the root view's height counts as a keyboard: with a root
        // of 2000 px and a visible bottom of 1200, the gap is 800 > 500, so it counts as shown. A
        // 100 px gap stays hidden.
        boolean nowShown = keyboardHeight > screenHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (keyboardListener != null) {
                // When the keyboard hides, height 0 is reported.
                keyboardListener.onKeyboardStateChanged(nowShown, nowShown ? keyboardHeight : 0);
            }
        }
    };

    public KeyBoardLayout(Context context) {
        this(context, null);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the same listener instance on detach stops callbacks to a layout that has left
        // the window.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
