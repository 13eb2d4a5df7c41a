/*
 * Shows a fixed list of strings as rows inside a vlayout DelegateAdapter, laid out by the
 * LayoutHelper it is given, and marks one row as selected. The constructor copies the caller's
 * list. onCreateViewHolder inflates each row and keeps the Context that onBindViewHolder later
 * uses for colors and icons. The selected position lives in currentIndex: a row click stores its
 * position and passes it to the ItemClickListener, while updateIndex sets it from outside and
 * redraws every row. The optional end icon is shown or hidden once, when each holder is built.
 */
package com.peltavio.xxy.main.home.share.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends DelegateAdapter.Adapter<ListAdapter.ViewHolder> {

    /**
     * Own copy of the rows, so later changes to the constructor's list do not reach this adapter.
     */
    private List<String> data = new ArrayList<>();

    private ItemClickListener itemClickListener;
    /**
     * Position drawn as selected; -1 draws every row unselected, and so does any value that
     * matches no position.
     */
    private int currentIndex = 0;
    private Context mContext;
    private LayoutHelper layoutHelper;
    private boolean isShowEndIcon = false;

    public ListAdapter(LayoutHelper helper, List<String> data, boolean isShowEndIcon) {
        layoutHelper = helper;
        this.data.clear();
        this.data.addAll(data);
        this.isShowEndIcon =isShowEndIcon;
    }
    public ListAdapter(LayoutHelper helper, List<String> data) {
      this(helper,data,false);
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
        // Kept for onBindViewHolder, which reads colors and drawables through it and runs only
        // after a holder exists.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_share_list_textview, parent, false);
        return new ViewHolder(view,isShowEndIcon);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both unselected branches set the same look; e.g. with currentIndex 2, only position 2
        // gets color_189 and icon_book_sel.
        if (currentIndex == -1){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
            holder.iv_end.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_book_nor));
        }else {
            if (currentIndex == position) {
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
                holder.iv_end.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_book_sel));
            } else {
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
                holder.iv_end.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_book_nor));
            }
        }
        holder.tv_name.setText(data.get(position));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Records the clicked position before reporting it. No redraw happens here, so the
                // highlight moves when rows are next bound, for example after updateIndex.
                currentIndex = position;
                itemClickListener.clickItemListener(position);
            });
        }
    }

    /**
     * Rebinds all rows so the old and the new selection both repaint; pass -1 to clear the
     * selection.
     */
    public void updateIndex(int index) {
        this.currentIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        // 控件初始化
        TextView tv_name;
        ImageView iv_end;

        public ViewHolder(View itemView, boolean isShowEndIcon) {
            super(itemView);
          tv_name = itemView.findViewById(R.id.tv_name);
          iv_end = itemView.findViewById(R.id.iv_end);
          // Visibility is fixed per holder; changing isShowEndIcon later would not reach holders
          // already built.
          if (isShowEndIcon) {
            iv_end.setVisibility(View.VISIBLE);
          } else {
            iv_end.setVisibility(View.GONE);
          }
        }
    }
}
