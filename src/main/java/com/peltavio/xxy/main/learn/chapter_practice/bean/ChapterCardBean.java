/*
 * Holds an answer-card payload: question groups by type, paging values and the user's saved
 * answers. setDataList flattens the groups into one CardDataBean per answerable item. BTEST and
 * A3TEST questions expand into one entry per sub-item, while other types give one entry per
 * question. The entries go both into the flat dataList and into a per-type CardDataType in
 * cardTypeList. setDataListUserAnswer then copies saved answers from userList onto matching
 * dataList entries, so it must run after setDataList and after userList is filled.
 */
package com.peltavio.xxy.main.learn.chapter_practice.bean;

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

public class ChapterCardBean implements Serializable {
    @SerializedName("list")
    List<ExamQuestionTypeBean> testList = new ArrayList<>();
    private int limit;
    private int dataCount;
    /**
     * Saved answers keyed by test id and child id, matched against dataList in
     * setDataListUserAnswer.
     */
    private List<UserList> userList = new ArrayList<>();
    /**
     * Flat entries in group order, then question order, then sub-item order. In the shown code,
     * only setDataList fills it.
     */
    private List<CardDataBean> dataList = new ArrayList<>();
    /**
     * One CardDataType per question group. Each one holds the same CardDataBean objects as
     * dataList, so an answer set on an entry through one list is seen through the other.
     */
    private List<CardDataType> cardTypeList = new ArrayList<>();

    public List<ExamQuestionTypeBean> getTestList() {
        return testList;
    }

