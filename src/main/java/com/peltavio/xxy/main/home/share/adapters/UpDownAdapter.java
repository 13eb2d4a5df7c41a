/*
 * Shows strings as tab-like text chips in a vlayout DelegateAdapter and highlights one selected
 * chip. The constructor copies the first list, and setNewData replaces it later through a posted
 * Handler task. onCreateViewHolder keeps the Context that onBindViewHolder needs for colors and
 * drawables. currentIndex holds the selection: a click stores its position and reports it to the
 * ItemClickListener, and updateIndex sets it from outside and rebinds all chips.
 */
package com.peltavio.xxy.main.home.share.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

public class UpDownAdapter extends DelegateAdapter.Adapter<UpDownAdapter.ViewHolder> {

    private List<String> data = new ArrayList<>();

    private ItemClickListener itemClickListener;
    private int currentIndex = 0;
    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * The list is copied, so the adapter keeps its rows even if the caller later changes its own
     * list.
     */
    public UpDownAdapter(LayoutHelper helper, List<String> data) {
        layoutHelper = helper;
        this.data.clear();
        this.data.addAll(data);
   }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Uses item_recycler_share_textview, a different row layout from the list adapters in this
        // package.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_share_textview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The selected chip gets white text on the color189 shape; the others get color_AAA text
        // on the eee shape.
        if (currentIndex == position) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
            holder.tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius5));
            // Both branches attach the same icon_share_down drawable on the right, so every chip
            // shows it whatever its state.
            Drawable drawableRight = mContext.getResources().getDrawable(R.mipmap.icon_share_down, null);
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
        }else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_AAA));
            holder.tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_coloreee_radius5));
            Drawable drawableRight = mContext.getResources().getDrawable(R.mipmap.icon_share_down, null);
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
        }
        holder.tv_name.setText(data.get(position));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Only the stored index changes here; the chip colors update on the next rebind,
                // such as one from updateIndex.
                currentIndex = position;
                itemClickListener.clickItemListener(position);
            });
        }
    }

    /**
     * Rebinds every chip; an index that matches no position leaves all chips unselected.
     */
    public void updateIndex(int index) {
        this.currentIndex = index;
        notifyDataSetChanged();
    }
    /**
     * A null list is ignored and leaves the current rows in place.
     */
    public void setNewData(List<String> dataList){
        if(dataList!=null){
            // Copied at once, so changes the caller makes to dataList after this call do not reach
            // the posted task.
            List<String> newData = new ArrayList<>(dataList);
            // The Handler is bound to the calling thread's Looper. The rows are swapped and
            // refreshed together on a later pass of that loop, not inside this call.
            new Handler().post(() -> {
                // Clearing, refilling and notifying happen in one task, so the list and the notice
                // of change stay in step; until the task runs, getItemCount still reports the old
                // rows.
                data.clear();
                data.addAll(newData);
                notifyDataSetChanged();
            });
        }
    }
    /**
     * Size of the rows held now, which after setNewData changes only once the posted task has run.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        // 控件初始化
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
          tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
