/*
 * Shows purchased items as one section of a vlayout DelegateAdapter, binding each KCDetailBean to
 * a row that holds a cover image and text lines. Rows whose kc_code is "paper" show parent,
 * department and subject names, and all other rows show a title and a purchase count. The adapter
 * keeps its own list, and setNewData swaps that list's contents in a message posted to the calling
 * thread's Looper. A tap on a row passes the row's position to the ItemClickListener set through
 * setItemClickListener.
 */
package com.peltavio.xxy.main.my.order_pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;

import java.util.ArrayList;
import java.util.List;

public class OrderPayedListAdapter extends DelegateAdapter.Adapter<OrderPayedListAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructor and setNewData copy entries into this list, so later changes to the caller's
     * list do not reach the rows.
     */
    private List<KCDetailBean> mList = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private String title;

    public OrderPayedListAdapter(LayoutHelper layoutHelper, List<KCDetailBean> list) {
        this.layoutHelper = layoutHelper;
        mList.clear();
        mList.addAll(list);
    }

    public void setNewData(List<KCDetailBean> newData) {
        // The snapshot is taken now, so the posted runnable uses the contents as they were when
        // this method was called.
        List<KCDetailBean> copy = new ArrayList<>(newData);
        // The Handler is bound to the calling thread's Looper, and the clear, addAll and
        // notifyDataSetChanged calls run together in one later message.
        new Handler().post(() -> {
            mList.clear();
            mList.addAll(copy);
            notifyDataSetChanged();
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public OrderPayedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is what Glide uses in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_order_payed, parent, false);
        return new OrderPayedListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 试卷组 加判断 显示科室名称 卷名称
        if ("paper".equals(mList.get(position).getKc_code())) {
            holder.tv_item_title.setText( mList.get(position).getParentName()+ "");
            holder.tv_ks.setVisibility(View.VISIBLE);
            holder.tv_buy_type.setVisibility(View.VISIBLE);
            holder.tv_ks.setText(mList.get(position).getKc_title());
            holder.tv_buy_type.setText("类别名称：" + mList.get(position).getSubjectName());
            holder.tv_item_num.setText("科室名称：" + mList.get(position).getDepartmentName());

        } else {
            // Holders are recycled, so the views that a "paper" row made visible must be hidden
            // again here.
            holder.tv_ks.setVisibility(View.GONE);
            holder.tv_buy_type.setVisibility(View.GONE);
            holder.tv_item_title.setText(mList.get(position).getKc_title());
            holder.tv_item_num.setText(mList.get(position).getKc_shop_num() + "人已购买");
        }
        Glide.with(context).load(mList.get(position).getKc_image_url()).into(holder.iv_fm);

        // The listener gets the position captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);

            tv_item_title = itemView.findViewById(R.id.tv_item_title);
            iv_fm = itemView.findViewById(R.id.iv_fm);
            tv_item_num = itemView.findViewById(R.id.tv_item_num);
            tv_ks = itemView.findViewById(R.id.tv_ks);
            tv_buy_type = itemView.findViewById(R.id.tv_buy_type);
        }
        TextView tv_item_title,tv_ks,tv_buy_type,tv_item_num;
        ImageView iv_fm;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * While this is null, taps on rows do nothing.
     */
    private ItemClickListener itemClickListener;

    // 设置回调接口
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
