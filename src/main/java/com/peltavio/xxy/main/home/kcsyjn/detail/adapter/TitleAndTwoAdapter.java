/*
 * A vlayout DelegateAdapter section that shows `count` identical header rows inflated from
 * item_recycler_title_two, each with a left title, an optional "more" link and a trailing second
 * title. The four constructors chain down to the seven-argument one. Shorter forms default the
 * link label to "更多", isShowLine to false and twoTitle to an empty string. The LayoutHelper given
 * at construction is returned to the DelegateAdapter unchanged. A tap on the link is forwarded,
 * with the row's position, to whatever ItemClickListener is set at the moment of the click.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

/**
 * 标题两种标题适配器
 */

public class TitleAndTwoAdapter extends DelegateAdapter.Adapter<TitleAndTwoAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    /**
     * Returned as-is by getItemCount, so 0 hides the section and 1 gives a single header; every
     * row binds the same texts.
     */
    private int count;
    /**
     * May stay null; the click lambda reads this field when tapped, so a listener set after
     * binding still receives clicks.
     */
    private ItemClickListener itemClickListener;
    public String titleType;


    /**
     * Overwritten with the parent's context each time a holder is created.
     */
    Context context;
    public String moreTitle;


    /**
     * The default is always replaced, because every constructor ends in the full one, which
     * assigns isMore.
     */
    private boolean isMore = true;
    private boolean isShowLine = false;
    private String twoTitle;


    public TitleAndTwoAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore) {
        this(layoutHelper, count, titleType, isMore, "更多");

    }

    public TitleAndTwoAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore, String moreTitle) {
        this(layoutHelper, count, titleType, isMore, moreTitle, false);
    }

    public TitleAndTwoAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore, String moreTitle, boolean isShowLine) {
        // Passing an empty twoTitle means onBindViewHolder blanks the trailing text rather than
        // leaving stale text.
        this(layoutHelper, count, titleType, isMore, moreTitle, isShowLine, "");
    }

    public TitleAndTwoAdapter(LayoutHelper layoutHelper, int count, String titleType, boolean isMore, String moreTitle, boolean isShowLine, String twoTitle) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.titleType = titleType;
        this.isMore = isMore;
        this.moreTitle = moreTitle;
        this.isShowLine = isShowLine;
        this.twoTitle = twoTitle;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_recycler_title_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleType.setText(titleType);
        // Both branches set visibility explicitly, so a recycled holder never keeps the link state
        // of its earlier binding.
        if (isMore) {
            holder.tv_more.setText(moreTitle);
            holder.tv_more.setVisibility(View.VISIBLE);
            // The lambda captures the position given at bind time, which is the value passed to
            // the listener.
            holder.tv_more.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else {
            holder.tv_more.setVisibility(View.GONE);
        }

        // Set on every bind, even when twoTitle is empty.
        holder.tv_title_end.setText(twoTitle);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Looks up the row's views once per inflated item; the layout field tv_title_left is held as
     * titleType.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleType;
        TextView tv_more;
        View view_bottom;
        TextView tv_title_end;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleType = itemView.findViewById(R.id.tv_title_left);
            tv_more = itemView.findViewById(R.id.tv_more);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            tv_title_end = itemView.findViewById(R.id.tv_title_end);

        }
    }
}
