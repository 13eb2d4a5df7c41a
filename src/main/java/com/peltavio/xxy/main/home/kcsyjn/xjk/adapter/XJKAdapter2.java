/*
 * Supplies a single-row vlayout section that shows one image and, when a second drawable is given,
 * a clickable image button as well. Glide loads both drawables into NiceImageView views. Taps on
 * the button go to the listener set through setClickListener.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;

public class XJKAdapter2 extends DelegateAdapter.Adapter<XJKAdapter2.ViewHolder> {
    private LayoutHelper layoutHelper;
    private Drawable drawable;
    private Drawable drawable2;
    private Context context;
    private ClickListener clickListener;

    /**
     * With no second drawable, the button is hidden on every bind.
     */
    public XJKAdapter2(LayoutHelper layoutHelper, Drawable drawable) {
        this(layoutHelper, drawable, null);
    }

    public XJKAdapter2(LayoutHelper layoutHelper, Drawable drawable, Drawable drawable2) {
        this.layoutHelper = layoutHelper;
        this.drawable = drawable;
        this.drawable2 = drawable2;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here because onBindViewHolder uses it for Glide; RecyclerView always creates a
        // holder before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(drawable).into(holder.niv_bg);
        // The else branch sets GONE explicitly, so a reused holder never keeps a button shown by
        // an earlier bind.
        if (drawable2 != null) {
            holder.niv_bg_btn.setVisibility(View.VISIBLE);
            Glide.with(context).load(drawable2).into(holder.niv_bg_btn);
            holder.niv_bg_btn.setOnClickListener(view -> {
                // The listener is read at click time, so one set after binding still receives
                // taps. With none set, taps do nothing.
                if (clickListener != null) {
                    clickListener.clickListener(view);
                }
            });
        } else {
            holder.niv_bg_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one row, so position is never consulted.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView niv_bg;
        NiceImageView niv_bg_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            niv_bg = itemView.findViewById(R.id.niv_bg);
            niv_bg_btn = itemView.findViewById(R.id.niv_bg_btn);
        }
    }
}
