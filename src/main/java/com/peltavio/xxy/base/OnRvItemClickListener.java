/*
 * Callbacks for an expandable question list: a child row click that passes its list view, an
 * option chosen within a topic of a group, and an option click that also passes the tapped view.
 */
package com.peltavio.xxy.base;

import android.view.View;

import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;

public interface OnRvItemClickListener {
   void OnItemClick(int groupPosition, int childPosition, CustomExpandableListView listView);

    /**
     * @param topicPosition 题目下标
     * @param optionIndex   选项下标
     */
    void OnOptionClick(int groupPosition,int topicPosition,int optionIndex);

    /**
     * @param optionIndex 选项下标
     */
    void OnOptionViewClick(int groupPosition,int topicIndex,int optionIndex, View view);
}
