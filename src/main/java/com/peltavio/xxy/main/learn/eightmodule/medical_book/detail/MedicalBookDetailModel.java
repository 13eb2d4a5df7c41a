/*
 * Holds the state behind a book detail screen and turns grouped practice data into answer-card
 * data. setData3gList replaces the stored groups and then rebuilds two derived lists from them:
 * cardTypeList, one CardDataType per group, and dataList, every question across all groups in
 * order. The derived lists have no setters; they are rebuilt by setCardTypeList, which
 * setData3gList calls.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.detail;

import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.Practice3GBean;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.Practice3GTypeBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalBookDetailModel implements Serializable {

    private KCDetailBean data;
    private String isVip;
    private String kcId;
    private String kcFileType;

    /**
     * Never reassigned in the shown code: setData3gList refills this same list, so a list obtained
     * earlier from getData3gList sees the new contents.
     */
    private List<Practice3GTypeBean> data3gList = new ArrayList<>();

    private List<CardDataBean> dataList = new ArrayList<>();
    private List<CardDataType> cardTypeList = new ArrayList<>();


    public KCDetailBean getData() {
        return data;
    }

    public void setData(KCDetailBean data) {
        this.data = data;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getKcId() {
        return kcId;
    }

    public void setKcId(String kcId) {
        this.kcId = kcId;
    }

    public List<Practice3GTypeBean> getData3gList() {
        return data3gList;
    }

    public void setData3gList(List<Practice3GTypeBean> data3gList) {
        if (data3gList != null) {
            // Copying first lets a caller pass the list from getData3gList itself; clearing it
            // directly would empty the source before addAll.
            List<Practice3GTypeBean> copy = new ArrayList<>(data3gList);
            this.data3gList.clear();
            this.data3gList.addAll(copy);
        }
        // Runs even when the argument was null, so the derived lists are rebuilt from the groups
        // already stored.
        setCardTypeList(this.data3gList);
    }

    /**
     * Clears both derived lists and walks group, then paper, then question. Example: a group with
     * 2 papers of 3 questions each yields one CardDataType holding 6 beans, and those 6 are also
     * appended to dataList; a second group of 4 questions makes dataList 10 long. Each bean is the
     * same object in both lists.
     */
    public void setCardTypeList(List<Practice3GTypeBean> data3gList) {
        if (cardTypeList != null) {
            dataList.clear();
            cardTypeList.clear();
            for (int i = 0; i < data3gList.size(); i++) {
                Practice3GTypeBean typeBean = data3gList.get(i);
                CardDataType typeData = new CardDataType();
                typeData.setStyle(typeBean.getStyle());
                typeData.setType(typeBean.getType());
                List<CardDataBean> list = new ArrayList<>();
                list.clear();
                for (int j = 0; j < typeBean.getData().size(); j++) {
                    Practice3GBean paper = typeBean.getData().get(j);
                    for (int k = 0; k < paper.getTestJSON().size(); k++) {
                        Practice3GBean.TestJSONBean jsonBean = paper.getTestJSON().get(k);
                        CardDataBean bean = new CardDataBean();

                        bean.setStyle(typeBean.getStyle());
                        bean.setTestType(typeBean.getType());
                        bean.setPaperStyleID(paper.getPaperStyleID() + "");
                        bean.setPaperID(paper.getPaperID() + "");
                        bean.setScore(paper.getScore());
                        bean.setPaperTestID(paper.getPaperTestID());

                        // The question's ID fills both id and testID, so the two always match on a
                        // bean built here.
                        bean.setId(jsonBean.getID() + "");
                        bean.setTestID(jsonBean.getID() + "");
                        bean.setTitle(jsonBean.getTitle());
                        bean.setExplain(jsonBean.getExplain());
                        bean.setSelectedItem(jsonBean.getSelectedItem());
                        bean.setAnswer(jsonBean.getAnswer());
                        list.add(bean);
                        dataList.add(bean);
                    }
                }
                typeData.setDataBeans(list);
                cardTypeList.add(typeData);
            }
        }
    }

    public String getKcFileType() {
        return kcFileType;
    }

    public void setKcFileType(String kcFileType) {
        this.kcFileType = kcFileType;
    }

    public List<CardDataBean> getDataList() {
        return dataList;
    }

    public List<CardDataType> getCardTypeList() {
        return cardTypeList;
    }
}
