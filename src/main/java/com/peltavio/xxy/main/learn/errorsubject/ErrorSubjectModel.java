/*
 * Holds a page of wrong-question records and flattens them into answer-card rows. The raw list,
 * filled by Gson from the "list" key or by setData, is a list of question groups. clearUserAnswer
 * and the two-argument setDataList each walk those groups and build one CardDataBean per ordinary
 * question, or one per sub-item for BTEST and A3TEST groups. Every row goes both into the flat
 * dataList and into the CardDataType for its group, and the _clone lists then receive the same
 * objects. removeItem edits only the raw groups, so the card lists change only when one of the
 * builders runs again.
 */
package com.peltavio.xxy.main.learn.errorsubject;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.peltavio.xxy.answercard.bean.A3TestItem;
import com.peltavio.xxy.answercard.bean.BTestItem;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.answercard.bean.ExamQuestionBean;
import com.peltavio.xxy.answercard.bean.ExamQuestionTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also writes all five lists; that
 * succeeds only if their element types are serializable too.
 */
public class ErrorSubjectModel implements Serializable {

    private int dataCount; // 总记录数
    private int pageCount; // 总页数

    /**
     * When the JSON carries the key "list", Gson sets this field to the list it parsed, replacing
     * the initial empty one.
     */
    @SerializedName("list")
    private List<ExamQuestionTypeBean> data = new ArrayList<>();

    /**
     * Flat list of card rows in group order, then question order, then sub-item order; rebuilt by
     * clearUserAnswer and setDataList(List, int), while setDataList(List) can swap in another list
     * object.
     */
    private List<CardDataBean> dataList = new ArrayList<>();

    /**
     * One CardDataType per question group, each holding the same CardDataBean objects that also
     * appear in dataList.
     */
    private List<CardDataType> cardTypeList = new ArrayList<>();

    /**
     * Refilled at the end of each build with the same element objects as dataList and
     * cardTypeList, so edits to a bean show in both, while adding or removing in one list leaves
     * the other as it was.
     */
    private List<CardDataBean> dataList_clone = new ArrayList<>();
    private List<CardDataType> cardTypeList_clone = new ArrayList<>();

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ExamQuestionTypeBean> getData() {
        return data;
    }

