/*
 * Moves a view with the finger inside its parent and reports drag progress, drag end or a click to
 * one optional listener. ACTION_DOWN records the start point and clears the dragging flag. Each
 * ACTION_MOVE compares the total travel since the down point with the system touch slop; once past
 * it, every move shifts the view by the step since the previous event. ACTION_UP or ACTION_CANCEL
 * ends the gesture and resets the flag.
 */
package com.peltavio.xxy.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets a floating view be dragged inside its parent; a touch that does not move is a click.
 */
public class DragTouchListener implements View.OnTouchListener {

    public interface OnDragListener {
        void onDragging(View view);

        void onDragFinish(View view);

        void onClick(View view);
    }

    private final View dragView;
    private OnDragListener onDragListener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragTouchListener(View dragView) {
        this.dragView = dragView;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, and coordinates
                // relative to it would shift with it.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // This is the step since the previous event, read before lastX and lastY are
                // updated below.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Slop is measured from the down point, so small moves add up: with a slop of 16
                // px, moves of 10 px and then 10 px give 20 px and start dragging at the second.
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(dx, dy);
                    if (onDragListener != null) {
                        onDragListener.onDragging(dragView);
                    }
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onDragListener != null) {
                    if (dragging) {
                        onDragListener.onDragFinish(dragView);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onDragListener.onClick(dragView);
                    }
                }
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    private void moveBy(float dx, float dy) {
        float x = dragView.getX() + dx;
        float y = dragView.getY() + dy;
        if (dragView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) dragView.getParent();
            // The view is kept inside the parent: with a parent 1080 px wide and a view 200 px
            // wide, x = 950 becomes 880 and x = -5 becomes 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - dragView.getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - dragView.getHeight()));
        }
        dragView.setX(x);
        dragView.setY(y);
    }
}
