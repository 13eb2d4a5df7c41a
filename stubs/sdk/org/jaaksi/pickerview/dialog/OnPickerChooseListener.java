// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.dialog;

/**
 * Told when a picker dialog's buttons are pressed. onConfirm returning false keeps the dialog open.
 */
public interface OnPickerChooseListener {

    boolean onConfirm();

    void onCancel();
}
