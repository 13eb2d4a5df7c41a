/*
 * Wraps an id and a name as a picker option: the picker shows the name, the value is the id as
 * text, and there are no sub-options.
 */
package com.peltavio.xxy.bean;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class PickerBean implements OptionDataSet {
    public int id;
    public String name;

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public String getValue() {
        return String.valueOf(id);
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }
}
