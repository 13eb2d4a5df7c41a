/*
 * Feeds an ExpandableListView with a two-level tree of TreePointBean. Each bean in the adapter's
 * list is a group, and that bean's child list supplies the rows under it. Group rows show a
 * numbered class name and an arrow image chosen by expanded state. Child rows show a dotted
 * number, the app name and a VIP label built from the child's vipType and discount. Both view
 * methods reuse convertView and keep the looked-up subviews in a holder stored as the view's tag,
 * so findViewById runs only when a row is inflated.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankDetailExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Holds copies of the caller's references, but the bean objects themselves are shared, so a
     * child list set on one of them later is read here as well.
     */
    private List<TreePointBean> twoDataList = new ArrayList<>();
    private Context mContext;

    public QuestionBankDetailExpandAdapter(Context mContext, List<TreePointBean> twoDataList) {
        this.mContext = mContext;
        this.twoDataList.clear();
        this.twoDataList.addAll(twoDataList);
    }

    public void setNewData(List<TreePointBean> list) {
        // A null list is ignored and the groups already shown stay as they are.
        if (list != null) {
            twoDataList.clear();
            twoDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return twoDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the child list straight off the group bean on every call, so that list has to be
        // non-null for each group the view asks about.
        return twoDataList.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return twoDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return twoDataList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group i has id i, and child ids restart at 0 within each group.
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
        GroupViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated, its views are
        // looked up once and the holder is attached as the tag. Otherwise the holder from that
        // earlier inflation is read back from the tag.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
            viewHolder.iv_parent1 = (ImageView) convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Numbering is one-based, so group 0 named "Math" reads "1 Math".
        viewHolder.tv_title.setText((groupPosition + 1) + " " + twoDataList.get(groupPosition).getAppClassName());

        // The arrow background follows the isExpanded flag the list passes in, so it changes
        // whenever the group row is redrawn after a toggle.
        if (isExpanded) {
            viewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            viewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder2 viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupViewHolder2();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node_question_bank, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
            viewHolder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
            viewHolder.tv_vip_type = convertView.findViewById(R.id.tv_vip_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder2) convertView.getTag();
        }
        // The label is chosen from vipType. Null shows the no-VIP image with white text. "0" and
        // "1" both show the VIP image with color_F34527 text, and "1" also adds the discount.
        if (twoDataList.get(groupPosition).getChildList().get(childPosition).getVipType() == null) {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_bg)).into(viewHolder.iv_left);
            viewHolder.tv_vip_type.setText("未开通");
            viewHolder.tv_vip_type.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else if (TextUtils.equals(twoDataList.get(groupPosition).getChildList().get(childPosition).getVipType(), "0")) {//VIP免费
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_left);
            viewHolder.tv_vip_type.setText("VIP 免费");
            viewHolder.tv_vip_type.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
        } else if (TextUtils.equals(twoDataList.get(groupPosition).getChildList().get(childPosition).getVipType(), "1")) {//VIP折扣
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_left);
            // The discount is scaled by ten, so a discount of 0.8 gives 8.0 and the text "VIP
            // 8.0折".
            viewHolder.tv_vip_type.setText("VIP " + (twoDataList.get(groupPosition).getChildList().get(childPosition).getDiscount()) * 10.0 + "折");
            viewHolder.tv_vip_type.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
        }
        // Child numbers join both one-based positions, so group index 1 with child index 2 reads
        // "2.3 Name".
        viewHolder.tv_title.setText((groupPosition + 1) + "." + (childPosition+1) + " " + twoDataList.get(groupPosition).getChildList().get(childPosition).getAppName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }

    static class GroupViewHolder2 {
        TextView tv_title;
        ImageView iv_left;
        TextView tv_vip_type;
    }
}
