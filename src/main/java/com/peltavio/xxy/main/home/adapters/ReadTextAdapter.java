/*
 * Shows read-text course cards as a vlayout section. Each card has a cover loaded with Glide, a
 * title, a description, a buyer count, and the current and normal prices. Until setNewData is
 * called, the row count is the one passed to the constructor; after that it is the size of the new
 * list. A tap reports the card's bind-time position to the ItemClickListener.
 */
package com.peltavio.xxy.main.home.adapters;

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
import com.peltavio.xxy.main.home.bean.ReadTextBean;

import java.util.ArrayList;
import java.util.List;

public class ReadTextAdapter extends DelegateAdapter.Adapter<ReadTextAdapter.ViewHolder> {
    Context context;
    ItemClickListener itemClickListener;
    private int count;
    private LayoutHelper layoutHelper;
    List<ReadTextBean>data=new ArrayList<>();

    public ReadTextAdapter(LayoutHelper layoutHelper,int count,List<ReadTextBean>readTextBeanList) {
        this.layoutHelper = layoutHelper;
        // Rows 0 to count-1 are each read from data in onBindViewHolder, so this count must not
        // exceed the list's size.
        this.count = count;
        data.clear();
        data.addAll(readTextBeanList);
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNewData(List<ReadTextBean> list) {
        // A null list is ignored, leaving both the cards and the count unchanged.
        if (list != null) {
            data.clear();
            data.addAll(list);
            // Unlike in the constructor, here the count follows the list: 4 beans give 4 rows.
            count=data.size();
            notifyDataSetChanged();

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_readtext, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        Glide.with(context).load(data.get(i).getFm_url()).into(vh.iv_fm);
        // Each value is followed or preceded by fixed text. A buyer count goes before a suffix,
        // and prices get a leading yuan sign, so a current price of 19.9 shows as ￥19.9.
        vh.tv_buy.setText(data.get(i).getBuyNumber()+"人已购买");
        vh.tv_title.setText(data.get(i).getTitle());
        vh.tv_show.setText(data.get(i).getShow());
        vh.current_price.setText("￥"+data.get(i).getCurrentPrice());
        vh.normal_price.setText("￥"+data.get(i).getPrice());
        // The color is resolved on every bind through the Context captured in onCreateViewHolder.
        vh.line.setBackgroundColor(context.getResources().getColor(R.color.color_black_AA));

        // Position i is captured at bind time, while the listener field is read when the tap
        // happens.
        vh.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.clickItemListener(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_fm;
        TextView tv_title;
        TextView tv_show;
        TextView current_price;
        TextView tv_buy;
        TextView normal_price;
        View line;

        public ViewHolder(@NonNull View view) {
            super(view);
            iv_fm=view.findViewById(R.id.iv_fm);
            tv_title=view.findViewById(R.id.tv_title);
            normal_price=view.findViewById(R.id.normal_price);
            tv_show=view.findViewById(R.id.tv_show);
            current_price=view.findViewById(R.id.current_price);
            tv_buy=view.findViewById(R.id.tv_buy);
            line=view.findViewById(R.id.line);

        }
    }
}
