/*
 * Holds a list of HistoryBean rows and a separate count. setData replaces the list contents in
 * place and ignores null, so getData always returns the same list object.
 */
package com.peltavio.xxy.main.my.history;

import com.peltavio.xxy.main.my.history.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryModel {

    private List<HistoryBean> data = new ArrayList<>();
    /**
     * Set only by the caller, so it need not match data.size().
     */
    private int dataCount;

    public HistoryModel() {
    }

    public List<HistoryBean> getData() {
        return data;
    }

    public void setData(List<HistoryBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
        }

    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }
}
