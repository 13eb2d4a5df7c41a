/*
 * Holds a server response of question sections (StyleItems) and flattens them into answer-card
 * data. setDataList walks each section and builds two views of the same questions: dataList, every
 * question in section order, and cardTypeList, one CardDataType per section with that section's
 * questions. Both lists are built from the list passed in, not from the styleItems field, so the
 * caller must hand them over, for example getStyleItems(). Fields with no annotation map to JSON
 * keys named exactly like the fields.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean;

import com.google.gson.annotations.SerializedName;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerContentCardBean implements Serializable {

    private String ReturnMessage;
    private String APPEName;
    private String GenDate;

    @SerializedName("StyleItems")
    private List<ServerStyleItemsBean> styleItems = new ArrayList<>();

    /**
     * All questions from every question-bearing section, in order; filled only by setDataList.
     */
    private List<CardDataBean> dataList = new ArrayList<>();

    /**
     * One entry per section passed to setDataList, in the same order, including sections that hold
     * no questions.
     */
    private List<CardDataType> cardTypeList = new ArrayList<>();

    public String getReturnMessage() {
        return ReturnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        ReturnMessage = returnMessage;
    }

    public String getAPPEName() {
        return APPEName;
    }

    public void setAPPEName(String APPEName) {
        this.APPEName = APPEName;
    }

    public String getGenDate() {
        return GenDate;
    }

    public void setGenDate(String genDate) {
        GenDate = genDate;
    }

    public List<ServerStyleItemsBean> getStyleItems() {
        return styleItems;
    }

    public void setStyleItems(List<ServerStyleItemsBean> styleItems) {
        this.styleItems = styleItems;
    }

    public List<CardDataType> getCardTypeList() {
        return cardTypeList;
    }

    public List<CardDataBean> getDataList() {
        return dataList;
    }

    /**
     * A null list is ignored and both lists keep their contents. For example, sections [ATEST with
     * 2 questions, a section of another type with 3, XTEST with 1] give dataList 3 beans and
     * cardTypeList 3 entries, the middle one with an empty question list.
     */
    public void setDataList(List<ServerStyleItemsBean> styleItems) {
        if (styleItems == null) return;
        this.dataList.clear();
        List<CardDataBean> dataBeans = new ArrayList<>();
        dataBeans.clear();
        this.cardTypeList.clear();

        for (int i = 0; i < styleItems.size(); i++) {
            CardDataType dataType = new CardDataType();
            dataType.setType(styleItems.get(i).getType());
            dataType.setStyle(styleItems.get(i).getStyle());
            List<CardDataBean> dataBeans1 = new ArrayList<>();
            dataBeans1.clear();
            // Only these three section types yield questions; a section of any other type still
            // adds a CardDataType, but with no data beans.
            if ("ATEST".equals(styleItems.get(i).getType()) || "XTEST".equals(styleItems.get(i).getType()) || "PDTEST".equals(styleItems.get(i).getType())) {
                for (int j = 0; j < styleItems.get(i).getTestItemBeanList().size(); j++) {
                    CardDataBean cardDataBean = new CardDataBean();
                    cardDataBean.setStyle(styleItems.get(i).getStyle());
                    cardDataBean.setTestType(styleItems.get(i).getType());
                    cardDataBean.setId(styleItems.get(i).getTestItemBeanList().get(j).getAllTestID());
                    cardDataBean.setTitle(styleItems.get(i).getTestItemBeanList().get(j).getTitle());
                    cardDataBean.setExplain(styleItems.get(i).getTestItemBeanList().get(j).getExplain());
                    cardDataBean.setTestPoint(styleItems.get(i).getTestItemBeanList().get(j).getTestPoint());
                    cardDataBean.setAnswer(styleItems.get(i).getTestItemBeanList().get(j).getAnswer());
                    cardDataBean.setChapterID(styleItems.get(i).getTestItemBeanList().get(j).getCptID());
                    // The score is taken from the section, so every question in a section carries
                    // the same score string.
                    cardDataBean.setScore(styleItems.get(i).getScore());

                    List<String> selectedItems = new ArrayList<>();
                    selectedItems.clear();
                    // Only each option's content is kept, in server order; its ItemName is
                    // dropped.
                    for (int k = 0; k < styleItems.get(i).getTestItemBeanList().get(j).getSelectedItemsList().size(); k++) {
                        ServerTestItemBean.SelectedItems selectedItem = styleItems.get(i).getTestItemBeanList().get(j).getSelectedItemsList().get(k);
                        selectedItems.add(selectedItem.getContent());
                    }
                    cardDataBean.setSelectedItem(selectedItems);
                    // The same CardDataBean object goes into both lists, so a change made through
                    // one shows in the other.
                    dataBeans.add(cardDataBean);
                    dataBeans1.add(cardDataBean);
                }
            }
            dataType.setDataBeans(dataBeans1);
            cardTypeList.add(dataType);

        }

        this.dataList.addAll(dataBeans);
    }
}
