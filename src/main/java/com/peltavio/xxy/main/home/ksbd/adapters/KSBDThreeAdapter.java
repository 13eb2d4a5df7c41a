/*
 * Shows a flat list of KSBDKMThreeBean items as a vlayout grid section, one name label per cell.
 * The constructor and setNewData copy the given items into the adapter's own list, so later edits
 * to the caller's list are not seen until setNewData is called again. Taps are passed on as the
 * index into that list.
 */
package com.peltavio.xxy.main.home.ksbd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.ksbd.bean.KSBDKMThreeBean;

import java.util.ArrayList;
import java.util.List;

public class KSBDThreeAdapter extends DelegateAdapter.Adapter<KSBDThreeAdapter.ViewHolder> {

    private Context mContext;
    private GridLayoutHelper layoutHelper;
    ItemClickListener itemClickListener;
    List<KSBDKMThreeBean> data = new ArrayList<>();

    public KSBDThreeAdapter(GridLayoutHelper helper, List<KSBDKMThreeBean> datas) {
        this.layoutHelper = helper;
        // Auto-expand is switched off on the helper object the caller passed in, so the change
        // also applies to any other section sharing that helper.
        layoutHelper.setAutoExpand(false);
        // A null list leaves the section empty. No refresh is needed here because the adapter is
        // not yet attached.
        if (datas!=null){
            data.clear();
            data.addAll(datas);
        }
    }

    /**
     * Null input is ignored: the old items stay and no refresh is triggered.
     */
    public void setNewData(List<KSBDKMThreeBean> datas){
        if (datas!=null){
            data.clear();
            data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_ksbd_three,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_name_three.setText(data.get(position).getName());
        // The bound position is the same index used to read data above. setNewData rebinds every
        // row, so the captured value keeps matching the list.
        holder.itemView.setOnClickListener(v->{
            if (itemClickListener!=null){
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name_three;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_three = itemView.findViewById(R.id.tv_name_three);
        }
    }
}
