/*
 * A vlayout grid section that shows a title, an intro line and an optional icon for each
 * PointBean. It copies the items it is given and turns off the grid helper's auto-expand. Rows are
 * bound by index into that copy, and taps go to the optional ItemClickListener with the position.
 * setNewData replaces the items on the calling thread's Looper, then refreshes.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.eightmodule.jncp.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

public class SkillProductAdapter2 extends DelegateAdapter.Adapter<SkillProductAdapter2.ViewHolder> {
    private Context context;
    private GridLayoutHelper layoutHelper;
    private List<PointBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public SkillProductAdapter2(GridLayoutHelper helper, List<PointBean> list) {
        this.layoutHelper = helper;
        // This changes the helper the caller passed in, not a copy. With auto-expand off, a last
        // row holding fewer items than the span count is not stretched to fill the width, so every
        // cell keeps the same width.
        this.layoutHelper.setAutoExpand(false);
        // With a null list the section starts empty.
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide call in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_skill_product2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_item_title.setText(data.get(position).getTitle());
        holder.tv_name.setText(data.get(position).getIntro());
        // When the icon URL is null or empty, no image request is made, and iv_top keeps whatever
        // drawable it already had.
        if (!TextUtils.isEmpty(data.get(position).getIconUrl())) {
            Glide.with(context).load(data.get(position).getIconUrl()).into(holder.iv_top);
        }
        // The index reported is the bind-time position, the same index used to read data above.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    /**
     * A null list throws NullPointerException when it is copied.
     */
    public void setNewData(List<PointBean> list) {
        final List<PointBean> items = new ArrayList<>(list);
        // The data change and refresh are posted together to the calling thread's Looper, which
        // the no-argument Handler requires.
        new Handler().post(() -> {
            data.clear();
            data.addAll(items);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the owned copy, which changes only inside the runnable posted by
        // setNewData.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_top;
        TextView tv_item_title, tv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_top = (ImageView) itemView.findViewById(R.id.iv_top);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
