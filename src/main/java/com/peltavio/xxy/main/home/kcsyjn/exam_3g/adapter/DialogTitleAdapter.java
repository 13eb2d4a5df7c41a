/*
 * Provides a vlayout section of exactly one row, which shows the title text passed to the
 * constructor and is placed by the given LayoutHelper.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter;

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

public class DialogTitleAdapter extends DelegateAdapter.Adapter<DialogTitleAdapter.ViewHolder> {
    private Context context;
    /**
     * Set only by the constructor and never changed afterwards, so showing a different heading
     * needs a new adapter.
     */
    private String title;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;

    public DialogTitleAdapter(LayoutHelper layoutHelper, String title) {
        this.layoutHelper = layoutHelper;
        this.title = title;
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
    public DialogTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the parent when the holder is created. Binding itself needs only
        // the title string.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_dialog_title_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogTitleAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText(title);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the title. A null title still produces the row, and
        // setText(null) leaves it blank.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
