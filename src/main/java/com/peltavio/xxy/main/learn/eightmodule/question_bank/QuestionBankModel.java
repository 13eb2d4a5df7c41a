/*
 * Holds the first-, second- and third-level category lists, and is Serializable so the whole model
 * can go into an Intent extra.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank;

import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBankModel implements Serializable {

    //一级列表数据
    private List<TreePointBean> oneDataList = new ArrayList();
    //二级列表数据
    private List<TreePointBean> twoDataList = new ArrayList();
    //三级列表数据
    private List<TreePointBean> threeDataList = new ArrayList();

    public List<TreePointBean> getOneDataList() {
        return oneDataList;
    }

    /**
     * Null input is ignored and leaves the current contents. Otherwise the contents are replaced
     * in place and the list instance is kept, so an adapter holding getOneDataList() sees the new
     * items without being handed a new list. The other two setters work the same way.
     */
    public void setOneDataList(List<TreePointBean> datas) {
        if (datas != null) {
            this.oneDataList.clear();
            this.oneDataList.addAll(datas);
        }
    }

    public List<TreePointBean> getTwoDataList() {
        return twoDataList;
    }

    public void setTwoDataList(List<TreePointBean> datas) {
        if (datas != null) {
            this.twoDataList.clear();
            this.twoDataList.addAll(datas);
        }
    }

    public List<TreePointBean> getThreeDataList() {
        return threeDataList;
    }

    public void setThreeDataList(List<TreePointBean> datas) {
        if (datas != null) {
            this.threeDataList.clear();
            this.threeDataList.addAll(datas);
        }
    }
}
