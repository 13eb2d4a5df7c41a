/*
 * Groups history entries under one date string; dataList starts as an empty list, so getDataList
 * returns null only if setDataList was given null.
 */
package com.peltavio.xxy.main.my.history.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryDateBean implements Serializable {
    private String dataTime;
    private List<HistoryBean> dataList =new ArrayList<>();

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public List<HistoryBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HistoryBean> dataList) {
        this.dataList = dataList;
    }
}
