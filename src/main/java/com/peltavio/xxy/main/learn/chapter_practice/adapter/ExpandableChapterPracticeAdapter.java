/*
 * Shows a three-level chapter tree. Each top-level chapter is an outer group with exactly one
 * child row, and that row is a nested CustomExpandableListView. A SecondAdapter drives the nested
 * list, showing second-level chapters as its groups and their sub-chapters as its children.
 * getChildView builds a new SecondAdapter on every bind and routes the nested list's group and
 * child clicks to the one OnRvItemClickListener, passing along the outer group position captured
 * at bind time. Third-level rows show answered and total counts, a progress bar and an accuracy
 * percentage. setNewData swaps the outer data on a later message-queue turn and then refreshes.
 */
package com.peltavio.xxy.main.learn.chapter_practice.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandableChapterPracticeAdapter extends BaseExpandableListAdapter {
    /**
     * Outer rows, one per top-level chapter. The constructor puts the caller's elements into this
     * list, so later adds or removes on the caller's list do not show here.
     */
    private List<ChapterBean> data = new ArrayList<>();
    private Context mContext;
    private OnRvItemClickListener onRvItemClickListener;
    /**
     * secondAdapters and expandableListViews are kept in step by getChildView, which removes a
     * recycled list view and its old adapter before adding the new pair.
     */
    private List<SecondAdapter> secondAdapters = new ArrayList<>();
    private List<ExpandableListView> expandableListViews = new ArrayList<>();

    /**
     * A null list makes ArrayList.addAll throw a NullPointerException, so callers must pass at
     * least an empty list.
     */
    public ExpandableChapterPracticeAdapter(Context context, List<ChapterBean> list) {
        this.mContext = context;
        data.clear();
        data.addAll(list);
        secondAdapters.clear();
        expandableListViews.clear();
    }

    /**
     * 监听器的设置
     *
     * @param onRvItemClickListener
     */
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;

    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The whole second and third levels live in this single row, so every chapter reports one
        // child, even one with no sub-chapters.
        return 1;//孩子对应的View返回一个布局就好
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list view asks only for childPosition 0, so this returns the first sub-chapter. A
        // chapter with an empty child list makes get throw IndexOutOfBoundsException.
        return data.get(groupPosition).getChild().get(childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are looked up once when the row is first inflated and kept in the tag. Recycled
        // rows read the holder back instead of searching again.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node,
                    parent, false);
            holder = new GroupViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
            holder.iv_parent1 = (ImageView) convertView.findViewById(R.id.iv_classify_right);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(data.get(groupPosition).getChapterName());

        // The icon is set on every bind because a recycled row may still show another group's
        // expanded or collapsed state.
        if (isExpanded) {//根据指定图片表示是否到伸出状态
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CustomExpandableListView listView;
        // A recycled row keeps its nested list view, but it gets a new adapter below on every
        // bind.
        if (convertView == null) {
            listView = new CustomExpandableListView(mContext);
        } else {
            listView = (CustomExpandableListView) convertView;
        }
        // Removing the default indicator leaves the icon drawn by the inner group rows as the only
        // arrow.
        listView.setGroupIndicator(null);

        List<ChapterBean> childList = data.get(groupPosition).getChild();
        // The inner adapter copies the chapter's child list into its own list. Sub-chapter changes
        // made after this bind show only after the row is bound again.
        SecondAdapter adapter = new SecondAdapter(groupPosition, mContext, childList);
        // When the list view is new, its adapter is null, so nothing is removed from
        // secondAdapters. When it is recycled, its previous adapter is dropped, and the view is
        // re-added so it appears only once.
        expandableListViews.remove(listView);
        secondAdapters.remove(listView.getExpandableListAdapter());
        secondAdapters.add(adapter);
        expandableListViews.add(listView);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        //二级可扩展列表点击监听
        listView.setOnGroupClickListener((expandableListView, v, childPosition1, id) -> {
            if (onRvItemClickListener != null) {
                onRvItemClickListener.OnItemClick(groupPosition, childPosition1, listView);
            }
            return false;
        });
        //三级点击监听
        listView.setOnChildClickListener((expandableListView, view, groupIndex, childIndex, id) -> {
            if (onRvItemClickListener != null) {
                onRvItemClickListener.OnOptionClick(groupPosition, groupIndex, childIndex);
            }
            return false;
        });
        return listView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null list is ignored and the current data stays. The list is copied at once, and the data is
     * replaced and refreshed together later. new Handler() uses the calling thread's Looper, so this must be called
     * on a thread that has one.
     */
    public void setNewData(List<ChapterBean> chapterBeans) {
        if (chapterBeans != null) {
            final List<ChapterBean> newData = new ArrayList<>(chapterBeans);
            //刷新推迟到当前线程消息队列的下一轮
            new Handler().post(() -> {
                data.clear();
                data.addAll(newData);
                // Only secondAdapters is emptied here. Once notifyDataSetChanged rebinds the rows,
                // getChildView creates new inner adapters for the visible chapters.
                secondAdapters.clear();
                notifyDataSetChanged();
            });
        }
    }

    //一级
    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }

    //二级
    static class GroupViewHolder2 {
        TextView tv_title;
        ConstraintLayout c_layout_title;
        ImageView iv_parent2;
    }

    //三级
    static class GroupViewHolder3 {
        TextView tv_title;
        ConstraintLayout c_layout_title;
        /**
         * tv_num_gone shows the answered count followed by a slash, and tv_num_sum shows the
         * total, so together they read like "3/10".
         */
        TextView tv_num_gone;
        TextView tv_num_sum;
        ProgressBar pb_current_practice;
        TextView tv_right;
    }

    /**
     * Inner adapter for one top-level chapter. Its groups are the second-level chapters, and its
     * children are their sub-chapters.
     */
    class SecondAdapter extends BaseExpandableListAdapter {
        private Context mContext;
        private List<ChapterBean> data = new ArrayList<>();
        /**
         * Outer group position this adapter was built for, set once in the constructor.
         */
        private int currentParenter;

        private SecondAdapter(int currentParenter, Context context, List<ChapterBean> list) {
            this.mContext = context;
            this.currentParenter = currentParenter;
            data.clear();
            data.addAll(list);
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Unlike the outer adapter's fixed 1, this is the real sub-chapter count. ChapterBean
            // starts child as an empty list, so a chapter built without sub-chapters gives 0.
            return data.get(groupPosition).getChild().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getChild().get(childPosition);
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
            GroupViewHolder2 holder;
            if (convertView == null) {
                holder = new GroupViewHolder2();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node,
                        parent, false);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
                holder.iv_parent2 = (ImageView) convertView.findViewById(R.id.iv_classify_right);
                holder.c_layout_title = (ConstraintLayout) convertView.findViewById(R.id.c_layout_title);
                // Indents the second level by 25 pixels, since setPadding takes raw pixels, to set
                // it apart from the outer rows that use the same layout.
                holder.c_layout_title.setPadding(25, 0, 0, 0);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder2) convertView.getTag();
            }

            holder.tv_title.setText(data.get(groupPosition).getChapterName());
            if (isExpanded) {
                holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
            } else {
                holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupViewHolder3 holder3;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node_three,
                        parent, false);
                holder3 = new GroupViewHolder3();
                holder3.tv_title = (TextView) convertView.findViewById(R.id.tv_tree_title);
                holder3.c_layout_title = (ConstraintLayout) convertView.findViewById(R.id.c_layout_title);
                holder3.pb_current_practice = (ProgressBar) convertView.findViewById(R.id.pb_current_practice);
                holder3.tv_num_gone = (TextView) convertView.findViewById(R.id.tv_num_gone);
                holder3.tv_num_sum = (TextView) convertView.findViewById(R.id.tv_num_sum);
                holder3.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
                // The third level is indented by 50 pixels, twice the second level, so the three
                // depths line up as steps.
                holder3.c_layout_title.setPadding(50, 0, 0, 0);

                convertView.setTag(holder3);
            } else {
                holder3 = (GroupViewHolder3) convertView.getTag();
            }

            holder3.tv_title.setText(data.get(groupPosition).getChild().get(childPosition).getChapterName());

            //总题
            int testCount = data.get(groupPosition).getChild().get(childPosition).getTestCount();
            //正确
            int trueCount = data.get(groupPosition).getChild().get(childPosition).getTrueCount();
            //已做
            int answerCount = data.get(groupPosition).getChild().get(childPosition).getAnswerCount();

            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            // The int product is divided by a double, so the division never throws. For example, 7
            // correct of 9 answered gives 700 / 9.0 = 77.77…, which formats as "77.8". With 0
            // answered, the result is NaN or Infinity, so the branch below shows "0.0%" instead.
            String position = decimalFormat.format(trueCount * 100 / (answerCount * 1.0));
            if (answerCount == 0) {
                holder3.tv_right.setText("0.0%");
            } else {
                holder3.tv_right.setText(position + "%");
            }
            holder3.tv_num_gone.setText(answerCount + "/");
            holder3.tv_num_sum.setText(testCount + "");
            // The bar's maximum is the total question count and its progress is the answered
            // count. For example, 3 of 10 answered fills 30 percent, even if none of the answers
            // is correct.
            holder3.pb_current_practice.setMax(testCount);
            holder3.pb_current_practice.setProgress(answerCount);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
