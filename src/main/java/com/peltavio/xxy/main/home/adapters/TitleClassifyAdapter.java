/*
 * Shows section header rows made of a title, an optional "more" link with a label the caller can
 * set, an optional bottom divider and an optional trailing icon. The shorter constructors chain to
 * the seven-argument one and fill in defaults: label "更多", no divider, no icon. count sets how
 * many header rows the section reports, so a caller can hide the header with 0 and bring it back
 * with setNewData or setNewCount. Both of those post notifyDataSetChanged through a Handler
 * instead of calling it directly.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

public class TitleClassifyAdapter extends DelegateAdapter.Adapter<TitleClassifyAdapter.ViewHolder> {
    /**
     * Number of header rows reported; every row shows the same adapter-wide title and settings.
     */
    private int         count;
    public  String      titleType;
    public  String      moreTitle;
    /**
     * Fixed at construction; when false the more link is hidden and gets no click listener.
     */
    private boolean     isMore   = true;
    private boolean     isShowLine = false;//是否显示线
    Context     context;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    /**
     * When null the trailing icon view is hidden; otherwise Glide loads this drawable into it.
     */
    private Drawable drawable_title_end = null;//后面右侧图标

    public TitleClassifyAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore) {
        this(layoutHelper, count, titleType, isMore, "更多");
    }

    public TitleClassifyAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore, String moreTitle) {
        this(layoutHelper, count, titleType, isMore, moreTitle, false);
    }

    public TitleClassifyAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore, String moreTitle,boolean isShowLine) {
        this(layoutHelper, count, titleType, isMore, moreTitle, isShowLine,null);
    }

    public TitleClassifyAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore, String moreTitle, boolean isShowLine, Drawable drawable_title_end) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.titleType = titleType;
        this.isMore = isMore;
        this.moreTitle = moreTitle;
        this.isShowLine = isShowLine;
        this.drawable_title_end = drawable_title_end;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNewData(String titleType) {
        this.titleType = titleType;
        // Forces exactly one row, even if count was 0 or higher before.
        count = 1;
        // new Handler() binds to the calling thread's Looper and throws on a thread without one;
        // the refresh runs later from that queue, not during this call.
        new Handler().post(() -> notifyDataSetChanged());
    }

    public void setNewCount(int count) {
        this.count = count;
        // Same deferred refresh as setNewData, but the title is left unchanged.
        new Handler().post(() -> notifyDataSetChanged());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public TitleClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_title, parent, false);
        return new TitleClassifyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleClassifyAdapter.ViewHolder holder, int position) {
        // Title and flags are adapter fields, so with count 2 both rows show the same header.
        holder.titleType.setText(titleType);

        if (isMore) {
            holder.tv_more.setText(moreTitle);
            holder.tv_more.setVisibility(View.VISIBLE);
            holder.tv_more.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else {
            holder.tv_more.setVisibility(View.GONE);
        }

        // Divider visibility comes only from the constructor flag.
        holder.view_bottom.setVisibility(isShowLine ? View.VISIBLE : View.GONE);

        // Both branches set the icon's visibility, so a recycled holder never keeps a stale state.
        if (drawable_title_end == null){
            holder.iv_title_end.setVisibility(View.GONE);
        } else {
            holder.iv_title_end.setVisibility(View.VISIBLE);
            Glide.with(context).load(drawable_title_end).into(holder.iv_title_end);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  titleType;
        TextView tv_more;
        View view_bottom;
        ImageView iv_title_end;

        public ViewHolder(View itemView) {
            super(itemView);
            titleType = itemView.findViewById(R.id.tv_title_left);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            iv_title_end = itemView.findViewById(R.id.iv_title_end);
        }
    }
}
