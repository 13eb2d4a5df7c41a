// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

/**
 * The dialog a picker is shown in. A picker hands itself to onCreate once, when it is created,
 * and calls showDialog from show().
 */
public interface IPickerDialog {

    void onCreate(BasePicker picker);

    void showDialog();
}
