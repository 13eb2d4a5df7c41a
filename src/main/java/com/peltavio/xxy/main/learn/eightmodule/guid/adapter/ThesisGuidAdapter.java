/*
 * Supplies a single-item section to a vlayout DelegateAdapter: one inflated card showing a count,
 * four background images and five tappable areas. The LayoutHelper passed to the constructor is
 * handed back to vlayout unchanged to place that section. onCreateViewHolder captures the Context
 * and re-arms the image flag, and onBindViewHolder then uses both, so binding relies on a holder
 * having been created first. Taps are reported to the registered ItemClickListener as an index
 * from 0 to 4, and setNum changes the shown count and forces a rebind.
 */
package com.peltavio.xxy.main.learn.eightmodule.guid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

public class ThesisGuidAdapter extends DelegateAdapter.Adapter<ThesisGuidAdapter.ViewHolder> {
    private Context mContext;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    /**
     * Count shown in tv_num until setNum replaces it.
     */
    private int lookNum = 10644;
    /**
     * The four background images load only on the first bind after a new holder is created, not on
     * every rebind.
     */
    private boolean isFirst = true;

    public ThesisGuidAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds the card so tv_num shows the new number; isFirst is already
     * false by then, so the images are not reloaded.
     */
    public void setNum(int num) {
        this.lookNum = num;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder needs it for Glide and resources and has no parent
        // of its own to read it from.
        mContext = parent.getContext();
        isFirst = true;
        View viewContent = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_thesis_guid, parent, false);

        return new ThesisGuidAdapter.ViewHolder(viewContent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The number is concatenated straight before a fixed text suffix, with no formatting or
        // digit grouping.
        holder.tv_num.setText(lookNum + "人试看");
        if (isFirst) {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_thesis1)).into(holder.iv_bg1);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_thesis2)).into(holder.iv_bg2);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_thesis3)).into(holder.iv_bg3);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_thesis4)).into(holder.iv_bg4);
            isFirst = false;
        }

        // Each lambda reads itemClickListener when tapped, not when bound, so a listener set after
        // binding still receives clicks; the indices are iv_lwzdb 0, submit 1, duplicate 2, sci 3
        // and apply 4.
        holder.iv_lwzdb.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(0);
            }
        });
        holder.c_layout_submit.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(1);
            }
        });
        holder.c_layout_duplicate.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(2);
            }
        });
        holder.c_layout_sci.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(3);
            }
        });
        holder.c_layout_apply.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(4);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one card, so position is always 0 and binding ignores it.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num;
        ImageView iv_lwzdb, iv_bg1, iv_bg2, iv_bg3, iv_bg4;
        ConstraintLayout c_layout_title, c_layout_lwfd_show, c_layout_submit, c_layout_duplicate, c_layout_sci, c_layout_apply;
        View view_lwfd_show;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            iv_lwzdb = itemView.findViewById(R.id.iv_lwzdb);
            iv_bg1 = itemView.findViewById(R.id.iv_bg1);
            iv_bg2 = itemView.findViewById(R.id.iv_bg2);
            iv_bg3 = itemView.findViewById(R.id.iv_bg3);
            iv_bg4 = itemView.findViewById(R.id.iv_bg4);
            c_layout_submit = itemView.findViewById(R.id.c_layout_submit);
            c_layout_duplicate = itemView.findViewById(R.id.c_layout_duplicate);
            c_layout_sci = itemView.findViewById(R.id.c_layout_sci);
            c_layout_apply = itemView.findViewById(R.id.c_layout_apply);
            c_layout_title = itemView.findViewById(R.id.c_layout_title);
            c_layout_lwfd_show = itemView.findViewById(R.id.c_layout_lwfd_show);
            view_lwfd_show = itemView.findViewById(R.id.view_lwfd_show);
            // The title and show sections are forced visible each time a holder is built, whatever
            // the layout file sets.
            c_layout_title.setVisibility(View.VISIBLE);
            c_layout_lwfd_show.setVisibility(View.VISIBLE);
            view_lwfd_show.setVisibility(View.VISIBLE);
        }
    }

}
