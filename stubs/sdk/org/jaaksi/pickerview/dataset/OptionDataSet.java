// Stand-in for the pickerview library (org.jaaksi:pickerview), not served here: written from the app's callers.
package org.jaaksi.pickerview.dataset;

import java.util.List;

/**
 * One entry of an OptionPicker column: the text shown, the value it stands for, and the entries of
 * the next column when this one is picked (null or empty for none).
 */
public interface OptionDataSet {

    CharSequence getCharSequence();

    String getValue();

    List<? extends OptionDataSet> getSubs();
}
