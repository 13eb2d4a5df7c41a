/*
 * Shows FreeBean pages as a horizontal ViewPager2 with a row of dot indicators, as one vlayout
 * section whose row count is the count given to the constructor. Each bind builds a new
 * PointAdapter over the whole data list (one page per FreeBean) and passes it the click listener.
 * It then rebuilds one dot per page and registers a page callback that highlights the dot of the
 * selected page. setItemClickListener must be called before a bind for its listener to reach that
 * bind's PointAdapter.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemViewClickListener;
import com.peltavio.xxy.main.home.bean.FreeBean;

import java.util.ArrayList;
import java.util.List;

public class PointBannerAdapter extends DelegateAdapter.Adapter<PointBannerAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<FreeBean> data = new ArrayList<>();
    private int count;
    private ItemViewClickListener listener;
    /**
     * Holds the dots from the most recent bind. It is a field of the adapter, not of the holder,
     * and the page callback reads it by page index.
     */
    private List<ImageView> mDots = new ArrayList<>();
    /**
     * Holds the inner adapter from the latest bind; it is replaced on every bind.
     */
    PointAdapter adapter;


    public PointBannerAdapter(LayoutHelper layoutHelper, int count, List<FreeBean> freeBeanList) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        data.clear();
        data.addAll(freeBeanList);
    }

    public void setNewData(List<FreeBean> freeBeanList) {
        // A null list is ignored, so the current pages stay as they are.
        if (freeBeanList != null) {
            data.clear();
            data.addAll(freeBeanList);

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
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_home_free, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        // With no pages, both the pager and the dots are hidden and no inner adapter is set.
        if (data.size() == 0) {
            vh.vp2.setVisibility(View.GONE);
            vh.ll_dot.setVisibility(View.GONE);
            return;
        } else {
            vh.vp2.setVisibility(View.VISIBLE);
            vh.ll_dot.setVisibility(View.VISIBLE);
        }

        // The inner count equals data.size(), so there is exactly one page per FreeBean and the
        // inner adapter never reads past the list.
        adapter = new PointAdapter(new LinearLayoutHelper(), data.size(), data);
        adapter.setListener(listener);
        //横向
        vh.vp2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vh.vp2.setAdapter(adapter);
        // Clearing before the loop keeps entry j of mDots aligned with page j.
        mDots.clear();

        vh.ll_dot.removeAllViews();
        for (int j = 0; j < data.size(); j++) {
            ImageView dot = new ImageView(context);
            // Sizes are converted from dp. At density 3.0 each dot is 18 px square with 15 px
            // margins.
            int width = Dp2Px(context, 6);
            int height = Dp2Px(context, 6);
            int margin = Dp2Px(context, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(margin, margin, margin, margin);
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.dot_normal);
            vh.ll_dot.addView(dot);
            mDots.add(dot);
        }
        // With a single page the dot is removed from the layout but stays in mDots, so the page
        // callback can still index it.
        if (data.size() <= 1) {
            vh.ll_dot.removeAllViews();
        }

        // Removing the callback from an earlier bind of this holder stops a rebound pager from
        // running both the old and the new callback.
        if (vh.pageCallback != null) {
            vh.vp2.unregisterOnPageChangeCallback(vh.pageCallback);
        }
        vh.pageCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // All dots are reset before the selected one is marked. Selecting page 2 of 4
                // leaves dots 0, 1 and 3 normal and marks dot 2.
                for (ImageView d : mDots) {
                    d.setImageResource(R.drawable.dot_normal);
                }
                mDots.get(position).setImageResource(R.drawable.dot_sel);
            }
        };
        vh.vp2.registerOnPageChangeCallback(vh.pageCallback);
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncation,
     * which rounds positive values to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, which
     * gives 17 px.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public void setItemClickListener(ItemViewClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Keeps the page callback on the holder so that a later bind of the same holder can unregister
     * it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ViewPager2 vp2;
        private LinearLayout ll_dot;
        private ViewPager2.OnPageChangeCallback pageCallback;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vp2 = itemView.findViewById(R.id.vp2);
            ll_dot = itemView.findViewById(R.id.ll_dot);
        }
    }
}
