/*
 * Keeps the chapter tree for the practice screen and derives three totals from it. setData
 * replaces the list contents and recomputes the totals right away, so the getters always match the
 * last successful setData. getData returns the internal list itself, so editing it directly leaves
 * the totals stale until updateTotalData is called.
 */
package com.peltavio.xxy.main.learn.chapter_practice;

import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterBean;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterTimeBean;

import java.util.ArrayList;
import java.util.List;

public class ChapterPracticeModel {
    private List<ChapterBean> data = new ArrayList<>();
    private ChapterTimeBean chapterTimeBean;

    private int totalCount;//总数
    private int answerCount;//答题数
    private int rightCount;//正确数

    public List<ChapterBean> getData() {
        return data;
    }

    public void setData(List<ChapterBean> data) {
        // A null argument is ignored: the previous list and totals stay as they were.
        if (data != null) {
            // The items are copied into the model's own list, so later changes to the caller's
            // list do not reach it.
            this.data.clear();
            this.data.addAll(data);
            updateTotalData();
        }
    }

    public ChapterTimeBean getChapterTimeBean() {
        return chapterTimeBean;
    }

    public void setChapterTimeBean(ChapterTimeBean chapterTimeBean) {
        this.chapterTimeBean = chapterTimeBean;
    }

    /**
     * 更新统计数据
     */
    public void updateTotalData() {
        // The totals are reset first, so repeated calls recompute them instead of adding to old
        // values.
        totalCount = 0;
        answerCount = 0;
        rightCount = 0;
        // Only the third level of the tree, the children of each group's children, is counted;
        // groups and their direct children add nothing themselves. For example, two leaves with
        // testCount 10 and 5, answerCount 4 and 5 and trueCount 3 and 4 give totalCount 15,
        // answerCount 9 and rightCount 7. getChild is iterated directly on the first two levels,
        // so it must return a list there.
        for (ChapterBean chapterGroupData : data) {
            List<ChapterBean> childlist = chapterGroupData.getChild();
            for (ChapterBean chapterData : childlist) {
                List<ChapterBean> childChildList = chapterData.getChild();
                for (ChapterBean chapterBean : childChildList) {
                    totalCount = totalCount + chapterBean.getTestCount();
                    answerCount = answerCount + chapterBean.getAnswerCount();
                    rightCount = rightCount + chapterBean.getTrueCount();
                }
            }
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getRightCount() {
        return rightCount;
    }
}
