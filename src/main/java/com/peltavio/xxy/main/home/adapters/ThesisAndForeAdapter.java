/*
 * Renders the first two beans of its list as a single combined row holding two cards, each with a
 * Glide-loaded background, a title image and a content text. getItemCount reports one row whenever
 * the list is non-empty, but onBindViewHolder fills the cards only when there are at least two
 * beans. Taps on a card's background report index 0 or 1 to the listener, and beans after the
 * second are never shown. The list is fixed at construction, since nothing here replaces it.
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
import com.peltavio.xxy.main.home.bean.ThesisAndForeBean;

import java.util.ArrayList;
import java.util.List;

public class ThesisAndForeAdapter extends DelegateAdapter.Adapter<ThesisAndForeAdapter.ViewHolder> {
    private List<ThesisAndForeBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public ThesisAndForeAdapter(LayoutHelper layoutHelper, List<ThesisAndForeBean> list) {
        this.layoutHelper = layoutHelper;
        data.clear();
        // Keeps its own copy of the beans; a null list throws here.
        data.addAll(list);
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ThesisAndForeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for Glide in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_thesis_fore, parent, false);
        return new ThesisAndForeAdapter.ViewHolder(view);
    }

    Context context;

    @Override
    public void onBindViewHolder(@NonNull ThesisAndForeAdapter.ViewHolder holder, int position) {
        // Example: with one bean, getItemCount still returns 1, but this branch is skipped and the
        // row's views keep whatever they already held.
        if (data.size() >= 2) {
            // Each card takes its two images through Glide from the bean's icon values and its
            // text from getContent.
            Glide.with(context).load(data.get(0).getIcon_bg_id()).into(holder.iv_bg);
            Glide.with(context).load(data.get(0).getIcon_title_id()).into(holder.iv_title);
            holder.tv_content.setText(data.get(0).getContent());
            // Only the background image is clickable, and it reports a fixed index rather than the
            // adapter position, which is always 0 for this single row.
            holder.iv_bg.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(0);
                }
            });

            Glide.with(context).load(data.get(1).getIcon_bg_id()).into(holder.iv_bg2);
            Glide.with(context).load(data.get(1).getIcon_title_id()).into(holder.iv_title2);
            holder.tv_content2.setText(data.get(1).getContent());
            holder.iv_bg2.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 for an empty list, otherwise always 1, whatever the list size.
        return data.size() > 0 ? 1 : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        ImageView iv_title;
        TextView tv_content;

        ImageView iv_bg2;
        ImageView iv_title2;
        TextView tv_content2;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_title = itemView.findViewById(R.id.iv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_bg2 = itemView.findViewById(R.id.iv_bg2);
            iv_title2 = itemView.findViewById(R.id.iv_title2);
            tv_content2 = itemView.findViewById(R.id.tv_content2);
        }
    }
}
