/*
 * Supplies a vlayout section holding an auto-playing image carousel whose pages come from a list
 * of banner entries. The constructor and setNewData copy entries into an owned list;
 * onBindViewHolder sizes the carousel from the screen width, wires Glide loading and the click
 * listener, then hands the list to the carousel. The row count is kept apart from the list, so the
 * section can show nothing until setNewData sets it to one.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private List<BannerBean> data = new ArrayList<>();
    private int count;
    private Context context;
    private ItemClickListener itemClickListener;
    private int sumCount = 10;

    public BannerAdapter(LayoutHelper layoutHelper, int count, List<BannerBean> dataBeans) {
        this.layoutHelper = layoutHelper;
        this.count = count;

        data.clear();
        // The list passed at construction must not be null, since it is copied without a check.
        data.addAll(dataBeans);
    }

    public void setNewData(List<BannerBean> bannerData) {
        if (bannerData != null) {
            data.clear();
            data.addAll(bannerData);
            // Any non-null list, even an empty one, makes the section show its single carousel
            // row.
            count = 1;

            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 初始化布局文件
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_home_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DisplayMetrics dm = Utils.getDisplayMetrics(context);
        int width = dm.widthPixels - 32;
        // Height is five fourteenths of the screen width less 32 pixels, in integer arithmetic: on
        // a 1080-pixel screen, 1048 * 5 = 5240, and 5240 / 14 truncates to 374 before Math.round
        // sees it.
        holder.banner.getLayoutParams().height = Math.round(width * 5 / 14);
        //加载图片
        holder.banner.loadImage((banner, model, view, i) -> Glide.with(context).load(data.get(i).getImg_url()).into((ImageView) view));
        //设置Banner触摸滑动效果
        holder.banner.setPageTransformer(Transformer.Default);
        //设置Banner滑动速度
        holder.banner.setPageChangeDuration(3000);
        holder.banner.setAutoPlayTime(2000);
        // The listener field is read when a page is clicked, not when bound, so setting it after
        // binding still takes effect.
        holder.banner.setOnItemClickListener((banner, model, view, i) -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(i);
            }
        });
        // One page or none has nothing to cycle through, so auto play is turned off.
        if (data.size() <= 1) {
            holder.banner.setAutoPlayAble(false);
        } else {
            holder.banner.setAutoPlayAble(true);
        }
        holder.banner.setBannerData(R.layout.myxbanner_item_image, data);
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private XBanner banner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.xbanner);
        }
    }
}
