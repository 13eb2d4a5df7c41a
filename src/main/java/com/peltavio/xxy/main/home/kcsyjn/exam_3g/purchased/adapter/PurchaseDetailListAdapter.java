/*
 * Shows PurchaseDetailBean rows as one vlayout section. Each row shows the exam title and a start
 * or continue badge chosen from isAnswer, and a tap is passed by position to an optional
 * ItemClickListener. The adapter keeps its own copy of the rows, filled by the constructor and
 * replaced by setNewData, so later changes to a caller's list do not show until setNewData is
 * called. The Context that Glide uses is taken from the parent in onCreateViewHolder, which
 * RecyclerView calls before it binds a new holder.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.bean.PurchaseDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailListAdapter extends DelegateAdapter.Adapter<PurchaseDetailListAdapter.ViewHolder> {

    private Context context;
    /**
     * Is a copy of the rows; binding and getItemCount read only this list.
     */
    List<PurchaseDetailBean> data = new ArrayList<PurchaseDetailBean>();
    private LayoutHelper layoutHelper;
    /**
     * May stay null, in which case taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public PurchaseDetailListAdapter(LayoutHelper layoutHelper, List<PurchaseDetailBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * A null argument is ignored and the current rows are kept. The rows change and the notify
     * runs at once.
     */
    public void setNewData(List<PurchaseDetailBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the Context here because onBindViewHolder needs it for resources and Glide.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_recycler_3g_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getExam_title());
        // An isAnswer of 0 picks the start label and background; any other value, such as 1, picks
        // the continue label and background.
        if (data.get(position).getIsAnswer() == 0) {
            holder.tv_status.setText("开始练习");
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.icon_3g_start_bg)).into(holder.iv_right_bg);
        } else {
            holder.tv_status.setText("继续练习");
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.icon_3g_con_bg)).into(holder.iv_right_bg);
        }
        // The listener captures the position at bind time, so a row that moves without being
        // rebound reports its old index.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Finds the three views once for each inflated row, so binding does not search for them again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_status;
        ImageView iv_right_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_right_bg = (ImageView) itemView.findViewById(R.id.iv_right_bg);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }


}
