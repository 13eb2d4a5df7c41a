/*
 * A vlayout grid section that shows one icon and title card per PointBean. It keeps its own copy
 * of the items, so changes to the caller's list after construction or after setNewData do not
 * reach the adapter. onCreateViewHolder records the parent's context, and onBindViewHolder uses it
 * for Glide, which is safe because a holder is always created before it is bound. Replacement data
 * goes through setNewData, which posts the swap and the refresh to the calling thread's Looper.
 * Taps are passed to the optional ItemClickListener as the position.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp.adapter;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.eightmodule.jncp.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

public class SkillProductAdapter1 extends DelegateAdapter.Adapter<SkillProductAdapter1.ViewHolder> {
    private Context context;
    private GridLayoutHelper layoutHelper;
    /**
     * The adapter owns this list, and it is only ever cleared and refilled, never replaced.
     */
    private List<PointBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public SkillProductAdapter1(GridLayoutHelper helper, List<PointBean> list) {
        this.layoutHelper = helper;
        // A null list leaves the adapter empty (count 0) rather than failing.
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
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_skill_product1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Assumes position is below data.size(), which holds while getItemCount reports
        // data.size().
        PointBean mInfo = data.get(position);
        holder.tv_name.setText(mInfo.getTitle());
        // Uses the context captured in onCreateViewHolder.
        Glide.with(context).load(mInfo.getIconUrl()).into(holder.iv_top);
        // The lambda captures the position given at bind time. After a data change the holders are
        // rebound through notifyDataSetChanged, which refreshes that value.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    /**
     * Unlike the constructor, this does not accept null: copying null throws NullPointerException.
     */
    public void setNewData(List<PointBean> list) {
        // Copied before posting, so edits the caller makes to its list after this call do not
        // change what is shown.
        final List<PointBean> newData = new ArrayList<>(list);
        // The list change and notifyDataSetChanged are posted together to the calling thread's
        // Looper, so the adapter's items change only when the notification is sent. The
        // no-argument Handler requires the calling thread to have a Looper.
        new Handler().post(() -> {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The size tracks data, so the count changes only inside the posted runnable, together
        // with its notification.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_top;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_top = (ImageView) itemView.findViewById(R.id.iv_top);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
