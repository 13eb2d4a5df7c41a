// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * A row of PickerView columns shown in a dialog. Subclasses add the columns and turn the selection
 * into their listener's answer in onConfirm.
 */
public abstract class BasePicker {

    /**
     * Styles each column before it is added to the row; params are its layout params (weight 1).
     */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context mContext;
    private final Interceptor mInterceptor;
    private final LinearLayout mRoot;
    private IPickerDialog mDialog;

    protected BasePicker(Context context, Interceptor interceptor) {
        mContext = context;
        mInterceptor = interceptor;
        mRoot = new LinearLayout(context);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a column tagged with tag, styled by the interceptor.
     */
    protected PickerView addPicker(Object tag) {
        PickerView pickerView = new PickerView(mContext);
        pickerView.setTag(tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView, params);
        }
        mRoot.addView(pickerView, params);
        return pickerView;
    }

    /**
     * Creates the dialog; the builders call it once the columns exist.
     */
    protected void initDialog() {
        mDialog = new DefaultPickerDialog();
        mDialog.onCreate(this);
    }

    public LinearLayout view() {
        return mRoot;
    }

    public IPickerDialog dialog() {
        return mDialog;
    }

    public void show() {
        mDialog.showDialog();
    }

    public void setPickerBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    /**
     * False while a column is being dragged.
     */
    public boolean canSelected() {
        for (int i = 0; i < mRoot.getChildCount(); i++) {
            if (((PickerView) mRoot.getChildAt(i)).isScrolling()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands the current selection to the listener.
     */
    public abstract void onConfirm();
}
