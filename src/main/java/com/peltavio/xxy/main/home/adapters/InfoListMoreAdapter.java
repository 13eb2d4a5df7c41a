/*
 * Supplies a vlayout section of rows that each show one fixed title string and report taps through
 * a ClickListener. The title and row count are set once in the constructor, while the listener can
 * be set or replaced at any time because it is read only when a row is tapped.
 */
package com.peltavio.xxy.main.home.adapters;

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
import com.peltavio.xxy.base.ClickListener;

public class InfoListMoreAdapter extends DelegateAdapter.Adapter<InfoListMoreAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private int count;
    private Context mContext;
    private String title;
    private ClickListener clickListener;

    public InfoListMoreAdapter(LayoutHelper layoutHelper, int count, String title) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_info_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_more.setText(title);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The tapped row's view is passed rather than its position, and every row shows
                // the same title.
                clickListener.clickListener(holder.itemView);
            }
        });

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_more;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title goes into the view with id tv_name, though the field is called tv_more.
            tv_more = itemView.findViewById(R.id.tv_name);
        }
    }
}
