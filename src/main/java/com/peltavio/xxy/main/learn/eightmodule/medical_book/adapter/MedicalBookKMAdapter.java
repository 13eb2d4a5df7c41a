/*
 * Shows a list of plain strings as tappable text rows inside a vlayout DelegateAdapter section,
 * drawing one row, the selected index, in color_189 and the rest in color_333. Callers pass the
 * strings and the LayoutHelper at construction, replace the strings with setNewData and move the
 * highlight with setSelectPosition. A tap only reports the bound position to the ItemClickListener
 * and does not change the highlight itself.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MedicalBookKMAdapter extends DelegateAdapter.Adapter<MedicalBookKMAdapter.ViewHolder> {

    private Context mContext;

    private List<String> ksBeanList = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * Index of the highlighted row. It starts at 0, so the first string is highlighted until
     * setSelectPosition is called, and an index outside 0..size-1 highlights nothing.
     */
    private int currentOneIndex = 0;


    private LayoutHelper layoutHelper;

    public MedicalBookKMAdapter(LayoutHelper layoutHelper, List<String> dataList) {
        this.layoutHelper = layoutHelper;
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list do not appear until setNewData is called.
        ksBeanList.clear();
        ksBeanList.addAll(dataList);
    }

    public void setNewData(List<String> dataList) {
        if (dataList != null) {
            ksBeanList.clear();
            ksBeanList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectPosition(int index) {
        this.currentOneIndex = index;
        // Every row is redrawn so that the old highlight is cleared as well as the new one set.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept because onBindViewHolder reads colors through mContext, and RecyclerView creates a
        // holder before it binds it.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_recycler_textview_nor, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.tv_name.setText(ksBeanList.get(i));
        if (currentOneIndex == i) {
            viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
        } else {
            viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.clickItemListener(i);
        });
    }

    @Override
    public int getItemCount() {
        return ksBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
