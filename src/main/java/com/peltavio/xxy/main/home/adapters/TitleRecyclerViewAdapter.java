/*
 * Draws a tab-style row of InfoTitleBean names in the shared text-item layout, where the tab at
 * currentCollect is bold at 17sp with its underline shown. When there are at most four tabs, each
 * tab gets an equal share of the screen width. A tap stores its position as currentCollect before
 * calling the listener but does not rebind, so the highlight moves only after the caller triggers
 * a rebind, such as setNewData. As in the other adapters, count rather than the list size sets the
 * number of tabs.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TitleRecyclerViewAdapter extends DelegateAdapter.Adapter<TitleRecyclerViewAdapter.ViewHolder> {
    List<InfoTitleBean> data = new ArrayList<>();
    private Context      context;
    private LayoutHelper layoutHelper;
    private int currentCollect = 0;
    /**
     * Tab count reported to the layout; set from the constructor and reset to the list size by
     * setNewData.
     */
    private int count;
    private ItemClickListener itemClickListener;

    public TitleRecyclerViewAdapter(LayoutHelper layoutHelper, int count, List<InfoTitleBean> list) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        data.clear();
        // Copies the beans into the adapter's own list; a null list throws here.
        data.addAll(list);
    }

    public TitleRecyclerViewAdapter(LayoutHelper layoutHelper, int count, List<InfoTitleBean> list, int currentCollect) {
        this(layoutHelper, count, list);
        this.currentCollect = currentCollect;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list is ignored. count is reset to the new size, and the refresh is signalled at
     * once.
     */
    public void setNewData(List<InfoTitleBean> list,int currentCollect) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            this.count = data.size();
            this.currentCollect = currentCollect;
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TitleRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_textview, parent, false);
        return new TitleRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleRecyclerViewAdapter.ViewHolder holder, int position) {
        // The unselected underline is INVISIBLE rather than GONE, so it keeps its layout space.
        if (position == currentCollect) {
            holder.view_line.setVisibility(View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_name.setTextSize(17);
        } else {
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_name.setTextSize(14);
        }
        // Example: on a 1080px-wide screen with 3 tabs, each tab is set to 360px; with more than
        // four tabs no width is set here.
        if (data.size() <= 4) {
            holder.tv_name.setWidth(Utils.getDisplayMetrics(context).widthPixels / data.size());
        }
        // The colour is the same for all tabs; only weight, size and underline mark the selection.
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_333));
        holder.tv_name.setText(data.get(position).getDataName());
        holder.itemView.setOnClickListener(v -> {
            // Records the tap without calling notifyDataSetChanged, so existing rows keep their
            // old highlight until they are rebound.
            currentCollect = position;
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
