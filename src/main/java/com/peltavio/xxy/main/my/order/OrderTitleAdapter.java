/*
 * Tab strip adapter for a vlayout DelegateAdapter: each string in mList becomes a tab. The tab at
 * mPosition is drawn bold at size 18 with its underline visible, and the rest are drawn normal at
 * size 14 with the underline hidden. A tap records the tapped index and reports it to the
 * ItemClickListener. The styles change only on the next rebind, which setPosition and setNewData
 * trigger through notifyDataSetChanged.
 */
package com.peltavio.xxy.main.my.order;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.List;

public class OrderTitleAdapter extends DelegateAdapter.Adapter<OrderTitleAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<String> mList;
    /**
     * Index of the selected tab, starting at the value given to the constructor.
     */
    private int mPosition = 0;
    private ItemClickListener itemClickListener;
    private int screenWidth;

    public OrderTitleAdapter(LayoutHelper layoutHelper, List<String> mList, int mPosition) {
        this.layoutHelper = layoutHelper;
        this.mList = mList;
        this.mPosition = mPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public OrderTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here and reused in onBindViewHolder, which always
        // follows a holder's creation.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_order_title, parent, false);
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        return new OrderTitleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderTitleAdapter.ViewHolder holder, int position) {
        //绑定数据
        holder.tv_name.setText(mList.get(position));

        if (mPosition == position) {//选中状态
            holder.view_line.setVisibility(View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_name.setTextSize(18);
        } else {//默认状态
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_name.setTextSize(14);
        }
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_333));

        // A tap only updates mPosition; the old and new tabs keep their look until setPosition or
        // setNewData redraws the list.
        holder.itemView.setOnClickListener(v -> {
            mPosition = position;
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    /**
     * Selects a tab from outside and redraws every row, so only that row shows the selected style.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list reference and redraws; mPosition is kept, so on a shorter list it can
     * point past the end, and then no tab is selected.
     */
    public void setNewData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 使用ViewHolder 标签复用
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
