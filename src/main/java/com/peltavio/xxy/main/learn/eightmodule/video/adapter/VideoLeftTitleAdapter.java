/*
 * A vlayout delegate adapter for a side column of VideoBean category names, with one row marked as
 * selected. The selected row gets the highlight text colour, a visible indicator line and a white
 * background. Every other row gets dark text, an invisible line and a light grey background. The
 * caller owns the selection: it sets it through setSelectPosition and learns of taps by position
 * through an ItemClickListener.
 */
package com.peltavio.xxy.main.learn.eightmodule.video.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoLeftTitleAdapter extends DelegateAdapter.Adapter<VideoLeftTitleAdapter.ViewHolder> {
    private Context mContext;
    /**
     * A copy of the caller's items, so outside edits don't reach the adapter until setNewData is
     * called.
     */
    private List<VideoBean> data = new ArrayList<>();
    /**
     * Defaults to 0, so the first category is highlighted before any selection. An index outside
     * the list highlights no row.
     */
    private int currentOneIndex = 0;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public VideoLeftTitleAdapter(LayoutHelper helper, List<VideoBean> data) {
        layoutHelper = helper;
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Like setSelectPosition, this refreshes at once.
     */
    public void setNewData(List<VideoBean> data) {
        // The refresh happens only for a non-null list; null leaves both the rows and the screen
        // as they were, whereas setSelectPosition always refreshes.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();

        }
    }

    public void setSelectPosition(int position) {
        currentOneIndex = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured at creation and reused in onBindViewHolder for colours and drawables.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getVideoClassName());
        // All three of text colour, line and background are set in both branches, because a reused
        // holder keeps the look of the row it showed before.
        if (currentOneIndex == position) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.view_line.setVisibility(View.VISIBLE);
            holder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_white));
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
            // INVISIBLE rather than GONE keeps the line's space, so the text does not shift when
            // the selection moves.
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_F9F9F9));
        }

        // Reports the bind-time position. notifyDataSetChanged rebinds every row, so the position
        // stays current.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
            ll_layout_root = itemView.findViewById(R.id.ll_layout_root);
        }
    }
}
