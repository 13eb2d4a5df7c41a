/*
 * Shows a grid of text entries as a vlayout section, each with an icon chosen from its text and a
 * tap passed to an ItemClickListener with the entry's position. The entries are copied once in the
 * constructor and nothing here replaces them, so the grid keeps its initial size.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.adapter;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class KCSYJNBottomAdapter extends DelegateAdapter.Adapter<KCSYJNBottomAdapter.ViewHolder> {

    private GridLayoutHelper layoutHelper;
    private Context context;
    private List<String> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public KCSYJNBottomAdapter(GridLayoutHelper layoutHelper, List<String> list) {
        this.layoutHelper = layoutHelper;
        // Turns off vlayout's auto expand, so a last grid row with fewer entries is not stretched
        // across the full width.
        layoutHelper.setAutoExpand(false);
        this.data.clear();
        this.data.addAll(list);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {

        // Entries reading 刷题练习 or 刷题试练 (practice drills) get the practice icon, and 内容精讲 or 已购内容
        // (content lectures, purchased content) get the content icon. Any other text loads nothing
        // into nic_pic.
        if ((!"刷题练习".equals(data.get(position))&&!"刷题试练".equals(data.get(position)))) {
            if ("内容精讲".equals(data.get(position))||"已购内容".equals(data.get(position))) {
                Glide.with(context).load(R.mipmap.icon_kcsyjn_content).into(holder.nic_pic);
            }
        }else {
            Glide.with(context).load(R.mipmap.icon_kcsyjn_practice).into(holder.nic_pic);
        }


        holder.tv_name.setText(data.get(position));

        // Reports the position captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener)
                itemClickListener.clickItemListener(position);
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide calls in onBindViewHolder.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_kcsyjn_detail_bottom, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Caches the icon and name views of item_recycler_kcsyjn_detail_bottom.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView nic_pic;
        TextView tv_name;


        public ViewHolder(View itemView) {
            super(itemView);

            nic_pic = (ImageView) itemView.findViewById(R.id.nic_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }


}
