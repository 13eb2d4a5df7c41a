/*
 * Feeds an ExpandableListView with the sections of one chapter: each group is a YXGSBeanTwo entry
 * shown by its chapter name, and its children are the entries of getNames() shown by their
 * summaries. Children are numbered with their group, such as "1.1". A child is marked as playing
 * when it matches the parentIndex and childIndex pair set through setNewIndex. The other children
 * get a stop icon when the chapter bean's isVip is 1 or when the child is the very first one, and
 * a lock icon otherwise. setNewData and setNewIndex each replace their state and redraw the whole
 * list.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanTwo;

import java.util.ArrayList;
import java.util.List;

public class ImageMasterExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * -1 matches no group or child position, since those start at 0, so no row shows as playing
     * until setNewIndex passes a real pair.
     */
    private int parentIndex = -1;
    private int childIndex = -1;

    //当前正在播放章目录
    YXGSBeanOne currentDataOne;

    //当前章目录 各个 节的内容分类
    List<YXGSBeanTwo> dataTwo = new ArrayList<>();


    /**
     * The section entries are copied into this adapter's own list, and the chapter bean is kept
     * for the VIP check in getChildView.
     */
    public ImageMasterExpandAdapter(Context mContext, YXGSBeanOne currentDataOne,  List<YXGSBeanTwo> dataTwo) {
        this.mContext = mContext;
        this.currentDataOne = currentDataOne;
        this.dataTwo.clear();
        this.dataTwo.addAll(dataTwo);
    }


    /**
     * Replaces the chapter and its sections together but leaves parentIndex and childIndex
     * unchanged, so the old playing pair is then matched against the new sections.
     */
    public void setNewData(YXGSBeanOne currentDataOne,List<YXGSBeanTwo> dataTwo) {
        this.currentDataOne = currentDataOne;
        this.dataTwo.clear();
        this.dataTwo.addAll(dataTwo);
        notifyDataSetChanged();

    }


    /**
     * Both positions are stored before the single refresh, so getChildView never sees a
     * half-updated pair.
     */
    public void setNewIndex( int parentIndex, int childIndex) {

        this.parentIndex = parentIndex;
        this.childIndex = childIndex;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return dataTwo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataTwo.get(groupPosition).getNames().size();
    }

    //根据组位置获得对应内容
    @Override
    public Object getGroup(int groupPosition) {
        return dataTwo.get(groupPosition);
    }


    //根据组位置和当前子项的位置获得对应的子项内容
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return dataTwo.get(groupPosition).getNames().get(childPosition);

    }

    //获取组位置
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions, which shift if setNewData changes the list.
        return groupPosition;
    }

    //获取子项
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child position alone, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //设置组视图的显示
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; its holder is stored as
            // the view's tag so later reuse skips the lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            holder = new GroupViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_tree_title);

            holder.iv_parent1 = convertView.findViewById(R.id.iv_classify_right);

            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Groups are numbered from 1, so group 0 named "Intro" shows as "1 Intro".
        holder.tv_title.setText((groupPosition + 1) + " " + dataTwo.get(groupPosition).getChapterName());
        // isExpanded comes from the list view, so the arrow follows each expand or collapse
        // without any state in this adapter.
        if (isExpanded) {
            //展开
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            //折叠
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }

        return convertView;
    }

    //设置子视图的显示（播放列表）
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_video_play, parent, false);
            holder = new GroupViewHolder2();
            holder.tv_title = convertView.findViewById(R.id.tv_tree_title);

            holder.iv_parent2 = convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }


        //根据本地记录inde 和 是否是vip
        if (groupPosition == parentIndex && childPosition == childIndex) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_play));
        } else if (currentDataOne.getIsVip() == 1 || (groupPosition == 0 && childPosition == 0)) {
            //vip
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_stop));
        } else {
            //不是vip
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_lock));
        }


        // Labels combine both positions, so group 1, child 2 shows as "2.3 <summary>".
        holder.tv_title.setText((groupPosition + 1) + "." + (childPosition + 1) + " " + dataTwo.get(groupPosition).getNames().get(childPosition).getSummary());
        return convertView;
    }


    /**
     * Returns true for every child, locked ones included.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Holds the title and arrow views of a group row.
     */
    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }


    /**
     * Holds the title and status icon of a child row.
     */
    static class GroupViewHolder2 {
        TextView tv_title;
        ImageView iv_parent2;
    }
}