    /**
     * A null list leaves the contents as they are. Otherwise the list object is kept and refilled,
     * so references taken from getTestList see the new elements.
     */
    public void setTestList(List<ExamQuestionTypeBean> testList) {
        if (testList != null) {
            this.testList.clear();
            this.testList.addAll(testList);
        }
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setUserList(List<UserList> userList) {
        if (userList != null) {
            this.userList.clear();
            this.userList.addAll(userList);
        }
    }

    public List<CardDataBean> getDataList() {
        return dataList;
    }

    /**
     * Compares every dataList entry with every saved answer, so the work grows with both sizes
     * multiplied. Each id is parsed as a double, cast to int and turned back into a string, so
     * "305.0" and "305" both become "305". For example, testID "305.0" with childID "7" sets the
     * answer on a BTEST entry whose testID is "305" and bId is "7". An id that is not a number
     * throws NumberFormatException.
     */
    public void setDataListUserAnswer() {
        // If either list is empty there is nothing to match, and entries keep the answers given to
        // them by setDataList.
        if (dataList.size() > 0 && userList.size() > 0) {
            for (CardDataBean dataList1 : dataList) {
                for (UserList userList1 : userList) {
                    // A saved answer with a null or empty childID is skipped for every type, even
                    // types that are matched on testID alone.
                    if (!TextUtils.isEmpty(userList1.childID)) {
                        double testID = Double.valueOf(userList1.getTestID());
                        double aDouble = Double.valueOf(userList1.childID);
                        String testIds = "" + (int) testID;
                        String ids = "" + (int) aDouble;
                        // BTEST entries must match both testID and bId, A3TEST entries both testID
                        // and A3Id, and all other types testID only. When several saved answers
                        // match one entry, the last one in userList wins because each match
                        // overwrites the last.
                        if (dataList1.getTestType().equals("BTEST")) {
                            if (dataList1.getTestID().equals(testIds) && dataList1.getbId().equals(ids)) {
                                dataList1.setUserAnswer(userList1.getUserAnswer());
                            }
                        } else if (dataList1.getTestType().equals("A3TEST")) {
                            if (dataList1.getTestID().equals(testIds) && dataList1.getA3Id().equals(ids)) {
                                dataList1.setUserAnswer(userList1.getUserAnswer());
                            }
                        } else {
                            if (dataList1.getTestID().equals(testIds)) {
                                dataList1.setUserAnswer(userList1.getUserAnswer());
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Rebuilds dataList and cardTypeList from the given groups and stamps examResultId on every
     * entry. A null list leaves both lists unchanged.
     */
    public void setDataList(List<ExamQuestionTypeBean> dataList1, int examResultId) {
        if (dataList1 != null) {
            this.dataList.clear();
            // cardDataBeans collects entries across all groups for dataList, while cardDataBeans1
            // is created fresh for each group to feed that group's CardDataType.
            List<CardDataBean> cardDataBeans = new ArrayList<>();
            cardDataBeans.clear();
            cardTypeList.clear();
            for (ExamQuestionTypeBean examQuestionTypeBean : dataList1) {
                CardDataType cardDataType = new CardDataType();
                cardDataType.setType(examQuestionTypeBean.getType());
                cardDataType.setStyle(examQuestionTypeBean.getStyle());
                List<CardDataBean> cardDataBeans1 = new ArrayList<>();
                cardDataBeans1.clear();
                for (ExamQuestionBean examQuestionBean : examQuestionTypeBean.getQuestionList()) {
                    // The constant is on the left, so a group with a null type falls through to
                    // the single-entry branch instead of throwing. Each item in bTestItemList
                    // becomes its own entry with the item's title, explanation, answers and
                    // sorting plus the parent question's ids.
                    if ("BTEST".equals(examQuestionTypeBean.getType())) {
                        for (BTestItem bTestItem : examQuestionBean.getbTestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setbId(bTestItem.getId());
                            cardDataBean.setBType(bTestItem.getTestType());
                            cardDataBean.setTitle(bTestItem.getTitle());
                            cardDataBean.setExplain(bTestItem.getExplain());
                            cardDataBean.setTestPoint(bTestItem.getTestPoint());
                            // Answers may be a String or a list. Anything that is not a String,
                            // including null, takes the raw List cast, and a null value passes the
                            // cast unchanged.
                            if (bTestItem.getAnswers() instanceof String) {
                                cardDataBean.setAnswer((String) bTestItem.getAnswers());
                            } else {
                                cardDataBean.setAnswerList((List) bTestItem.getAnswers());
                            }
                            cardDataBean.setSorting(bTestItem.getSorting());
                            cardDataBean.setStyle(examQuestionTypeBean.getStyle());
                            cardDataBean.setTestType(examQuestionTypeBean.getType());
                            cardDataBean.setId(examQuestionBean.getId());
                            cardDataBean.setPaperID(examQuestionBean.getPaperID());
                            cardDataBean.setPaperTestID(examQuestionBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(examQuestionBean.getPaperStyleId());
                            cardDataBean.setChildID(examQuestionBean.getChildId());
                            cardDataBean.setChapterID(examQuestionBean.getChapterId());
                            cardDataBean.setTestID(examQuestionBean.getTestId());
                            cardDataBean.setStyleId(examQuestionBean.getStyleId());
                            cardDataBean.setAppID(examQuestionBean.getAppId());
                            // Each sub-item inherits the parent question's user answer, right flag
                            // and score, so a question's sub-items share one set of values here.
                            cardDataBean.setUserAnswer(examQuestionBean.getUserAnswer());
                            cardDataBean.setIsRight(examQuestionBean.getIsRight());
                            cardDataBean.setScore(examQuestionBean.getScore());
                            cardDataBean.setIsAnswer(examQuestionBean.getIsAnswer());
                            cardDataBean.setChildTestCount(examQuestionBean.getChildTestCount());
                            cardDataBean.setSelectedItem(examQuestionBean.getSelectedItem());
                            cardDataBean.setExamID(examQuestionBean.getExamID());
                            cardDataBean.setExamName(examQuestionBean.getExamName());
                            cardDataBean.setAppEName(examQuestionBean.getAppEName());
                            cardDataBean.setExamResultID(examResultId);
                            cardDataBeans.add(cardDataBean);
                            cardDataBeans1.add(cardDataBean);
                        }

                    } else if ("A3TEST".equals(examQuestionTypeBean.getType())) {
                        // Each A3 item becomes an entry. Its answer is stored through setA3answer
                        // without the String/List split, and the question's main title is kept as
                        // A3Title.
                        for (A3TestItem a3TestItem : examQuestionBean.getA3TestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setA3Id(a3TestItem.getId());
                            cardDataBean.setA3type(a3TestItem.getTestType());
                            cardDataBean.setTitle(a3TestItem.getTitle());
                            cardDataBean.setExplain(a3TestItem.getExplain());
                            cardDataBean.setTestPoint(a3TestItem.getTestPoint());
                            cardDataBean.setSorting(a3TestItem.getSorting());
                            cardDataBean.setSelectedItem(a3TestItem.getSelectedItem());
                            cardDataBean.setA3answer(a3TestItem.getAnswer());
                            cardDataBean.setStyle(examQuestionTypeBean.getStyle());
                            cardDataBean.setTestType(examQuestionTypeBean.getType());
                            cardDataBean.setId(examQuestionBean.getId());
                            cardDataBean.setA3Title(examQuestionBean.getMainTitle());
                            cardDataBean.setPaperID(examQuestionBean.getPaperID());
                            cardDataBean.setPaperTestID(examQuestionBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(examQuestionBean.getPaperStyleId());
                            cardDataBean.setChildID(examQuestionBean.getChildId());
                            cardDataBean.setTestID(examQuestionBean.getTestId());
                            cardDataBean.setChapterID(examQuestionBean.getChapterId());
                            cardDataBean.setStyleId(examQuestionBean.getStyleId());
                            cardDataBean.setAppID(examQuestionBean.getAppId());
                            cardDataBean.setIsRight(examQuestionBean.getIsRight());
                            cardDataBean.setUserAnswer(examQuestionBean.getUserAnswer());
                            cardDataBean.setScore(examQuestionBean.getScore());
                            cardDataBean.setIsAnswer(examQuestionBean.getIsAnswer());
                            cardDataBean.setChildTestCount(examQuestionBean.getChildTestCount());
                            cardDataBean.setExamID(examQuestionBean.getExamID());
                            cardDataBean.setExamName(examQuestionBean.getExamName());
                            cardDataBean.setAppEName(examQuestionBean.getAppEName());
                            cardDataBean.setExamResultID(examResultId);
                            cardDataBeans.add(cardDataBean);
                            cardDataBeans1.add(cardDataBean);
                        }
                    } else {
                        // Any other type yields exactly one entry per question from the question's
                        // own fields. This is the only branch that copies answerCount.
                        CardDataBean cardDataBean = new CardDataBean();
                        cardDataBean.setStyle(examQuestionTypeBean.getStyle());
                        cardDataBean.setTestType(examQuestionTypeBean.getType());
                        cardDataBean.setId(examQuestionBean.getId());
                        cardDataBean.setTitle(examQuestionBean.getTitle());
                        cardDataBean.setExplain(examQuestionBean.getExplain());
                        cardDataBean.setTestPoint(examQuestionBean.getTestPoint());
                        if (examQuestionBean.getAnswer() instanceof String) {
                            cardDataBean.setAnswer((String) examQuestionBean.getAnswer());
                        } else {
                            cardDataBean.setAnswerList((List) examQuestionBean.getAnswer());
                        }
                        cardDataBean.setSorting(examQuestionBean.getSorting());
                        cardDataBean.setPaperID(examQuestionBean.getPaperID());
                        cardDataBean.setPaperTestID(examQuestionBean.getPaperTestId());
                        cardDataBean.setPaperStyleID(examQuestionBean.getPaperStyleId());
                        cardDataBean.setChildID(examQuestionBean.getChildId());
                        cardDataBean.setChapterID(examQuestionBean.getChapterId());
                        cardDataBean.setTestID(examQuestionBean.getTestId());
                        cardDataBean.setStyleId(examQuestionBean.getStyleId());
                        cardDataBean.setAppID(examQuestionBean.getAppId());
                        cardDataBean.setUserAnswer(examQuestionBean.getUserAnswer());
                        cardDataBean.setIsRight(examQuestionBean.getIsRight());
                        cardDataBean.setScore(examQuestionBean.getScore());
                        cardDataBean.setIsAnswer(examQuestionBean.getIsAnswer());
                        cardDataBean.setChildTestCount(examQuestionBean.getChildTestCount());
                        cardDataBean.setSelectedItem(examQuestionBean.getSelectedItem());
                        cardDataBean.setExamID(examQuestionBean.getExamID());
                        cardDataBean.setExamName(examQuestionBean.getExamName());
                        cardDataBean.setAppEName(examQuestionBean.getAppEName());
                        cardDataBean.setExamResultID(examResultId);
                        cardDataBean.setAnswerCount(examQuestionBean.getAnswerCount());
                        cardDataBeans.add(cardDataBean);
                        cardDataBeans1.add(cardDataBean);
                    }

                }

                // A group with no questions, or whose sub-item lists are empty, still adds a
                // CardDataType, but with no entries.
                cardDataType.setDataBeans(cardDataBeans1);
                cardTypeList.add(cardDataType);
            }
            // dataList is filled only after every group is built. If an exception is thrown
            // partway, dataList stays empty while cardTypeList keeps the groups built so far.
            this.dataList.addAll(cardDataBeans);
        }
    }

    public List<CardDataType> getCardTypeList() {
        return cardTypeList;
    }

    public void setCardTypeList(List<CardDataType> cardTypeList) {
        // The list object is kept and refilled. CardDataType entries passed in here do not have to
        // share their CardDataBean objects with dataList.
        if (cardTypeList != null) {
            this.cardTypeList.clear();
            this.cardTypeList.addAll(cardTypeList);
        }
    }

    /**
     * One saved answer, read from the JSON keys UserAnswer, ChildID and TestID. The ids are kept
     * as strings, and setDataListUserAnswer parses them as numbers.
     */
    public static class UserList implements Serializable {
        @SerializedName("UserAnswer")
        private String userAnswer;
        @SerializedName("ChildID")
        private String childID;
        @SerializedName("TestID")
        private String testID;

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public String getChildID() {
            return childID;
        }

        public void setChildID(String childID) {
            this.childID = childID;
        }

        public String getTestID() {
            return testID;
        }

        public void setTestID(String testID) {
            this.testID = testID;
        }
    }

}
