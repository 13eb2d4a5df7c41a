/*
 * Renders a three-level courseware tree with nested ExpandableListViews. The outer adapter has one
 * group per top-level CourseWareBean and gives each group one child: a CustomExpandableListView
 * driven by a fresh SecondAdapter over that bean's child list. SecondAdapter's groups are those
 * children, and its children are their own child lists. Rows are numbered by path, so the third
 * leaf under the second subgroup of the first group reads "1.2.3". Opening a subgroup is left to
 * the OnRvItemClickListener, which receives the nested view, and leaf taps reach the same listener
 * with all three positions.
 */
package com.peltavio.xxy.main.learn.professional_promotion.adapter;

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
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlatformCourseWareExpandAdapter extends BaseExpandableListAdapter {

    private List<CourseWareBean> data = new ArrayList<>();
    private OnRvItemClickListener onRvItemClickListener;
    private Context mContext;
    /**
     * Kept only to be handed to each SecondAdapter built in getChildView.
     */
    private int isB;


    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * list must be non-null; its items are copied into data.
     */
    public PlatformCourseWareExpandAdapter(Context mContext, List<CourseWareBean> list, int isB) {
        this.mContext = mContext;
        data.clear();
        data.addAll(list);
        this.isB = isB;
    }

    /**
     * Unlike the constructor, a null list is ignored here; the swap and the notify run on the
     * calling thread straight away.
     */
    public void setNewData(List<CourseWareBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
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
        // Indexes the group's own child list, while getChildView ignores childPosition and shows
        // that whole list in one nested view.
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
        // View lookups are done and cached in the tag only for a freshly inflated row. A recycled
        // row reuses its GroupViewHolder, so the title and arrow below are reset on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_title = convertView.findViewById(R.id.tv_tree_title);
            groupViewHolder.iv_parent1 = convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Example: groupPosition 0 with class name Basics shows "1 Basics"; the arrow switches
        // between the down and right icons by isExpanded.
        groupViewHolder.tv_title.setText((groupPosition + 1) + " " + data.get(groupPosition).getCourseWareClassName());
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
        // Every child row this adapter returns is a nested list view, so a recycled one is cast
        // back; when none is given, a new one is built.
        CustomExpandableListView customExpandableListView = (CustomExpandableListView) convertView;
        if (convertView == null) {
            customExpandableListView = new CustomExpandableListView(mContext);
        }
        // Indicator and divider are set on recycled views too, so every nested list is styled the
        // same.
        customExpandableListView.setGroupIndicator(null);
        customExpandableListView.setDividerHeight(0);
        List<CourseWareBean> list = data.get(groupPosition).getChildList();


        // A new SecondAdapter is built on each call, so the nested list always shows the current
        // child list of groupPosition and replaces any adapter a recycled view carried.
        SecondAdapter secondAdapter = new SecondAdapter(groupPosition, mContext, list, onRvItemClickListener, isB);

        customExpandableListView.setAdapter(secondAdapter);

        // This copy is effectively final so the lambda can capture it; the original variable is
        // reassigned above and cannot be captured.
        CustomExpandableListView customExpandableListView1 = customExpandableListView;
        // Returning true consumes the click, so the nested list never opens a subgroup by itself.
        // A collapsed subgroup is passed to the listener with the outer position, subgroup
        // position and nested view; an expanded one collapses here. With no listener set, the
        // click changes nothing.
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

        return customExpandableListView;
    }

    /**
     * Cached views of an outer group row.
     */
    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }

    /**
     * Cached views of a second-level row, including the container that gets its indent.
     */
    static class GroupViewHolder2 {
        TextView tv_title;
        ImageView iv_parent2;
        ConstraintLayout c_layout_title;
    }

    /**
     * Cached views of a leaf row, where iv_right is hidden.
     */
    static class GroupViewHolder3 {
        TextView tv_title;
        ImageView iv_right;
        ConstraintLayout c_layout_title;
    }

    /**
     * Adapter for one nested list, over one top-level bean's child list. currentParenter holds
     * that bean's outer position so titles and clicks carry the full path.
     */
    class SecondAdapter extends BaseExpandableListAdapter {
        private List<CourseWareBean> data = new ArrayList<>();
        private Context mContext;
        private int currentParenter;
        private OnRvItemClickListener onRvItemClickListener;
        private int isB;

        private SecondAdapter(int parentPosition, Context mContext, List<CourseWareBean> list, OnRvItemClickListener onRvItemClickListener, int isB) {
            this.mContext = mContext;
            this.currentParenter = parentPosition;
            data.clear();
            data.addAll(list);
            this.onRvItemClickListener = onRvItemClickListener;
            this.isB = isB;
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
                groupViewHolder2.c_layout_title = convertView.findViewById(R.id.c_layout_title);
                // The 25-pixel left padding, set only when the row is inflated, indents this level
                // against the outer rows.
                groupViewHolder2.c_layout_title.setPadding(25, 0, 0, 0);
                convertView.setTag(groupViewHolder2);
            } else {
                groupViewHolder2 = (GroupViewHolder2) convertView.getTag();
            }

            // Example: currentParenter 0, groupPosition 1 and name Advanced give "1.2 Advanced".
            groupViewHolder2.tv_title.setText((currentParenter + 1) + "." + (groupPosition + 1) + " " + data.get(groupPosition).getCourseWareClassName());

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
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_course_ware_three, parent, false);
                groupViewHolder3 = new GroupViewHolder3();
                groupViewHolder3.tv_title = convertView.findViewById(R.id.tv_tree_title);
                groupViewHolder3.iv_right = convertView.findViewById(R.id.iv_right);
                groupViewHolder3.c_layout_title = convertView.findViewById(R.id.c_layout_title);
                // Leaf rows get 25 pixels on both sides, and the right-hand icon is set to GONE
                // below, so it takes no space.
                groupViewHolder3.c_layout_title.setPadding(25, 0, 25, 0);
                convertView.setTag(groupViewHolder3);
            } else {
                groupViewHolder3 = (GroupViewHolder3) convertView.getTag();
            }

            CourseWareBean gb = data.get(groupPosition);
            CourseWareBean cb = data.get(groupPosition).getChildList().get(childPosition);

            String fileSize = cb.getFileSize();
            // Example: path 0, 1, 2 with name Lesson shows "1.2.3 Lesson " followed by
            // Utils.getFileSize of the bean's size string.
            groupViewHolder3.tv_title.setText((currentParenter + 1) + "." + (groupPosition + 1) + "." + (childPosition + 1) + " " + cb.getCourseWareName() + " " + Utils.getFileSize(fileSize));

            groupViewHolder3.iv_right.setVisibility(View.GONE);

            // Leaf taps are caught on the title container, not through the list's child-click
            // callback. The listener gets the outer, subgroup and leaf positions plus the tapped
            // view.
            groupViewHolder3.c_layout_title.setOnClickListener(v -> {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.OnOptionViewClick(currentParenter, groupPosition, childPosition, v);
                }
            });
            return convertView;
        }
    }

}
