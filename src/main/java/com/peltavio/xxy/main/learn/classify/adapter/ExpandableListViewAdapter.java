/*
 * Two nested expandable-list adapters render the category tree in three levels. The outer adapter
 * gives each top-level bean a group row and exactly one child, a CustomExpandableListView that
 * shows every second-level bean through SecondAdapter. SecondAdapter's groups are those beans and
 * its children are their third-level beans. Group and child clicks inside the nested list are
 * passed to the OnRvItemClickListener along with the outer group's position, so the listener's
 * owner decides when to fetch, expand or collapse.
 */
package com.peltavio.xxy.main.learn.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private OnRvItemClickListener onRvItemClickListener;
    /**
     * Own list, filled once in the constructor; later additions to the caller's list are not seen
     * here, while changes to the shared beans are.
     */
    private List<TreePointBean> data = new ArrayList<>();

    public ExpandableListViewAdapter(Context mContext,List<TreePointBean> treeNodes) {
        this.mContext = mContext;
        data.clear();
        data.addAll(treeNodes);
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public int getGroupCount() { // 定义组的数量
        return data.size();
    }

    @Override
    public int getChildrenCount(int parentPosition) { // 每个组被包含的子项数量
        // Always one child per group: the single nested list that shows the whole second level.
        return 1;
    }

    @Override
    public Object getGroup(int parentPosition) {
        return data.get(parentPosition);
    }

    @Override
    public Object getChild(int parentPosition, int currentPosition) {
        // Since the only child index is 0, this returns the first second-level bean.
        return data.get(parentPosition).getChildList().get(currentPosition);
    }

    @Override
    public long getGroupId(int parentPosition) {
        return parentPosition;
    }

    @Override
    public long getChildId(int parentPosition, int currentPosition) {
        return currentPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int parentPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
            groupViewHolder.iv_parent1 = (ImageView) convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }
        // Numbering is one-based: group 0 shows as "1 name".
        groupViewHolder.tv_title.setText((parentPosition+1)+" "+data.get(parentPosition).getAppClassName());//这里的tv是组控件

        // The arrow follows isExpanded, which the list passes in, so it flips when expandGroup or
        // collapseGroup redraws the row.
        if (isExpanded) {
            groupViewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            groupViewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }
        return convertView;
    }

    @Override
    public View getChildView(int parentPosition, int currentPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Casting a null convertView is harmless; a new nested list is made only when none is
        // recycled.
        CustomExpandableListView lv = (CustomExpandableListView)convertView;
        if(convertView == null){
            lv = new CustomExpandableListView(mContext);
        }
        lv.setGroupIndicator(null);//去掉自带收缩图标
        lv.setDividerHeight(0);
        List<TreePointBean> element=data.get(parentPosition).getChildList();
        // The SecondAdapter is refreshed, or built for a new group, from the child list as it is at
        // that moment. So expanding a group after getAppTwo shows the fetched rows.
        if (lv.getExpandableListAdapter() instanceof SecondAdapter
                && ((SecondAdapter) lv.getExpandableListAdapter()).currentParenter == parentPosition) {
            SecondAdapter secondAdapter = (SecondAdapter) lv.getExpandableListAdapter();
            secondAdapter.data.clear();
            secondAdapter.data.addAll(element);
            secondAdapter.notifyDataSetChanged();
        } else {
            // A SecondAdapter made for another outer group, or no adapter at all, is replaced, so
            // a recycled nested list never shows the wrong group's rows.
            lv.setAdapter(new SecondAdapter(parentPosition,mContext,element));
        }

        // Effectively-final copy of lv so the lambda below can use it.
        CustomExpandableListView finalLv = lv;
        // Listeners are set on every bind so they capture this call's parentPosition; returning
        // true keeps the nested list from expanding on its own and leaves that to the listener.
        lv.setOnGroupClickListener((parent1, v, groupPosition, id) -> {
            if (onRvItemClickListener != null) {
                onRvItemClickListener.OnItemClick(parentPosition,groupPosition, finalLv);
            }

            return true;
        });

        // A third-level click reports the outer group, the second-level group and the item index.
        lv.setOnChildClickListener((parent1, v, groupPosition, childPosition, id) -> {
            if (onRvItemClickListener != null) {
                onRvItemClickListener.OnOptionClick(parentPosition,groupPosition,childPosition);
            }

            return true;
        });
        return lv;
    }

    @Override
    public boolean isChildSelectable(int parentPosition, int currentPosition) {
        // Always true, as in SecondAdapter, so row clicks reach the click listeners.
        return true;
    }

    /**
     * Holders cache the looked-up views in each row's tag: GroupViewHolder serves outer group
     * rows, and GroupViewHolder2 and GroupViewHolder3 serve SecondAdapter's second- and
     * third-level rows.
     */
    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }

    static class GroupViewHolder2 {
        TextView tv_title;
        ImageView iv_parent2;
        ConstraintLayout c_layout_title;
    }

    static class GroupViewHolder3 {
        TextView tv_title;
        ImageView iv_parent3;
        ConstraintLayout c_layout_title;
    }

    /**
     * currentParenter holds the outer group index, used in row numbers and to tell getChildView
     * whether this adapter may be reused.
     */
    class SecondAdapter extends BaseExpandableListAdapter {
        private Context mContext;
        private int currentParenter;
        /**
         * Private, yet reachable from the enclosing adapter, which clears and refills it in place
         * on reuse.
         */
        private List<TreePointBean> data = new ArrayList<>();

        private SecondAdapter(int currentParenter,Context mContext,List<TreePointBean> treeNodes) {
            this.mContext = mContext;
            this.currentParenter = currentParenter;
            data.clear();
            data.addAll(treeNodes);
        }

        @Override
        public int getGroupCount() { // 定义组的数量
            return data.size();
        }

        @Override
        public int getChildrenCount(int parentPosition) { // 每个组被包含的子项数量
            // The count comes from each second-level bean's own child list, so it grows once
            // getAppThree has set that list.
            return data.get(parentPosition).getChildList().size();
        }

        @Override
        public Object getGroup(int parentPosition) {
            return data.get(parentPosition);
        }

        @Override
        public Object getChild(int parentPosition, int currentPosition) {
            return data.get(parentPosition).getChildList().get(currentPosition);
        }

        @Override
        public long getGroupId(int parentPosition) {
            return parentPosition;
        }

        @Override
        public long getChildId(int parentPosition, int currentPosition) {
            return currentPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int parentPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder2 groupViewHolder = null;
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder2();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
                groupViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
                groupViewHolder.iv_parent2 = (ImageView) convertView.findViewById(R.id.iv_classify_right);
                groupViewHolder.c_layout_title = (ConstraintLayout) convertView.findViewById(R.id.c_layout_title);
                // Padding is in pixels and set only when the row is inflated; 25 indents
                // second-level rows, and third-level rows use 50 below.
                groupViewHolder.c_layout_title.setPadding(25,0,0,0);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder2)convertView.getTag();
            }
            // Titles join both indexes one-based: outer group 0 and row 2 give "1.3 name".
            groupViewHolder.tv_title.setText((currentParenter+1)+"."+(parentPosition+1)+" "+data.get(parentPosition).getAppClassName());//这里的tv是组控件

            if (isExpanded) {
                groupViewHolder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
            } else {
                groupViewHolder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
            }
            return convertView;
        }

        @Override
        public View getChildView(final int parentPosition, int currentPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupViewHolder3 groupViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
                groupViewHolder = new GroupViewHolder3();
                groupViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
                groupViewHolder.iv_parent3 = (ImageView) convertView.findViewById(R.id.iv_classify_right);
                groupViewHolder.c_layout_title = (ConstraintLayout) convertView.findViewById(R.id.c_layout_title);
                groupViewHolder.c_layout_title.setPadding(50,0,0,0);
                // INVISIBLE hides the arrow on leaf rows but still keeps its space in the layout.
                groupViewHolder.iv_parent3.setVisibility(View.INVISIBLE);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder3)convertView.getTag();
            }
            // Leaf titles carry three one-based indexes, e.g. "1.3.2 name" for outer 0, row 2,
            // item 1, and use getAppName rather than getAppClassName.
            groupViewHolder.tv_title.setText((currentParenter+1)+"."+(parentPosition+1)+"."+(currentPosition+1)+" "+data.get(parentPosition).getChildList().get(currentPosition).getAppName());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int rentParent, int currentParent) {
            // Every leaf is selectable, which lets the nested list's child-click listener fire.
            return true;
        }
    }
}
