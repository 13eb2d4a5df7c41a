/*
 * Fills pages of up to eight shortcut tiles, each tile an icon resource and a name taken from a
 * FreeBean's item list, as a vlayout section with one FreeBean per row. The row count is the count
 * passed to the constructor, not the list size, so the caller must pass a count no larger than the
 * list. Each bound tile reports its row and tile index to the ItemViewClickListener set through
 * setListener. PointBannerAdapter in this package builds a fresh instance on each bind, with the
 * count equal to its data size, and hands it to a ViewPager2 where each row is one page.
 */
package com.peltavio.xxy.main.home.adapters;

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
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemViewClickListener;
import com.peltavio.xxy.main.home.bean.FreeBean;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends DelegateAdapter.Adapter<PointAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<FreeBean> data = new ArrayList<>();
    /**
     * This is the number of rows reported to RecyclerView. It is set only in the constructor, and
     * onBindViewHolder reads data at every index below it.
     */
    private int count;
    private ItemViewClickListener itemViewClickListener;

    public PointAdapter(LayoutHelper layoutHelper, int count, List<FreeBean> freeBeanList) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        data.clear();
        data.addAll(freeBeanList);
    }

    public void setListener(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_home_point, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {

        // Holds the tiles for row i; entry j of this list fills slot j of the holder.
        List<FreeBean.FreeItem> list = data.get(i).getItemList();
        // The holder has eight slots, so this list must hold at most eight entries.
        for (int j = 0; j < list.size(); j++) {
            vh.imgIconList.get(j).setImageResource(list.get(j).getIcon());
            vh.nameList.get(j).setText(list.get(j).getName());
            // This copy exists because the lambda needs an effectively final value. A tap then
            // reports (row i, tile finalJ): for example, the third tile on the second page reports
            // (1, 2).
            int finalJ = j;
            vh.clPointList.get(j).setOnClickListener(v -> {
                if (null != itemViewClickListener) {
                    itemViewClickListener.viewClickListener(i, finalJ);
                }
            });
        }
        // A recycled holder may still show icons, names and click handlers from the row it showed
        // last, so the slots past the list's end are blanked. With 5 entries, slots 5 to 7 are
        // cleared.
        for (int j = list.size(); j < vh.clPointList.size(); j++) {
            vh.imgIconList.get(j).setImageDrawable(null);
            vh.nameList.get(j).setText("");
            vh.clPointList.get(j).setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }


    /**
     * Gathers the eight icon, name and container views into three lists in the same order, so
     * index j in each list refers to the same tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private List<ImageView> imgIconList = new ArrayList<>();
        private List<TextView> nameList = new ArrayList<>();
        private List<ConstraintLayout> clPointList = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView ivPointIcon = itemView.findViewById(R.id.iv_point_icon);
            ImageView ivPointIcon2 = itemView.findViewById(R.id.iv_point_icon2);
            ImageView ivPointIcon3 = itemView.findViewById(R.id.iv_point_icon3);
            ImageView ivPointIcon4 = itemView.findViewById(R.id.iv_point_icon4);
            ImageView ivPointIcon5 = itemView.findViewById(R.id.iv_point_icon5);
            ImageView ivPointIcon6 = itemView.findViewById(R.id.iv_point_icon6);
            ImageView ivPointIcon7 = itemView.findViewById(R.id.iv_point_icon7);
            ImageView ivPointIcon8 = itemView.findViewById(R.id.iv_point_icon8);
            TextView tvPointName = itemView.findViewById(R.id.tv_point_name);
            TextView tvPointName2 = itemView.findViewById(R.id.tv_point_name2);
            TextView tvPointName3 = itemView.findViewById(R.id.tv_point_name3);
            TextView tvPointName4 = itemView.findViewById(R.id.tv_point_name4);
            TextView tvPointName5 = itemView.findViewById(R.id.tv_point_name5);
            TextView tvPointName6 = itemView.findViewById(R.id.tv_point_name6);
            TextView tvPointName7 = itemView.findViewById(R.id.tv_point_name7);
            TextView tvPointName8 = itemView.findViewById(R.id.tv_point_name8);
            ConstraintLayout clPoint = itemView.findViewById(R.id.cl_point);
            ConstraintLayout clPoint2 = itemView.findViewById(R.id.cl_point2);
            ConstraintLayout clPoint3 = itemView.findViewById(R.id.cl_point3);
            ConstraintLayout clPoint4 = itemView.findViewById(R.id.cl_point4);
            ConstraintLayout clPoint5 = itemView.findViewById(R.id.cl_point5);
            ConstraintLayout clPoint6 = itemView.findViewById(R.id.cl_point6);
            ConstraintLayout clPoint7 = itemView.findViewById(R.id.cl_point7);
            ConstraintLayout clPoint8 = itemView.findViewById(R.id.cl_point8);
            imgIconList.clear();
            nameList.clear();
            clPointList.clear();
            // The order of these adds fixes each tile's index: the views with no numeric suffix
            // are index 0, and those ending in 8 are index 7.
            imgIconList.add(ivPointIcon);
            imgIconList.add(ivPointIcon2);
            imgIconList.add(ivPointIcon3);
            imgIconList.add(ivPointIcon4);
            imgIconList.add(ivPointIcon5);
            imgIconList.add(ivPointIcon6);
            imgIconList.add(ivPointIcon7);
            imgIconList.add(ivPointIcon8);
            nameList.add(tvPointName);
            nameList.add(tvPointName2);
            nameList.add(tvPointName3);
            nameList.add(tvPointName4);
            nameList.add(tvPointName5);
            nameList.add(tvPointName6);
            nameList.add(tvPointName7);
            nameList.add(tvPointName8);
            clPointList.add(clPoint);
            clPointList.add(clPoint2);
            clPointList.add(clPoint3);
            clPointList.add(clPoint4);
            clPointList.add(clPoint5);
            clPointList.add(clPoint6);
            clPointList.add(clPoint7);
            clPointList.add(clPoint8);
        }
    }
}
