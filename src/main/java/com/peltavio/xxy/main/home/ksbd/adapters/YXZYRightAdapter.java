/*
 * Shows the right-hand detail pane for the category at index positionOne in the given list. If
 * that entry has Childs, each child becomes a row with its name and app count. Otherwise rows come
 * from its twoList, in a second layout within the same item view. getItemCount and
 * onBindViewHolder run the same Childs-empty test, so the number of rows and the layout chosen for
 * each row always agree. setNewData replaces the list and the selected index together and then
 * rebinds everything.
 */
package com.peltavio.xxy.main.home.ksbd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.ksbd.bean.KSBDKMBean;
import com.peltavio.xxy.main.home.ksbd.bean.KSBDKMThreeBean;

import java.util.ArrayList;
import java.util.List;

public class YXZYRightAdapter extends DelegateAdapter.Adapter<YXZYRightAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    private List<KSBDKMBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Selects which entry of data this pane shows. Rows are read from that entry's Childs or
     * twoList, never from data itself.
     */
    private int positionOne;

    public YXZYRightAdapter(LayoutHelper helper, List<KSBDKMBean> twoList, int positionOne) {
        this.layoutHelper = helper;
        if (twoList!=null){
            this.data.clear();
            this.data.addAll(twoList);
        }
        this.positionOne = positionOne;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * When the list is null, positionOne is not changed either, so the index and the list never
     * get out of step.
     */
    public void setNewData(List<KSBDKMBean> twoList,int positionOne) {
        if (twoList!=null){
            this.positionOne = positionOne;
            this.data.clear();
            this.data.addAll(twoList);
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
        mContext = parent.getContext();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_ksbd_right,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // This matches the guard in getItemCount. When positionOne is past the end the count is 0,
        // and no text or click listener is set.
        if (data.size()>positionOne) {

            if (data.get(positionOne).getChilds().size() > 0) {
                // Both containers get their visibility set on every bind, because a recycled
                // holder may last have shown the other layout.
                holder.c_layout_include_two.setVisibility(View.VISIBLE);
                holder.c_layout_three.setVisibility(View.GONE);
                holder.tv_type_name.setText(data.get(positionOne).getChilds().get(position).getKsbClassName());
                holder.tv_km_num.setText("共" + data.get(positionOne).getChilds().get(position).getAppNum() + "个科目");
            } else {
                holder.c_layout_include_two.setVisibility(View.GONE);
                holder.c_layout_three.setVisibility(View.VISIBLE);
                // Here the row count is AppNum capped at the twoList size, so position stays
                // within twoList.
                holder.tv_type_name_three.setText(data.get(positionOne).getTwoList().get(position).getName());
            }

            // position indexes into Childs or twoList, whichever branch built this row. The
            // listener has to read it against the same entry to find the tapped item.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (data.size()>positionOne) {

            // Without children, the count comes from AppNum, capped at the size of twoList.
            if (data.get(positionOne).getChilds().size() == 0){
                // For example, AppNum 5 with 3 items in twoList gives 3 rows, while AppNum 2 with
                // 3 items gives 2 rows.
                return Math.min(data.get(positionOne).getAppNum(), data.get(positionOne).getTwoList().size());
            }else {
                return data.get(positionOne).getChilds().size();
            }
        }else {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_type_name;
        TextView tv_km_num;
        ConstraintLayout c_layout_include_two;
        ConstraintLayout c_layout_three;
        TextView tv_type_name_three;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_km_num = itemView.findViewById(R.id.tv_km_num);
            c_layout_include_two = itemView.findViewById(R.id.c_layout_include_two);
            c_layout_three = itemView.findViewById(R.id.c_layout_three);
            tv_type_name_three = itemView.findViewById(R.id.tv_type_name_three);
        }
    }


}
