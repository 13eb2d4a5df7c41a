/*
 * Supplies a bottom-anchored dialog for a pickerview picker through the IPickerDialog hooks.
 * onCreate must run before showDialog or any click. It inflates a layout with cancel and confirm
 * buttons, inserts the picker's view, and builds a Dialog whose window is full width, content
 * height, bottom gravity, with a custom animation. Clicks do nothing while the picker reports it
 * cannot select. Confirm asks the listener, if one is set, whether to close, then dismisses and
 * tells the picker to confirm. Cancel dismisses first, then notifies the listener.
 */
package com.peltavio.xxy.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavio.xxy.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;

public class PickerDialog implements IPickerDialog, View.OnClickListener {

    /**
     * Static, so shared by every instance; it is read only when onCreate builds a dialog, so a
     * change affects dialogs built afterwards.
     */
    public static boolean sDefaultCanceledOnTouchOutside = true;

    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    protected OnPickerChooseListener mOnPickerChooseListener;
    private Dialog dialog;
    private BasePicker picker;

    public void setOnPickerChooseListener(OnPickerChooseListener listener) {
        this.mOnPickerChooseListener = listener;
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public void onCreate(final BasePicker picker) {
        this.picker = picker;
        LinearLayout content = picker.view();
        Context context = content.getContext();
        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pickerview_custom, null);
        this.mBtnCancel = (TextView) container.findViewById(R.id.btn_cancel);
        this.mBtnConfirm = (TextView) container.findViewById(R.id.btn_confirm);
        this.mBtnCancel.setOnClickListener(this);
        this.mBtnConfirm.setOnClickListener(this);
        // addView at index 2 needs the inflated layout to already hold at least two children, or
        // it throws.
        container.addView(content, 2);
        this.dialog = new Dialog(context, R.style.dialog_pickerview) {
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The outer field is already assigned here, because Dialog.onCreate runs on the
                // first show, after construction has finished.
                Window window = PickerDialog.this.dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_dialog_anim);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        };
        this.dialog.setCanceledOnTouchOutside(sDefaultCanceledOnTouchOutside);
        this.dialog.setContentView(container);
    }

    public void showDialog() {
        this.dialog.show();
    }

    public void onClick(View v) {
        // While canSelected is false, both buttons are ignored and the dialog stays open.
        if (picker.canSelected()) {
            if (v == this.getBtnConfirm()) {
                // A listener returning false keeps the dialog open and skips picker.onConfirm;
                // with no listener set, confirm always closes.
                if (this.mOnPickerChooseListener == null || this.mOnPickerChooseListener.onConfirm()) {
                    dialog.dismiss();
                    picker.onConfirm();
                }
            } else if (v == this.getBtnCancel()) {
                // The dialog is dismissed before the listener's onCancel runs.
                this.onCancel();
                if (this.mOnPickerChooseListener != null) {
                    this.mOnPickerChooseListener.onCancel();
                }
            }

        }
    }

    public View getBtnCancel() {
        return this.mBtnCancel;
    }

    public View getBtnConfirm() {
        return this.mBtnConfirm;
    }

    public void onCancel() {
        this.dialog.dismiss();
    }
}
