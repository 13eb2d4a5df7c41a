/*
 * Drives a two-level collapsible list in which each group is one entry of dataTwo and its children
 * are the entries of that entry's getDataThreeList. The constructor and setNewData both copy the
 * incoming list into the adapter's own list, and setNewIndex marks one child as playing; each of
 * these setters refreshes the view. getGroupView and getChildView reuse recycled rows through
 * holder objects kept in the view tag. A child's icon depends on the marked position and on
 * generalBeanOne's isVip flag, so generalBeanOne must be set before any child row is drawn.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程体系
 * 可折叠
 * adapter
 */
public class GeneralTypeExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Used only for resources (colours and drawables) while binding rows; layouts are inflated
     * from the parent's context instead.
     */
    private Context mContext;
    List<GeneralBeanTwo> dataTwo = new ArrayList<>();
    /**
     * Both indexes start at -1, which no real position equals, so no child is drawn as playing
     * until setNewIndex is called.
     */
    private int parentIndex = -1;
    private int childIndex = -1;
    /**
     * Read in getChildView, where getIsVip() == 1 unlocks every child.
     */
    GeneralBeanOne generalBeanOne;

    public GeneralTypeExpandAdapter(Context mContext, GeneralBeanOne generalBeanOne, List<GeneralBeanTwo> dataTwo) {
        this.mContext = mContext;
        this.generalBeanOne = generalBeanOne;
        this.dataTwo.clear();
        // addAll copies the element references into the adapter's own list, so later changes to
        // the caller's list do not alter the groups until setNewData is called.
        this.dataTwo.addAll(dataTwo);
    }

    //new data
    public void setNewData(GeneralBeanOne generalBeanOn, List<GeneralBeanTwo> dataTwo) {
        generalBeanOne = generalBeanOn;
        this.dataTwo.clear();
        this.dataTwo.addAll(dataTwo);
        // The list is replaced and the refresh runs at once, so the counts and the change notice
        // stay in step.
        notifyDataSetChanged();
    }

    //new selection
    public void setNewIndex(int parentIndex, int childIndex) {
        this.parentIndex = parentIndex;
        this.childIndex = childIndex;

        // Like setNewData, this refreshes at once, so the highlight follows the call directly.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataTwo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataTwo.get(groupPosition).getDataThreeList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataTwo.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataTwo.get(groupPosition).getDataThreeList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group: child 0 of every
        // group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; its views are looked up
            // once and kept in the tag, and the else branch reuses them.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
            groupViewHolder.iv_parent1 = (ImageView) convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Groups are numbered from 1, so position 0 named "Intro" shows "1 Intro".
        groupViewHolder.tv_title.setText((groupPosition + 1) + " " + dataTwo.get(groupPosition).getName());
        // The arrow is set on every bind, because a recycled view may still carry the other icon.
        if (isExpanded) {
            groupViewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            groupViewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder2 groupViewHolder2;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_video_play, parent, false);
            groupViewHolder2 = new GroupViewHolder2();
            groupViewHolder2.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
            groupViewHolder2.iv_parent2 = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(groupViewHolder2);
        } else {
            groupViewHolder2 = (GroupViewHolder2) convertView.getTag();
        }
        // The marked child gets colour color_189 and the play icon. Any other child is open (stop
        // icon) when isVip is 1 or when it is the first child of the first group; otherwise it
        // shows the lock icon. With isVip 0, group 0 child 0 is open and group 0 child 1 is
        // locked.
        if (groupPosition == parentIndex && childPosition == childIndex) {
            groupViewHolder2.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_189));
            groupViewHolder2.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_play));
        } else {
            if (generalBeanOne.getIsVip() == 1 || (childPosition == 0 && groupPosition == 0)) {
                // The colour is reset in both branches, so a recycled row that was highlighted
                // loses color_189; only the icon differs between them.
                groupViewHolder2.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                groupViewHolder2.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_stop));
            } else {
                groupViewHolder2.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                groupViewHolder2.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_lock));
            }
        }
        // The title combines both positions, 1-based: group 1, child 2 shows "2.3 " plus
        // contentName.
        groupViewHolder2.tv_title.setText((groupPosition + 1) + "." + (childPosition + 1) + " " + dataTwo.get(groupPosition).getDataThreeList().get(childPosition).getContentName());
        return convertView;
    }

    /**
     * 是否可以设置选择状态
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's child click handling.
        return true;
    }


    /**
     * Holds the group row's title and arrow views so that rebinding skips findViewById.
     */
    static class GroupViewHolder {
        ImageView iv_parent1;
        TextView tv_title;
    }

    /**
     * Holds the child row's title and status icon for the same reuse.
     */
    static class GroupViewHolder2 {
        ImageView iv_parent2;
        TextView tv_title;
    }
}
