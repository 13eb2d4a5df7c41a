/*
 * Lists InfoListBean entries, each with a view count, a title and an optional image on the right.
 * Rows whose bean has a photo show tv_title beside the image; rows without one hide the image and
 * use tv_title2 instead. getItemCount returns the count field, which starts from the constructor
 * argument and follows the list size only after setNewData, so the first count must not exceed the
 * list. Taps report the row position to the optional listener.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.text.TextUtils;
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
import com.peltavio.xxy.main.home.bean.InfoListBean;

import java.util.ArrayList;
import java.util.List;

public class TitleInfoListAdapter extends DelegateAdapter.Adapter<TitleInfoListAdapter.ViewHolder> {
    private List<InfoListBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    /**
     * Rows reported to the layout; it may differ from data.size() until setNewData.
     */
    private int count;

    public TitleInfoListAdapter(LayoutHelper layoutHelper, int count, List<InfoListBean> list) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        data.clear();
        // Copies the entries into the adapter's own list; a null list throws here.
        data.addAll(list);
    }

    /**
     * A null list is ignored. count follows the new size, and the refresh is signalled at once.
     */
    public void setNewData(List<InfoListBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            count = data.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TitleInfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for Glide in onBindViewHolder.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_home_title_content, parent, false);
        return new TitleInfoListAdapter.ViewHolder(view);
    }

    private Context mContext;

    @Override
    public void onBindViewHolder(@NonNull TitleInfoListAdapter.ViewHolder holder, int position) {
        // The prefix is joined to getLookNum(); a count of 12 shows as "浏览：12".
        holder.tv_look_num.setText("浏览：" + data.get(position).getLookNum());
        // TextUtils.isEmpty treats both null and "" as no photo, so either one gives the text-only
        // layout.
        if (TextUtils.isEmpty(data.get(position).getPhoto())) {
            // Every branch sets the visibility of all three views, because recycled holders would
            // otherwise keep the other layout.
            holder.iv_photo_right.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_title2.setVisibility(View.VISIBLE);
            holder.tv_title2.setText(data.get(position).getTitle());
        } else {
            holder.iv_photo_right.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.GONE);
            holder.tv_title.setText(data.get(position).getTitle());
            //dontAnimate 取消淡入淡出
            Glide.with(mContext).load(data.get(position).getPhoto()).dontAnimate().into(holder.iv_photo_right);
        }

        // The listener captures the bind-time position; setNewData rebinds all rows and so
        // refreshes it.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_title2;
        private TextView tv_look_num;
        private ImageView iv_photo_right;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
            tv_look_num = (TextView) itemView.findViewById(R.id.tv_look_num);
            iv_photo_right = (ImageView) itemView.findViewById(R.id.iv_photo_right);
        }
    }
}
