/*
 * Shows a three-level tree of ServerContentBean nodes inside one ExpandableListView. The outer
 * adapter draws each top-level node as a group row with exactly one child row. That child row is a
 * nested CustomExpandableListView backed by a fresh SecondAdapter over the node's children.
 * SecondAdapter draws those children as groups and their own children as leaf rows, indented by
 * padding of 25 and 50 pixels. Clicks on the nested list go to the OnRvItemClickListener with the
 * outer group position plus the inner positions. setNewData swaps the top-level list and refreshes
 * the views.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerContentBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ServerContentPracticeAdapter extends BaseExpandableListAdapter {


    /**
     * The adapter's own copy of the list it was given, so later adds or removes on the caller's
     * list don't change the rows; the beans themselves are shared with the caller.
     */
    private List<ServerContentBean> data = new ArrayList<>();
    /**
     * Holds the inner adapters now set on nested views; getChildView removes the adapter a reused
     * view held before adding the new one, and setNewData empties it.
     */
    private List<SecondAdapter> secondAdapters = new ArrayList<>();
    private Context mContext;
    /**
     * Each distinct nested list view handed out by getChildView, added once even when the view is
     * rebound.
     */
    private List<ExpandableListView> expandableListViews = new ArrayList<>();
    /**
     * May be null; the nested click handlers then still consume the click and report nothing.
     */
    private OnRvItemClickListener onRvItemClickListener;

    /**
     * data must not be null, since addAll on null throws NullPointerException.
     */
    public ServerContentPracticeAdapter(Context mContext, List<ServerContentBean> data) {
        this.mContext = mContext;
        this.data.clear();
        this.data.addAll(data);
        this.secondAdapters.clear();
        this.expandableListViews.clear();
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every top-level node has a single child row, the nested list that shows all of its
        // descendants, whatever the size of its child list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called with childPosition 0, this returns the node's first child bean, not the nested
        // list the row shows.
        return data.get(groupPosition).getChildData().get(childPosition);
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
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
            holder = new GroupViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_tree_title);
            holder.iv_parent1 = convertView.findViewById(R.id.iv_classify_right);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(data.get(groupPosition).getName());
        if (isExpanded) {
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
        } else {
            holder.iv_parent1.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CustomExpandableListView view = (CustomExpandableListView) convertView;
        if (convertView == null) {
            view = new CustomExpandableListView(mContext);
        }
        // Removes the platform's default arrow, because the rows draw their own arrow icon.
        view.setGroupIndicator(null);
        List<ServerContentBean> serverContentBeans = data.get(groupPosition).getChildData();
        SecondAdapter secondAdapter = new SecondAdapter(groupPosition, mContext, serverContentBeans);
        // Drops the adapter this reused view held before, so secondAdapters keeps one entry for
        // each view.
        if (view.getExpandableListAdapter() != null) {
            secondAdapters.remove(view.getExpandableListAdapter());
        }
        secondAdapters.add(secondAdapter);
        if (!expandableListViews.contains(view)) {
            expandableListViews.add(view);
        }
        view.setAdapter(secondAdapter);
        view.setDividerHeight(0);

        // The lambdas need an effectively final reference, and view may have been reassigned
        // above.
        final CustomExpandableListView finalView = view;

        // Reports the outer group, the inner group and the nested view, so the listener can expand
        // or collapse it. Returning true stops the nested list from expanding the group itself.
        finalView.setOnGroupClickListener((parent1, v, groupPosition1, id) -> {
            if (onRvItemClickListener != null)
                onRvItemClickListener.OnItemClick(groupPosition, groupPosition1, finalView);
            return true;
        });
        // Reports the outer group, the inner group and the leaf position; returning true marks the
        // click as handled.
        finalView.setOnChildClickListener((parent12, v, groupPosition1, childPosition1, id) -> {
            if (onRvItemClickListener != null)
                onRvItemClickListener.OnOptionClick(groupPosition, groupPosition1, childPosition1);
            return true;
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the title and arrow views of a top-level row, so findViewById runs only when a row is
     * inflated.
     */
    static class GroupViewHolder {
        TextView tv_title;
        ImageView iv_parent1;
    }

    /**
     * Adapter for the second and third levels under one top-level node; its groups are that node's
     * children and its children are their children.
     */
    class SecondAdapter extends BaseExpandableListAdapter {

        private List<ServerContentBean> data = new ArrayList<>();
        private Context mContext;
        /**
         * The outer group position this adapter was built for.
         */
        private int currentParenter;

        private SecondAdapter(int currentParenter, Context mContext, List<ServerContentBean> data) {
            this.mContext = mContext;
            this.currentParenter = currentParenter;
            this.data.clear();
            this.data.addAll(data);
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The leaf count comes from each second-level node's own child list, so a node with no
            // children shows no leaf rows.
            return data.get(groupPosition).getChildData().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getChildData().get(childPosition);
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
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node, parent, false);
                holder.tv_title = convertView.findViewById(R.id.tv_tree_title);
                holder.iv_parent2 = convertView.findViewById(R.id.iv_classify_right);
                holder.c_layout_title = convertView.findViewById(R.id.c_layout_title);
                // Indents second-level rows by 25 pixels. Padding is set only at inflation,
                // because recycled rows keep it.
                holder.c_layout_title.setPadding(25, 0, 0, 0);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder2) convertView.getTag();
            }
            holder.tv_title.setText(data.get(groupPosition).getName());
            if (isExpanded) {
                holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_down));
            } else {
                holder.iv_parent2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_classify_right_right));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupViewHolder3 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tree_node_three, parent, false);
                holder = new GroupViewHolder3();
                holder.tv_title = convertView.findViewById(R.id.tv_tree_title);
                holder.c_layout_title = convertView.findViewById(R.id.c_layout_title);
                holder.ll_content = convertView.findViewById(R.id.ll_content);
                // Indents leaf rows by 50 pixels, twice the second level, so the three levels step
                // inward.
                holder.c_layout_title.setPadding(50, 0, 0, 0);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder3) convertView.getTag();
            }
            // Hidden on every bind, not just at inflation, so a recycled row never shows the
            // content area.
            holder.ll_content.setVisibility(View.GONE);
            holder.tv_title.setText(data.get(groupPosition).getChildData().get(childPosition).getName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * A null list is ignored and the current data stays. A refresh runs at once, and another is
     * posted to the calling thread's Looper, so it runs after this call returns. new Handler()
     * throws if that thread has no Looper.
     */
    public void setNewData(List<ServerContentBean> data) {
        if (data == null) return;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
        // Inner adapters are rebuilt from the new data the next time getChildView binds each
        // nested view.
        this.secondAdapters.clear();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Caches the views of a second-level row, including the layout whose padding gives the indent.
     */
    static class GroupViewHolder2 {
        ConstraintLayout c_layout_title;
        TextView tv_title;
        ImageView iv_parent2;
    }


    /**
     * Caches the views of a leaf row, including ll_content, which each bind hides.
     */
    static class GroupViewHolder3 {
        ConstraintLayout c_layout_title;
        TextView tv_title;
        LinearLayout ll_content;
    }

}
