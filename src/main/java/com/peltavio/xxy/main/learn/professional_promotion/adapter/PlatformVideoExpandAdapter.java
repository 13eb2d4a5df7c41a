/*
 * Renders a three-level video tree with nested ExpandableListViews. Each top-level VideoBean is
 * one outer group whose single child is a CustomExpandableListView, backed by a SecondAdapter over
 * that bean's child list; that adapter's groups open to leaf videos. Titles carry the path, such
 * as "2.1.3 name" for the third video of the first subgroup of the second group. Subgroup opening
 * and leaf taps both go to one OnRvItemClickListener with the outer position attached.
 * secondAdapters tracks the SecondAdapter on each nested view, updated as views are rebound and
 * emptied when the data is replaced.
 */
package com.peltavio.xxy.main.learn.professional_promotion.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class PlatformVideoExpandAdapter extends BaseExpandableListAdapter {

    private List<VideoBean> data = new ArrayList<>();
    private OnRvItemClickListener onRvItemClickListener;
    /**
     * Holds the SecondAdapter set on each nested view. getChildView swaps a recycled view's entry
     * for its new one, and setNewData empties the list.
     */
    private List<SecondAdapter> secondAdapters = new ArrayList<>();
    private Context mContext;


    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * list must be non-null; secondAdapters is still empty at this point, so its clear changes
     * nothing.
     */
    public PlatformVideoExpandAdapter(Context mContext, List<VideoBean> list) {
        this.mContext = mContext;
        data.clear();
        data.addAll(list);
        secondAdapters.clear();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // each group holds a single nested list view
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's child list directly, while getChildView ignores childPosition and
        // shows the whole list in one nested view.
        return data.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_title = convertView.findViewById(R.id.tv_tree_title);
            groupViewHolder.iv_parent1 = convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Example: groupPosition 1 with class name Basics shows "2 Basics"; the arrow icon follows
        // isExpanded.
        groupViewHolder.tv_title.setText((groupPosition + 1) + " " + data.get(groupPosition).getVideoClassName());
        if (isExpanded) {
            groupViewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            groupViewHolder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every child row here is a nested list view, so a recycled one is cast back; a new one is
        // built only when none is given.
        CustomExpandableListView customExpandableListView = (CustomExpandableListView) convertView;
        if (convertView == null) {
            customExpandableListView = new CustomExpandableListView(mContext);
        }
        customExpandableListView.setGroupIndicator(null);
        customExpandableListView.setDividerHeight(0);
        List<VideoBean> list = data.get(groupPosition).getChildList();

        SecondAdapter secondAdapter = new SecondAdapter(groupPosition, mContext, list, onRvItemClickListener);
        // For a recycled view, the adapter it already carries is removed from secondAdapters
        // before the new one replaces it. As a result the list grows only when a brand-new nested
        // view is built.
        if (convertView != null) {
            secondAdapters.remove(customExpandableListView.getExpandableListAdapter());
        }
        customExpandableListView.setAdapter(secondAdapter);
        secondAdapters.add(secondAdapter);

        CustomExpandableListView customExpandableListView1 = customExpandableListView;
        // Returning true consumes the click. A collapsed subgroup goes to the listener with the
        // outer position, subgroup position and nested view to open; an expanded one collapses
        // here. Without a listener nothing changes.
        customExpandableListView.setOnGroupClickListener((parent1, v, pPosition, id) -> {
            if (onRvItemClickListener != null) {
                if (!customExpandableListView1.isGroupExpanded(pPosition)) {
                    onRvItemClickListener.OnItemClick(groupPosition, pPosition, customExpandableListView1);
                } else {
                    customExpandableListView1.collapseGroup(pPosition);
                }
            }
            return true;
        });

        // Leaf taps are consumed and reported through OnOptionClick with the outer, subgroup and
        // leaf positions; unlike the subgroup case, no view is passed.
        customExpandableListView.setOnChildClickListener((parent1, v, pPosition, cPosition, id) -> {
            if (onRvItemClickListener != null) onRvItemClickListener.OnOptionClick(groupPosition, pPosition, cPosition);
            return true;
        });

        return customExpandableListView;
    }

    /**
     * The copy is taken now, and the swap runs on a later turn of the calling thread's Looper,
     * which must exist. Clearing secondAdapters there drops the old per-view adapters, and
     * notifyDataSetChanged makes the outer list rebuild its children with fresh ones.
     */
    public void setNewData(List<VideoBean> list) {
        if (list != null) {
            List<VideoBean> newData = new ArrayList<>(list);
            new Handler().post(() -> {
                data.clear();
                data.addAll(newData);
                secondAdapters.clear();
                notifyDataSetChanged();
            });
        }
    }

    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }

    /**
     * Cached views of a second-level row, including the container that gets its indent.
     */
    static class GroupViewHolder2 {
        TextView tv_title;
        ImageView iv_parent2, iv_item_bg;
        ConstraintLayout c_layout_title;
    }

    /**
     * Cached views of a leaf row, whose arrow is kept invisible.
     */
    static class GroupViewHolder3 {
        TextView tv_title;
        ImageView iv_parent3;
        ConstraintLayout c_layout_title;
    }

    /**
     * Adapter for one nested list, over one top-level bean's child list. currentParenter holds
     * that bean's outer position for titles and for the click callbacks set up in getChildView.
     */
    class SecondAdapter extends BaseExpandableListAdapter {
        private List<VideoBean> data = new ArrayList<>();
        private Context mContext;
        private int currentParenter;
        private OnRvItemClickListener onRvItemClickListener;

        private SecondAdapter(int parentPosition, Context mContext, List<VideoBean> list, OnRvItemClickListener onRvItemClickListener) {
            this.mContext = mContext;
            this.currentParenter = parentPosition;
            data.clear();
            data.addAll(list);
            this.onRvItemClickListener = onRvItemClickListener;
        }

        /**
         * Replaces the data at once and posts only notifyDataSetChanged to the calling thread's
         * Looper; a null list is ignored.
         */
        public void setNewData(List<VideoBean> list) {
            if (list != null) {
                data.clear();
                data.addAll(list);
                new Handler().post(() -> {
                    notifyDataSetChanged();
                });
            }
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Leaf counts come from each subgroup's own child list, so a subgroup with an empty
            // list opens to nothing.
            return data.get(groupPosition).getChildList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getChildList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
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
            GroupViewHolder2 groupViewHolder2;
            if (convertView == null) {
                groupViewHolder2 = new GroupViewHolder2();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
                groupViewHolder2.tv_title = convertView.findViewById(R.id.tv_tree_title);
                groupViewHolder2.iv_parent2 = convertView.findViewById(R.id.iv_classify_right);
                groupViewHolder2.iv_item_bg = convertView.findViewById(R.id.iv_item_bg);
                groupViewHolder2.c_layout_title = convertView.findViewById(R.id.c_layout_title);
                // The 25-pixel left padding, set only when the row is inflated, indents this level
                // against the outer rows.
                groupViewHolder2.c_layout_title.setPadding(25, 0, 0, 0);
                convertView.setTag(groupViewHolder2);
            } else {
                groupViewHolder2 = (GroupViewHolder2) convertView.getTag();
            }

            // Example: currentParenter 1, groupPosition 0 and name Core give "2.1 Core".
            groupViewHolder2.tv_title.setText((currentParenter + 1) + "." + (groupPosition + 1) + " " + data.get(groupPosition).getVideoClassName());

            if (isExpanded) {
                groupViewHolder2.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
            } else {
                groupViewHolder2.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupViewHolder3 groupViewHolder3;
            if (convertView == null) {
                // Leaf rows reuse the tree-node layout. The arrow is made INVISIBLE rather than
                // GONE, so it keeps its space in the row.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
                groupViewHolder3 = new GroupViewHolder3();
                groupViewHolder3.tv_title = convertView.findViewById(R.id.tv_tree_title);
                groupViewHolder3.iv_parent3 = convertView.findViewById(R.id.iv_classify_right);
                groupViewHolder3.c_layout_title = convertView.findViewById(R.id.c_layout_title);
                groupViewHolder3.c_layout_title.setPadding(25, 0, 0, 0);
                groupViewHolder3.iv_parent3.setVisibility(View.INVISIBLE);
                convertView.setTag(groupViewHolder3);
            } else {
                groupViewHolder3 = (GroupViewHolder3) convertView.getTag();
            }

            // Example: currentParenter 1, groupPosition 0, childPosition 2 and name Drills give
            // "2.1.3 Drills". No click is set here; leaf taps reach the child-click listener set
            // in the outer getChildView.
            VideoBean cb = data.get(groupPosition).getChildList().get(childPosition);

            groupViewHolder3.tv_title.setText((currentParenter + 1) + "." + (groupPosition + 1) + "." + (childPosition + 1) + " " + cb.getVideoName());

            return convertView;
        }
    }
}
