/*
 * Lays out a row of tab titles across the screen width and highlights the selected one. When a
 * holder is created it records the context and screen width. Binding splits that width, minus a
 * 20dp margin on each side, evenly among the titles. The margins go to the first and last items
 * only. The selected index controls the underline, the weight and the size. A tap records the
 * index and reports it to an ItemClickListener. setPosition changes the selection and rebinds so
 * the styling follows.
 */
package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.shehuan.niv.Utils;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.List;

public class TopTitleAdapter extends DelegateAdapter.Adapter<TopTitleAdapter.ViewHolder> {

    private Context context;
    private int screenWidth;
    private LayoutHelper layoutHelper;
    /**
     * Index of the highlighted title. Taps update it without a rebind, so only setPosition
     * restyles the tabs.
     */
    private int mPosition = 0;
    private List<String> mList;

    public TopTitleAdapter(LayoutHelper layoutHelper, List<String> mList, int mPosition) {
        this.layoutHelper = layoutHelper;
        this.mList = mList;
        this.mPosition = mPosition;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Stores the new selection and redraws every title so the underline and font move to it.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_top_title, parent, false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Stored at creation, so it is already set before any bind uses it to size items.
        screenWidth = metrics.widthPixels;
        return new TopTitleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopTitleAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText(mList.get(position));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_layout_top.getLayoutParams();
        // Width is the screen minus 20dp on each side, split evenly among the titles. For example,
        // 1080px wide, 20dp equal to 60px and 4 titles gives (1080 - 120) / 4 = 240px each.
        params.width = (screenWidth - Utils.dp2px(context, 20) * 2) / mList.size();
        // Margins are cleared first because recycled holders may carry the edge margin from
        // another position.
        params.leftMargin = 0;
        params.rightMargin = 0;
        // With a single title only this branch runs, so that item gets the left margin but not the
        // right one.
        if (position == 0) {
            holder.ll_layout_top.setGravity(Gravity.CENTER);
            params.leftMargin = Utils.dp2px(context, 20);
        } else if (position == mList.size() - 1) {
            holder.ll_layout_top.setGravity(Gravity.CENTER);
            params.rightMargin = Utils.dp2px(context, 20);
        } else {
            holder.ll_layout_top.setGravity(Gravity.CENTER);
        }
        holder.ll_layout_top.setLayoutParams(params);

        // The selected title is bold at 18sp with its underline visible. Others are normal at 14sp
        // with the underline invisible, which keeps its space so titles do not shift.
        if (mPosition == position) {
            holder.view_line.setVisibility(View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_name.setTextSize(18);

        } else {
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_name.setTextSize(14);

        }
        holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_333));
        holder.itemView.setOnClickListener(view -> {
            // The position is the one captured at bind time. Only the stored index changes here,
            // and no restyling happens until a rebind.
            mPosition = position;
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must not be null. Its size also sets each item's share of the width.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_layout_top;
        TextView tv_name;
        View view_line;

        public ViewHolder(@NonNull View view) {
            super(view);
            ll_layout_top = (LinearLayout) view.findViewById(R.id.ll_layout_top);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            view_line = (View) view.findViewById(R.id.view_line);
        }
    }
}
