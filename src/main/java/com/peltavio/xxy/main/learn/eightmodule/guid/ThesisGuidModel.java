/*
 * Keeps the title and info lists for the thesis screen as two fixed list objects whose contents
 * are replaced in place.
 */
package com.peltavio.xxy.main.learn.eightmodule.guid;

import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;

import java.util.ArrayList;
import java.util.List;

public class ThesisGuidModel {

    private List<InfoTitleBean> dataTitleList = new ArrayList<>();
    private List<InfoListBean> dataInfoList = new ArrayList<>();

    public List<InfoTitleBean> getDataTitleList() {
        return dataTitleList;
    }

    /**
     * Clearing and refilling keeps the same list instance the getter hands out, so holders of that
     * list see the new data; a null argument leaves the old contents.
     */
    public void setDataTitleList(List<InfoTitleBean> list) {
        if (list != null){
            dataTitleList.clear();
            dataTitleList.addAll(list);
        }
    }

    public List<InfoListBean> getDataInfoList() {
        return dataInfoList;
    }

    public void setDataInfoList(List<InfoListBean> list) {
        if (list != null){
            dataInfoList.clear();
            dataInfoList.addAll(list);
        }
    }

}
