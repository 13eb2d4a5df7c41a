/*
 * Shows videos as an expandable two-level list: each VideoBean in the list is a group, and the
 * entries in its child list are the videos under it. Group rows show a number and a category name,
 * with an arrow that follows the expanded state. Child rows show an "n.m" number and a title, and
 * an icon for playing, open or locked. parentIndex and childIndex mark the video that is playing.
 * They come from the constructor and can be changed later by setNewIndex, which redraws the list.
 * play_type picks whether the lock rules apply.
 */
package com.peltavio.xxy.main.learn.professional_promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.utils.Logcat;

import java.util.ArrayList;
import java.util.List;

public class VideoExpandAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    private List<VideoBean> beanList = new ArrayList<>();
    /**
     * parentIndex and childIndex give the group and child position of the playing video. A
     * play_type of 2 turns on the lock icon rules in getChildView.
     */
    private int parentIndex = 0, childIndex = 0,play_type=0;

    /**
     * The type argument becomes childIndex, the playing child's position within group parentIndex;
     * the list is copied, so later changes to the caller's list are not seen.
     */
    public VideoExpandAdapter(Context mContext, List<VideoBean> beanList, int parentIndex, int type, int play_type) {
        this.mContext = mContext;
        this.beanList.clear();
        this.beanList.addAll(beanList);
        this.parentIndex = parentIndex;
        this.childIndex = type;
        this.play_type = play_type;
    }


    @Override
    public int getGroupCount() {
        return beanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // VideoBean starts with an empty child list and its setter ignores null, so a group with
        // no children reports 0 here.
        return beanList.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return beanList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * IDs are plain positions, so child IDs repeat across groups; the first child of every group
     * has ID 0.
     */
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

        // Recycled rows keep their holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            holder = new GroupViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_tree_title);
            holder.iv_parent1 = convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Groups are numbered from 1: group 0 named "Intro" shows "1 Intro".
        holder.tv_title.setText((groupPosition + 1) + " " + beanList.get(groupPosition).getVideoClassName());
        if (isExpanded) {
            // The arrow is set on every bind, because a recycled row may come from a group in the
            // other state.
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_video_play, parent, false);
            holder = new GroupViewHolder2();
            holder.tv_title = convertView.findViewById(R.id.tv_tree_title);
            holder.iv_parent2 = convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }

        //播放视频显示颜色
        if (groupPosition == parentIndex && childPosition == childIndex) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_play));
        } else {
            //不是当前播放的视频
            if (play_type == 2) {
                //VIP 视频列表
                 Logcat.e("test",beanList.get(parentIndex).getVipType()+"");
                // The paid type is read from the group at parentIndex, the playing video's group,
                // not from the row's own group, so every non-playing row gets the same answer. A
                // vipType of "0" or "3" through "7" shows the open icon, and the very first video
                // (group 0, child 0) is always open. With vipType "1", every row shows a lock
                // except 1.1 and the playing one.
                if (TextUtils.equals("0", beanList.get(parentIndex).getVipType()) || TextUtils.equals("3", beanList.get(parentIndex).getVipType()) || TextUtils.equals("4", beanList.get(parentIndex).getVipType())|| TextUtils.equals("5", beanList.get(parentIndex).getVipType())|| TextUtils.equals("6", beanList.get(parentIndex).getVipType())|| TextUtils.equals("7", beanList.get(parentIndex).getVipType()) || (childPosition == 0 && groupPosition == 0)) {
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_stop));
                } else {
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_lock));
                }
            } else {
                //免费视频列表
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                // Lists other than type 2 show no locks; every non-playing row gets the plain stop
                // icon.
                holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_stop));
            }
        }

        // The title field is chosen from the video_source of the playing group: with "2", group 1
        // child 2 shows "2.3 " plus the child's summary, otherwise "2.3 " plus its video name.
        if (TextUtils.equals(beanList.get(parentIndex).getVideo_source(),"2")){
            holder.tv_title.setText((groupPosition + 1) + "." + (childPosition + 1) + " " + beanList.get(groupPosition).getChildList().get(childPosition).getSummary());
        }else {
            holder.tv_title.setText((groupPosition + 1) + "." + (childPosition + 1) + " " + beanList.get(groupPosition).getChildList().get(childPosition).getVideoName());
        }
        return convertView;
    }

    /**
     * Redraws every row, so the old highlighted row is cleared along with the new one being
     * marked.
     */
    public void setNewIndex(int groupPosition, int childPosition) {
        this.parentIndex = groupPosition;
        this.childIndex = childPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Cached views for a group row, kept in the row's tag.
     */
    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;

    }

    /**
     * Cached views for a child row; it uses a different layout from group rows, so it has its own
     * holder type.
     */
    static class GroupViewHolder2 {
        TextView tv_title;
        ImageView iv_parent2;
    }
}