    /**
     * Copies into the existing list rather than replacing it, so callers holding the list from
     * getData see the new contents. Null is ignored, and the identity check stops clear() from
     * emptying the list before addAll could copy it when getData() itself is passed back in.
     */
    public void setData(List<ExamQuestionTypeBean> data) {
        if(data != null && data != this.data){
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public List<CardDataBean> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference itself, unlike setData and setCardTypeList; cardTypeList and
     * both clone lists are left as they were.
     */
    public void setDataList(List<CardDataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Rebuilds the card lists from data with every answer blanked: each source ExamQuestionBean
     * has its user answer set to an empty string before it is copied, and every row gets
     * examResultID -1. It does not copy createTime2 or updateTime; otherwise its rows match those
     * of setDataList(data, id).
     */
    public void clearUserAnswer() {
        if(data != null){

            // The fields are cleared first; rows are gathered in the local list that shadows the
            // field name and appended to the field only after every group is built.
            dataList.clear();
            dataList_clone.clear();
            final List<CardDataBean> dataList = new ArrayList<>();
            dataList.clear();

            cardTypeList.clear();
            cardTypeList_clone.clear();

            // Example: an A3TEST group whose single question has three sub-items, followed by a
            // plain group with two questions, yields five rows and two CardDataType entries
            // holding three and two rows.
            for (ExamQuestionTypeBean item : data){
                CardDataType cardDataType = new CardDataType();
                cardDataType.setType(item.getType());
                cardDataType.setStyle(item.getStyle());

                final List<CardDataBean> itemCardList = new ArrayList<>();
                itemCardList.clear();

                // The branch is chosen by the group's type, so every question in one group is
                // handled the same way.
                for (ExamQuestionBean questionBean : item.getQuestionList()){
                    // The constant is on the left of equals, so a null group type falls through to
                    // the plain branch instead of throwing.
                    if("BTEST".equals(item.getType())){
                        // BTEST rows take title, explanation, test point, answers and sorting from
                        // the sub-item, and ids and scoring from the parent question, so all rows
                        // of one question share its id.
                        for (BTestItem bTestItem : questionBean.getbTestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setbId(bTestItem.getId());
                            cardDataBean.setBType(bTestItem.getTestType());
                            cardDataBean.setTitle(bTestItem.getTitle());
                            cardDataBean.setExplain(bTestItem.getExplain());
                            cardDataBean.setTestPoint(bTestItem.getTestPoint());
                            // A String answer goes to setAnswer; anything else, null included, is
                            // cast to List and stored through setAnswerList.
                            if(bTestItem.getAnswers() instanceof String){
                                cardDataBean.setAnswer((String)bTestItem.getAnswers());
                            }else {
                                cardDataBean.setAnswerList((List) bTestItem.getAnswers());
                            }
                            cardDataBean.setSorting(bTestItem.getSorting());
                            cardDataBean.setStyle(item.getStyle());
                            cardDataBean.setTestType(item.getType());
                            cardDataBean.setId(questionBean.getId());
                            cardDataBean.setPaperID(questionBean.getPaperID());
                            cardDataBean.setPaperTestID(questionBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(questionBean.getPaperStyleId());
                            cardDataBean.setChildID(questionBean.getChildId());
                            cardDataBean.setChapterID(questionBean.getChapterId());
                            cardDataBean.setTestID(questionBean.getTestId());
                            cardDataBean.setStyleId(questionBean.getStyleId());
                            cardDataBean.setAppID(questionBean.getAppId());
                            // The answer is blanked on the parent question, so with several
                            // sub-items the same question is blanked once per sub-item.
                            questionBean.setUserAnswer("");
                            cardDataBean.setUserAnswer(questionBean.getUserAnswer());
                            cardDataBean.setIsRight(questionBean.getIsRight());
                            cardDataBean.setScore(questionBean.getScore());
                            cardDataBean.setIsAnswer(questionBean.getIsAnswer());
                            cardDataBean.setChildTestCount(questionBean.getChildTestCount());
                            cardDataBean.setSelectedItem(questionBean.getSelectedItem());
                            cardDataBean.setExamID(questionBean.getExamID());
                            cardDataBean.setExamName(questionBean.getExamName());
                            cardDataBean.setAppEName(questionBean.getAppEName());
                            cardDataBean.setCreateTime(questionBean.getCreateTime());
                            cardDataBean.setExamResultID(-1);

                            dataList.add(cardDataBean);
                            itemCardList.add(cardDataBean);
                        }
                    }else if("A3TEST".equals(item.getType())){
                        // A3TEST rows use the parent's main title as the A3 title and take answer
                        // and selected item from the sub-item; no answer list or answer count is
                        // set here.
                        for (A3TestItem a3TestItem : questionBean.getA3TestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setA3Id(a3TestItem.getId());
                            cardDataBean.setA3type(a3TestItem.getTestType());
                            cardDataBean.setTitle(a3TestItem.getTitle());
                            cardDataBean.setExplain(a3TestItem.getExplain());
                            cardDataBean.setTestPoint(a3TestItem.getTestPoint());
                            cardDataBean.setSorting(a3TestItem.getSorting());
                            cardDataBean.setSelectedItem(a3TestItem.getSelectedItem());
                            cardDataBean.setA3answer(a3TestItem.getAnswer());
                            cardDataBean.setStyle(item.getStyle());
                            cardDataBean.setTestType(item.getType());
                            cardDataBean.setId(questionBean.getId());
                            cardDataBean.setA3Title(questionBean.getMainTitle());
                            cardDataBean.setPaperID(questionBean.getPaperID());
                            cardDataBean.setPaperTestID(questionBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(questionBean.getPaperStyleId());
                            cardDataBean.setChildID(questionBean.getChildId());
                            cardDataBean.setTestID(questionBean.getTestId());
                            cardDataBean.setChapterID(questionBean.getChapterId());
                            cardDataBean.setStyleId(questionBean.getStyleId());
                            cardDataBean.setAppID(questionBean.getAppId());
                            cardDataBean.setIsRight(questionBean.getIsRight());
                            questionBean.setUserAnswer("");
                            cardDataBean.setUserAnswer(questionBean.getUserAnswer());
                            cardDataBean.setScore(questionBean.getScore());
                            cardDataBean.setIsAnswer(questionBean.getIsAnswer());
                            cardDataBean.setChildTestCount(questionBean.getChildTestCount());
                            cardDataBean.setExamID(questionBean.getExamID());
                            cardDataBean.setExamName(questionBean.getExamName());
                            cardDataBean.setAppEName(questionBean.getAppEName());
                            cardDataBean.setCreateTime(questionBean.getCreateTime());
                            cardDataBean.setExamResultID(-1);

                            dataList.add(cardDataBean);
                            itemCardList.add(cardDataBean);
                        }
                    }else {
                        // Any other group type gives exactly one row per question, and this is the
                        // only branch that copies the answer count.
                        CardDataBean cardDataBean = new CardDataBean();
                        cardDataBean.setStyle(item.getStyle());
                        cardDataBean.setTestType(item.getType());
                        cardDataBean.setId(questionBean.getId());
                        cardDataBean.setTitle(questionBean.getTitle());
                        cardDataBean.setExplain(questionBean.getExplain());
                        cardDataBean.setTestPoint(questionBean.getTestPoint());
                        // Same String-or-List split as for BTEST answers, applied to the
                        // question's own answer.
                        if(questionBean.getAnswer() instanceof String){
                            cardDataBean.setAnswer((String)questionBean.getAnswer());
                        }else {
                            cardDataBean.setAnswerList((List) questionBean.getAnswer());
                        }
                        cardDataBean.setSorting(questionBean.getSorting());
                        cardDataBean.setPaperID(questionBean.getPaperID());
                        cardDataBean.setPaperTestID(questionBean.getPaperTestId());
                        cardDataBean.setPaperStyleID(questionBean.getPaperStyleId());
                        cardDataBean.setChildID(questionBean.getChildId());
                        cardDataBean.setChapterID(questionBean.getChapterId());
                        cardDataBean.setTestID(questionBean.getTestId());
                        cardDataBean.setStyleId(questionBean.getStyleId());
                        cardDataBean.setAppID(questionBean.getAppId());
                        questionBean.setUserAnswer("");
                        cardDataBean.setUserAnswer(questionBean.getUserAnswer());
                        cardDataBean.setIsRight(questionBean.getIsRight());
                        cardDataBean.setScore(questionBean.getScore());
                        cardDataBean.setIsAnswer(questionBean.getIsAnswer());
                        cardDataBean.setChildTestCount(questionBean.getChildTestCount());
                        cardDataBean.setSelectedItem(questionBean.getSelectedItem());
                        cardDataBean.setExamID(questionBean.getExamID());
                        cardDataBean.setExamName(questionBean.getExamName());
                        cardDataBean.setAppEName(questionBean.getAppEName());
                        cardDataBean.setCreateTime(questionBean.getCreateTime());
                        cardDataBean.setExamResultID(-1);

                        cardDataBean.setAnswerCount(questionBean.getAnswerCount());

                        dataList.add(cardDataBean);
                        itemCardList.add(cardDataBean);
                    }
                }
                // The group's list is attached even when empty, so a group with no questions still
                // adds an empty CardDataType.
                cardDataType.setDataBeans(itemCardList);
                cardTypeList.add(cardDataType);
            }

            // The clones are filled from the finished field list, so they hold the same objects in
            // the same order.
            this.dataList.addAll(dataList);
            dataList_clone.addAll(this.dataList);
            cardTypeList_clone.addAll(cardTypeList);
        }
    }

    /**
     * Removes the first question in data whose id equals itemId by TextUtils.equals, which also
     * treats two nulls as equal. The labeled break leaves both loops right after the removal, so
     * the for-each iterator is not advanced over the list it just changed. dataList, cardTypeList
     * and their clones keep the rows of the removed question until a builder runs again.
     */
    public void removeItem(String itemId){
        if(data != null){
            retry:
            for (ExamQuestionTypeBean questionTypeBean : data){
                for (ExamQuestionBean item : questionTypeBean.getQuestionList()){
                    if(TextUtils.equals(itemId,item.getId())){
                        questionTypeBean.getQuestionList().remove(item);
                        break retry;
                    }
                }
            }
        }
    }

    /**
     * Builds the card lists from itemList, keeping each question's user answer, and stamps every
     * row with examResultId plus createTime2 and updateTime. itemList is read but not stored, so
     * data stays as it was; a null itemList leaves every list untouched.
     */
    public void setDataList(List<ExamQuestionTypeBean> itemList,int examResultId) {
        if(itemList != null){

            // Same order of steps as clearUserAnswer: fields cleared, rows gathered in the local
            // list, then appended.
            dataList.clear();
            dataList_clone.clear();
            final List<CardDataBean> dataList = new ArrayList<>();
            dataList.clear();

            cardTypeList.clear();
            cardTypeList_clone.clear();

            for (ExamQuestionTypeBean item : itemList){
                CardDataType cardDataType = new CardDataType();
                cardDataType.setType(item.getType());
                cardDataType.setStyle(item.getStyle());

                final List<CardDataBean> itemCardList = new ArrayList<>();
                itemCardList.clear();

                for (ExamQuestionBean questionBean : item.getQuestionList()){
                    if("BTEST".equals(item.getType())){
                        // For BTEST and A3TEST an empty sub-item list gives no rows at all for
                        // that question.
                        for (BTestItem bTestItem : questionBean.getbTestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setbId(bTestItem.getId());
                            cardDataBean.setBType(bTestItem.getTestType());
                            cardDataBean.setTitle(bTestItem.getTitle());
                            cardDataBean.setExplain(bTestItem.getExplain());
                            cardDataBean.setTestPoint(bTestItem.getTestPoint());
                            if(bTestItem.getAnswers() instanceof String){
                                cardDataBean.setAnswer((String)bTestItem.getAnswers());
                            }else {
                                cardDataBean.setAnswerList((List) bTestItem.getAnswers());
                            }
                            cardDataBean.setSorting(bTestItem.getSorting());
                            cardDataBean.setStyle(item.getStyle());
                            cardDataBean.setTestType(item.getType());
                            cardDataBean.setId(questionBean.getId());
                            cardDataBean.setPaperID(questionBean.getPaperID());
                            cardDataBean.setPaperTestID(questionBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(questionBean.getPaperStyleId());
                            cardDataBean.setChildID(questionBean.getChildId());
                            cardDataBean.setChapterID(questionBean.getChapterId());
                            cardDataBean.setTestID(questionBean.getTestId());
                            cardDataBean.setStyleId(questionBean.getStyleId());
                            cardDataBean.setAppID(questionBean.getAppId());
                            cardDataBean.setUserAnswer(questionBean.getUserAnswer());
                            cardDataBean.setIsRight(questionBean.getIsRight());
                            cardDataBean.setScore(questionBean.getScore());
                            cardDataBean.setIsAnswer(questionBean.getIsAnswer());
                            cardDataBean.setChildTestCount(questionBean.getChildTestCount());
                            cardDataBean.setSelectedItem(questionBean.getSelectedItem());
                            cardDataBean.setExamID(questionBean.getExamID());
                            cardDataBean.setExamName(questionBean.getExamName());
                            cardDataBean.setAppEName(questionBean.getAppEName());
                            cardDataBean.setCreateTime(questionBean.getCreateTime());

                            // examResultId is copied as given; clearUserAnswer writes -1 in the
                            // same place.
                            cardDataBean.setExamResultID(examResultId);
                            cardDataBean.setCreateTime2(questionBean.getCreateTime2());
                            cardDataBean.setUpdateTime(questionBean.getUpdateTime());

                            dataList.add(cardDataBean);
                            itemCardList.add(cardDataBean);
                        }
                    }else if("A3TEST".equals(item.getType())){
                        for (A3TestItem a3TestItem : questionBean.getA3TestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setA3Id(a3TestItem.getId());
                            cardDataBean.setA3type(a3TestItem.getTestType());
                            cardDataBean.setTitle(a3TestItem.getTitle());
                            cardDataBean.setExplain(a3TestItem.getExplain());
                            cardDataBean.setTestPoint(a3TestItem.getTestPoint());
                            cardDataBean.setSorting(a3TestItem.getSorting());
                            cardDataBean.setSelectedItem(a3TestItem.getSelectedItem());
                            cardDataBean.setA3answer(a3TestItem.getAnswer());
                            cardDataBean.setStyle(item.getStyle());
                            cardDataBean.setTestType(item.getType());
                            cardDataBean.setId(questionBean.getId());
                            cardDataBean.setA3Title(questionBean.getMainTitle());
                            cardDataBean.setPaperID(questionBean.getPaperID());
                            cardDataBean.setPaperTestID(questionBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(questionBean.getPaperStyleId());
                            cardDataBean.setChildID(questionBean.getChildId());
                            cardDataBean.setTestID(questionBean.getTestId());
                            cardDataBean.setChapterID(questionBean.getChapterId());
                            cardDataBean.setStyleId(questionBean.getStyleId());
                            cardDataBean.setAppID(questionBean.getAppId());
                            cardDataBean.setIsRight(questionBean.getIsRight());
                            cardDataBean.setUserAnswer(questionBean.getUserAnswer());
                            cardDataBean.setScore(questionBean.getScore());
                            cardDataBean.setIsAnswer(questionBean.getIsAnswer());
                            cardDataBean.setChildTestCount(questionBean.getChildTestCount());
                            cardDataBean.setExamID(questionBean.getExamID());
                            cardDataBean.setExamName(questionBean.getExamName());
                            cardDataBean.setAppEName(questionBean.getAppEName());
                            cardDataBean.setCreateTime(questionBean.getCreateTime());

                            cardDataBean.setExamResultID(examResultId);
                            cardDataBean.setCreateTime2(questionBean.getCreateTime2());
                            cardDataBean.setUpdateTime(questionBean.getUpdateTime());

                            dataList.add(cardDataBean);
                            itemCardList.add(cardDataBean);
                        }
                    }else {
                        CardDataBean cardDataBean = new CardDataBean();
                        cardDataBean.setStyle(item.getStyle());
                        cardDataBean.setTestType(item.getType());
                        cardDataBean.setId(questionBean.getId());
                        cardDataBean.setTitle(questionBean.getTitle());
                        cardDataBean.setExplain(questionBean.getExplain());
                        cardDataBean.setTestPoint(questionBean.getTestPoint());
                        if(questionBean.getAnswer() instanceof String){
                            cardDataBean.setAnswer((String)questionBean.getAnswer());
                        }else {
                            cardDataBean.setAnswerList((List) questionBean.getAnswer());
                        }
                        cardDataBean.setSorting(questionBean.getSorting());
                        cardDataBean.setPaperID(questionBean.getPaperID());
                        cardDataBean.setPaperTestID(questionBean.getPaperTestId());
                        cardDataBean.setPaperStyleID(questionBean.getPaperStyleId());
                        cardDataBean.setChildID(questionBean.getChildId());
                        cardDataBean.setChapterID(questionBean.getChapterId());
                        cardDataBean.setTestID(questionBean.getTestId());
                        cardDataBean.setStyleId(questionBean.getStyleId());
                        cardDataBean.setAppID(questionBean.getAppId());
                        cardDataBean.setUserAnswer(questionBean.getUserAnswer());
                        cardDataBean.setIsRight(questionBean.getIsRight());
                        cardDataBean.setScore(questionBean.getScore());
                        cardDataBean.setIsAnswer(questionBean.getIsAnswer());
                        cardDataBean.setChildTestCount(questionBean.getChildTestCount());
                        cardDataBean.setSelectedItem(questionBean.getSelectedItem());
                        cardDataBean.setExamID(questionBean.getExamID());
                        cardDataBean.setExamName(questionBean.getExamName());
                        cardDataBean.setAppEName(questionBean.getAppEName());
                        cardDataBean.setCreateTime(questionBean.getCreateTime());

                        cardDataBean.setExamResultID(examResultId);
                        cardDataBean.setCreateTime2(questionBean.getCreateTime2());
                        cardDataBean.setUpdateTime(questionBean.getUpdateTime());

                        // As in clearUserAnswer, only plain rows get the answer count.
                        cardDataBean.setAnswerCount(questionBean.getAnswerCount());

                        dataList.add(cardDataBean);
                        itemCardList.add(cardDataBean);
                    }
                }
                cardDataType.setDataBeans(itemCardList);
                cardTypeList.add(cardDataType);
            }

            this.dataList.addAll(dataList);
            // The clones were cleared at the start and are refilled here, so after each build they
            // match dataList and cardTypeList element for element.
            dataList_clone.addAll(this.dataList);
            cardTypeList_clone.addAll(cardTypeList);
        }
    }

    public List<CardDataType> getCardTypeList() {
        return cardTypeList;
    }

    /**
     * Copies into the existing list and ignores null; cardTypeList_clone is not updated.
     */
    public void setCardTypeList(List<CardDataType> cardTypeList) {
        if(cardTypeList != null){
            this.cardTypeList.clear();
            this.cardTypeList.addAll(cardTypeList);
        }
    }

    /**
     * Return the live lists, so changes a caller makes to them affect this model.
     */
    public List<CardDataBean> getDataList_clone() {
        return dataList_clone;
    }

    public List<CardDataType> getCardTypeList_clone() {
        return cardTypeList_clone;
    }
}
