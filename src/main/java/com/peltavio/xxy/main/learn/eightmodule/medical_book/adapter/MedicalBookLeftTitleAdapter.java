/*
 * Renders the department names of a KSBean list as a column of title rows inside a vlayout
 * section. The selected row gets color_189 text, a visible indicator line and a color_white
 * background; the other rows get color_333 text, a hidden line and a color_F9F9F9 background. The
 * selection index lives in the adapter and changes only through setSelectPosition, which redraws
 * all rows, while taps just pass the bound position to the ItemClickListener. Rows come from the
 * constructor or setNewData, and both ignore a null list.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KSBean;

import java.util.ArrayList;
import java.util.List;

public class MedicalBookLeftTitleAdapter extends DelegateAdapter.Adapter<MedicalBookLeftTitleAdapter.ViewHolder> {

    private Context mContext;

    private List<KSBean> data = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * Selected row, 0 by default, so the first department is marked before setSelectPosition is
     * ever called.
     */
    private int currentOneIndex = 0;


    private LayoutHelper layoutHelper;

    public MedicalBookLeftTitleAdapter(LayoutHelper layoutHelper, List<KSBean> dataList) {
        this.layoutHelper = layoutHelper;
        if (dataList != null) {
            data.clear();
            data.addAll(dataList);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list keeps the current rows and triggers no redraw, while an empty list clears the
     * rows and redraws.
     */
    public void setNewData(List<KSBean> dataList) {
        if (dataList != null) {
            data.clear();
            data.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int index) {
        this.currentOneIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored for onBindViewHolder, which reads colors and drawables through it.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_recycler_video_title, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.tv_name.setText(data.get(i).getDepartmentName());
        if (currentOneIndex == i) {
            viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
            viewHolder.view_line.setVisibility(View.VISIBLE);
            viewHolder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_white));
        } else {
            viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
            // INVISIBLE rather than GONE keeps the line's space in the row, so selected and
            // unselected rows lay out alike.
            viewHolder.view_line.setVisibility(View.INVISIBLE);
            viewHolder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_F9F9F9));
        }

        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.clickItemListener(i);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View view_line;
        LinearLayout ll_layout_root;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
            ll_layout_root = itemView.findViewById(R.id.ll_layout_root);
        }
    }
}
