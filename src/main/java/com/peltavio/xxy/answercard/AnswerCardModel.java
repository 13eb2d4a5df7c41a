/*
 * Holds the state of an exam answer card. Result fields are filled from JSON through Gson's
 * SerializedName keys, and the question lists are built from typed question groups. The
 * two-argument setDataList flattens each group into one CardDataBean per answerable item, and it
 * counts every BTEST or A3TEST child item as a question of its own. It fills the flat dataList and
 * the per-type cardTypeList, then snapshots both into the clone lists. setAnswerList only writes
 * user answers into cards that are already in dataList, so call it after the data lists are built.
 * Every list setter ignores null and refills the field's own list, so a list obtained from a
 * getter stays in use.
 */
package com.peltavio.xxy.answercard;

import com.google.gson.annotations.SerializedName;
import com.peltavio.xxy.answercard.bean.A3TestItem;
import com.peltavio.xxy.answercard.bean.AnswerListBean;
import com.peltavio.xxy.answercard.bean.BTestItem;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.answercard.bean.ExamMsgBean;
import com.peltavio.xxy.answercard.bean.ExamQuestionBean;
import com.peltavio.xxy.answercard.bean.ExamQuestionTypeBean;
import com.peltavio.xxy.answercard.bean.ExamTimeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerCardModel implements Serializable{
    // 考试信息
    @SerializedName("ExamInfo")
    private ExamInfo examInfo;
    // 答案题数
    @SerializedName("AnserCount")
    private int answerCount;
    // 考试所用时间
    @SerializedName("SpendTime")
    private int spendTime;

    /**
     * The JSON key here is examList, but it fills a single ExamMsgBean object rather than a list.
     */
    @SerializedName("examList")
    private ExamMsgBean examMsgBean;

    // 试卷内容类型
    private List<ExamQuestionTypeBean> testList = new ArrayList<>();
    // 时间信息
    private List<ExamTimeBean> timeBeanList = new ArrayList<>();
    // 卡片数据
    private List<CardDataBean> dataList = new ArrayList<>();
    // 卡片分类
    private List<CardDataType> cardTypeList = new ArrayList<>();
    // 答案集合
    private List<AnswerListBean> answerList = new ArrayList<>();
    // 数据副本
    private List<CardDataBean> dataList_clone = new ArrayList<>();
    /**
     * The clone lists hold the same CardDataBean and CardDataType objects as dataList and
     * cardTypeList, not copies. Any change made to a card, such as a userAnswer written by
     * setAnswerList, therefore shows through both lists.
     */
    private List<CardDataType> cardTypeList_clone = new ArrayList<>();
    // 考试结果ID
    private int examResultID;
    /**
     * This whole-exam ID is stored apart from the examResultID stamped on each card by
     * setDataList(List, int), and setting it later does not update cards that were already built.
     */
    public int getExamResultID() {
        return examResultID;
    }

    public void setExamResultID(int examResultID) {
        this.examResultID = examResultID;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(int spendTime) {
        this.spendTime = spendTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfo examInfo) {
        this.examInfo = examInfo;
    }

    public ExamMsgBean getExamMsgBean() {
        return examMsgBean;
    }

    public void setExamMsgBean(ExamMsgBean examMsgBean) {
        this.examMsgBean = examMsgBean;
    }

    /**
     * Returns the model's own list, so a caller that adds to it or clears it changes the model
     * directly.
     */
    public List<ExamQuestionTypeBean> getTestList() {
        return testList;
    }

    public void setTestList(List<ExamQuestionTypeBean> testList) {
        // A null argument keeps the previous contents. Clearing and then calling addAll keeps the
        // same list object, so references handed out earlier still see the new data.
        if (testList != null) {
            this.testList.clear();
            this.testList.addAll(testList);
        }
    }

    public List<CardDataType> getCardTypeList() {
        return cardTypeList;
    }

    public void setCardTypeList(List<CardDataType> cardTypeList) {
        if (cardTypeList != null) {
            this.cardTypeList.clear();
            this.cardTypeList.addAll(cardTypeList);
        }
    }

    /**
     * Rebuilds from types that are already grouped: each type is kept in order and its dataBeans
     * are appended to dataList. For example, types holding 3 and 2 cards give a dataList of 5
     * cards in type order.
     */
    public void setCardTypeList(List<CardDataType> cardTypeList, boolean isRefresh) {
        if (cardTypeList != null) {
            // All four lists are cleared together, so that no card or type from an earlier build
            // stays behind in one list while it is gone from another.
            dataList.clear();
            dataList_clone.clear();
            this.cardTypeList.clear();
            cardTypeList_clone.clear();
            // 填充分类及所有类型考题
            for (int i = 0; i < cardTypeList.size(); i++) {
                CardDataType cardDataType = cardTypeList.get(i);
                this.cardTypeList.add(cardDataType);
                for (CardDataBean cardDataBean : cardDataType.getDataBeans()) {
                    dataList.add(cardDataBean);
                }
            }
            // The snapshots are taken only after the loop, so they match the rebuilt lists in
            // content and in order.
            cardTypeList_clone.addAll(this.cardTypeList);
            dataList_clone.addAll(dataList);
        }
    }

    public List<ExamTimeBean> getTimeBeanList() {
        return timeBeanList;
    }

    public void setTimeBeanList(List<ExamTimeBean> timeBeanList) {
        if (timeBeanList != null) {
            this.timeBeanList.clear();
            this.timeBeanList.addAll(timeBeanList);
        }
    }

    public List<CardDataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CardDataBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    /**
     * Turns the server's typed question groups into cards and stamps examResultId on each card. A
     * BTEST question with 3 child items and another with 2 give 5 cards, while an ordinary type
     * holding 4 questions gives 4 cards.
     */
    public void setDataList(List<ExamQuestionTypeBean> dataList, int examResultId) {
        if (dataList != null) {
            this.dataList.clear();
            dataList_clone.clear();
            // cardDataBeans collects cards across all types in order to fill dataList, while
            // dataBeans, made new for each type, becomes that type's own card list.
            List<CardDataBean> cardDataBeans = new ArrayList<>();
            cardDataBeans.clear();
            this.cardTypeList.clear();
            cardTypeList_clone.clear();
            for (ExamQuestionTypeBean typeBean : dataList) {
                CardDataType dataType = new CardDataType();
                // 设置类型
                dataType.setType(typeBean.getType());
                dataType.setStyle(typeBean.getStyle());
                // 填充数据
                List<CardDataBean> dataBeans = new ArrayList<>();
                dataBeans.clear();
                for (ExamQuestionBean dataBean : typeBean.getQuestionList()) {
                    // 小题处理
                    if ("BTEST".equals(typeBean.getType())) {
                        for (BTestItem bTestItem : dataBean.getbTestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            // The child item's ID goes into bId, while setId below takes the
                            // parent question's ID. setAnswerList matches bId against an answer's
                            // childTestID.
                            cardDataBean.setbId(bTestItem.getId());
                            cardDataBean.setBType(bTestItem.getTestType());
                            cardDataBean.setTitle(bTestItem.getTitle());
                            cardDataBean.setExplain(bTestItem.getExplain());
                            cardDataBean.setTestPoint(bTestItem.getTestPoint());
                            // The answer may come as a String or as a list. Any value that is not
                            // a String, null included, takes the else branch; a null is passed on
                            // as a null list.
                            if (bTestItem.getAnswers() instanceof String) {
                                cardDataBean.setAnswer((String) bTestItem.getAnswers());
                            } else {
                                cardDataBean.setAnswerList((List) bTestItem.getAnswers());
                            }
                            cardDataBean.setSorting(bTestItem.getSorting());
                            cardDataBean.setStyle(typeBean.getStyle());
                            cardDataBean.setTestType(typeBean.getType());
                            cardDataBean.setId(dataBean.getId());
                            cardDataBean.setPaperID(dataBean.getPaperID());
                            cardDataBean.setPaperTestID(dataBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(dataBean.getPaperStyleId());
                            cardDataBean.setChildID(dataBean.getChildId());
                            cardDataBean.setChapterID(dataBean.getChapterId()); // 章节ID
                            cardDataBean.setTestID(dataBean.getTestId());
                            cardDataBean.setStyleId(dataBean.getStyleId());
                            cardDataBean.setAppID(dataBean.getAppId());
                            cardDataBean.setUserAnswer(dataBean.getUserAnswer());
                            cardDataBean.setIsRight(dataBean.getIsRight());
                            cardDataBean.setScore(dataBean.getScore());
                            cardDataBean.setIsAnswer(dataBean.getIsAnswer());
                            cardDataBean.setChildTestCount(dataBean.getChildTestCount());
                            // For BTEST the selected item comes from the parent question, but the
                            // A3TEST branch takes it from each child item instead.
                            cardDataBean.setSelectedItem(dataBean.getSelectedItem());
                            cardDataBean.setExamID(dataBean.getExamID());
                            cardDataBean.setExamName(dataBean.getExamName());
                            cardDataBean.setAppEName(dataBean.getAppEName());
                            cardDataBean.setExamResultID(examResultId);
                            cardDataBeans.add(cardDataBean); // 加入临时集合中做整体数据集合（将小题当做一道正常题）
                            dataBeans.add(cardDataBean); // 加入分类中的一个数据项
                        }
                    } else if ("A3TEST".equals(typeBean.getType())) {
                        for (A3TestItem a3TestItem : dataBean.getA3TestItemList()) {
                            CardDataBean cardDataBean = new CardDataBean();
                            cardDataBean.setA3Id(a3TestItem.getId());
                            cardDataBean.setA3type(a3TestItem.getTestType());
                            cardDataBean.setTitle(a3TestItem.getTitle());
                            cardDataBean.setExplain(a3TestItem.getExplain());
                            cardDataBean.setTestPoint(a3TestItem.getTestPoint());
                            cardDataBean.setSorting(a3TestItem.getSorting());
                            // Unlike BTEST, the selected item and the answer here come from the
                            // child item. The answer goes into a separate A3 answer field rather
                            // than answer or answerList.
                            cardDataBean.setSelectedItem(a3TestItem.getSelectedItem());
                            cardDataBean.setA3answer(a3TestItem.getAnswer());
                            cardDataBean.setStyle(typeBean.getStyle());
                            cardDataBean.setTestType(typeBean.getType());
                            cardDataBean.setId(dataBean.getId());
                            // All the child cards of one A3 question share the parent's main title
                            // as A3Title, while title holds each child's own wording.
                            cardDataBean.setA3Title(dataBean.getMainTitle());
                            cardDataBean.setPaperID(dataBean.getPaperID());
                            cardDataBean.setPaperTestID(dataBean.getPaperTestId());
                            cardDataBean.setPaperStyleID(dataBean.getPaperStyleId());
                            cardDataBean.setChildID(dataBean.getChildId());
                            cardDataBean.setTestID(dataBean.getTestId());
                            cardDataBean.setChapterID(dataBean.getChapterId());
                            cardDataBean.setStyleId(dataBean.getStyleId());
                            cardDataBean.setAppID(dataBean.getAppId());
                            cardDataBean.setIsRight(dataBean.getIsRight());
                            cardDataBean.setUserAnswer(dataBean.getUserAnswer());
                            cardDataBean.setScore(dataBean.getScore());
                            cardDataBean.setIsAnswer(dataBean.getIsAnswer());
                            cardDataBean.setChildTestCount(dataBean.getChildTestCount());
                            cardDataBean.setExamID(dataBean.getExamID());
                            cardDataBean.setExamName(dataBean.getExamName());
                            cardDataBean.setAppEName(dataBean.getAppEName());
                            cardDataBean.setExamResultID(examResultId);
                            cardDataBeans.add(cardDataBean);
                            dataBeans.add(cardDataBean);
                        }
                    } else {
                        // An ordinary question gives exactly one card. This is the only branch
                        // that copies answerCount onto the card.
                        CardDataBean cardDataBean = new CardDataBean();
                        cardDataBean.setStyle(typeBean.getStyle());
                        cardDataBean.setTestType(typeBean.getType());
                        cardDataBean.setId(dataBean.getId());
                        cardDataBean.setTitle(dataBean.getTitle());
                        cardDataBean.setExplain(dataBean.getExplain());
                        cardDataBean.setTestPoint(dataBean.getTestPoint());
                        if (dataBean.getAnswer() instanceof String) {
                            cardDataBean.setAnswer((String) dataBean.getAnswer());
                        } else {
                            cardDataBean.setAnswerList((List) dataBean.getAnswer());
                        }
                        cardDataBean.setSorting(dataBean.getSorting());
                        cardDataBean.setPaperID(dataBean.getPaperID());
                        cardDataBean.setPaperTestID(dataBean.getPaperTestId());
                        cardDataBean.setPaperStyleID(dataBean.getPaperStyleId());
                        cardDataBean.setChildID(dataBean.getChildId());
                        cardDataBean.setChapterID(dataBean.getChapterId());
                        cardDataBean.setTestID(dataBean.getTestId());
                        cardDataBean.setStyleId(dataBean.getStyleId());
                        cardDataBean.setAppID(dataBean.getAppId());
                        cardDataBean.setUserAnswer(dataBean.getUserAnswer());
                        cardDataBean.setIsRight(dataBean.getIsRight());
                        cardDataBean.setScore(dataBean.getScore());
                        cardDataBean.setIsAnswer(dataBean.getIsAnswer());
                        cardDataBean.setChildTestCount(dataBean.getChildTestCount());
                        cardDataBean.setSelectedItem(dataBean.getSelectedItem());
                        cardDataBean.setExamID(dataBean.getExamID());
                        cardDataBean.setExamName(dataBean.getExamName());
                        cardDataBean.setAppEName(dataBean.getAppEName());
                        cardDataBean.setExamResultID(examResultId);
                        cardDataBean.setAnswerCount(dataBean.getAnswerCount());
                        cardDataBeans.add(cardDataBean); // 加入整体数据
                        dataBeans.add(cardDataBean); // 加入分类中的某一个数据
                    }
                }
                // A type whose questions give no cards is still added, with an empty card list, so
                // cardTypeList always holds one entry per input group.
                dataType.setDataBeans(dataBeans);
                cardTypeList.add(dataType);
            }
            // dataList ends up ordered by type, then by question, then by child item, which
            // matches the order in which the types list their cards.
            this.dataList.addAll(cardDataBeans);
            dataList_clone.addAll(this.dataList);
            cardTypeList_clone.addAll(cardTypeList);
        }
    }

    public List<CardDataBean> getDataList_clone() {
        return dataList_clone;
    }

    /**
     * Replaces only the snapshot and leaves dataList itself untouched.
     */
    public void setDataList_clone(List<CardDataBean> dataList_clone) {
        if (dataList_clone != null) {
            this.dataList_clone.clear();
            this.dataList_clone.addAll(dataList_clone);
        }
    }

    public List<CardDataType> getCardTypeList_clone() {
        return cardTypeList_clone;
    }

    public void setCardTypeList_clone(List<CardDataType> cardTypeList_clone) {
        if (cardTypeList_clone != null) {
            this.cardTypeList_clone.clear();
            this.cardTypeList_clone.addAll(cardTypeList_clone);
        }
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    /**
     * Writes each answer into the matching cards by scanning every card for every answer, so the
     * work grows as answers times cards.
     */
    public void setAnswerList(List<AnswerListBean> answerList) {
        if (answerList != null) {
            this.answerList.clear();
            this.answerList.addAll(answerList);
            // Only cards already present in dataList are updated. An answer with no matching card
            // is still kept in answerList but changes no card.
            for (AnswerListBean listBean : this.answerList) {
                for (CardDataBean cardDataBean : dataList) {
                    // A card and an answer match first on paperTestID. BTEST cards must also match
                    // bId, and A3TEST cards a3Id, to the answer's childTestID.
                    if (cardDataBean.getPaperTestID().equals(listBean.getPaperTestID())) {
                        if (cardDataBean.getTestType().equals("BTEST")) {
                            if (cardDataBean.getbId().equals(listBean.getChildTestID())) {
                                cardDataBean.setUserAnswer(listBean.getAnswer());
                            }
                        } else if (cardDataBean.getTestType().equals("A3TEST")) {
                            if (cardDataBean.getA3Id().equals(listBean.getChildTestID())) {
                                cardDataBean.setUserAnswer(listBean.getAnswer());
                            }
                        } else {
                            // For other types paperTestID alone decides the match. If two answers
                            // share a paperTestID, the later one in the list overwrites the
                            // earlier.
                            cardDataBean.setUserAnswer(listBean.getAnswer());
                        }
                    }
                }
            }
        }
    }

    // 考试信息
    public class ExamInfo implements Serializable {
        /**
         * Every value is kept as the string received, so any score or count comparison needs
         * parsing first. ExamInfo is a non-static inner class, so each instance is tied to an
         * enclosing AnswerCardModel, and Java serialization writes that enclosing instance too.
         */
        private String TestCount;
        private String PassCount;
        // 考试总分数
        private String TotalScore;
        // 及格分数
        @SerializedName("passscore")
        private String passScore;
        // 得分
        private String Score;
        // 是否通过
        private String IsPass;
        // 卷子开始时间
        private String BeginTime;

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String getPassScore() {
            return passScore;
        }

        public void setPassScore(String passScore) {
            this.passScore = passScore;
        }

        public String getIsPass() {
            return IsPass;
        }

        public void setIsPass(String isPass) {
            IsPass = isPass;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String beginTime) {
            BeginTime = beginTime;
        }

        public String getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(String totalScore) {
            TotalScore = totalScore;
        }

        public String getTestCount() {
            return TestCount;
        }

        public void setTestCount(String testCount) {
            TestCount = testCount;
        }

        public String getPassCount() {
            return PassCount;
        }

        public void setPassCount(String passCount) {
            PassCount = passCount;
        }
    }
}
