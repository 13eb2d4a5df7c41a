/*
 * Supplies a single-row vlayout section with a picture layout whose hand image pulses without end.
 * Taps on the hand image and on the top image both go to the listener set through
 * setClickListener.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;

public class XJKAdapter6 extends DelegateAdapter.Adapter<XJKAdapter6.ViewHolder> {
    private LayoutHelper layoutHelper;
    private Context context;
    private ClickListener clickListener;

    public XJKAdapter6(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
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
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_xjk_picture, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Builds a new pulse on every bind. The animation scales X and Y from 1 to 0.8 around a pivot
     * at 80% of the image's own width and height, so a 100 px wide image shrinks to 80 px while
     * its point at x = 80 stays fixed. Each direction takes 500 ms, so one shrink-and-grow cycle
     * lasts 1 s.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        //动画执行时间，单位毫秒
        scaleAnimation.setDuration(500);
        //动画重复次数
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        //反向重复
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        //给图片添加动画效果
        holder.niv_bg_hand.setAnimation(scaleAnimation);

        // Both click handlers pass the tapped view on, so the listener can tell the hand and top
        // images apart. With no listener set, taps do nothing.
        holder.niv_bg_hand.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        });
        holder.niv_bg_top.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row.
        return 1;
    }

    /**
     * Holds the three images of item_recycler_xjk_picture; niv_bg gets no listener or animation in
     * this adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView niv_bg;
        NiceImageView niv_bg_top;
        NiceImageView niv_bg_hand;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            niv_bg = itemView.findViewById(R.id.niv_bg);
            niv_bg_top = itemView.findViewById(R.id.niv_bg_top);
            niv_bg_hand = itemView.findViewById(R.id.niv_bg_hand);
        }
    }
}
