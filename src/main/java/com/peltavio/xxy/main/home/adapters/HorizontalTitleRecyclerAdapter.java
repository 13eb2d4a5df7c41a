/*
 * Supplies a vlayout section whose rows each host a horizontally scrolling RecyclerView of title
 * entries, all driven by one TitleRecyclerViewAdapter built in the constructor. Each created row
 * gets its own horizontal LinearLayoutManager, since one layout manager can serve only one
 * RecyclerView, but every row shares the same inner adapter. New titles go through update to the
 * inner adapter, while the outer row count and copied list stay as constructed.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalTitleRecyclerAdapter extends DelegateAdapter.Adapter<HorizontalTitleRecyclerAdapter.ViewHolder> {
    List<InfoTitleBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private int count;
    private Context context;
    private ItemClickListener itemClickListener;

    private TitleRecyclerViewAdapter recyclerViewAdapter;

    public HorizontalTitleRecyclerAdapter(LayoutHelper layoutHelper, int count, List<InfoTitleBean> infoTitleBean, int vLayoutNum) {
        this.layoutHelper = layoutHelper;
        this.count = count;

        this.data.clear();
        // The list must not be null here, because it is copied and its size passed on without a
        // check.
        this.data.addAll(infoTitleBean);

        recyclerViewAdapter = new TitleRecyclerViewAdapter(layoutHelper, infoTitleBean.size(), infoTitleBean, vLayoutNum);
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HorizontalTitleRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 初始化布局文件
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_more, parent, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The click listener is passed as it stands at creation, so setItemClickListener must be
        // called before rows are created or the inner adapter keeps the old one.
        return new ViewHolder(view, recyclerViewAdapter, layoutManager, itemClickListener);
    }

    public void update(List<InfoTitleBean> list, int vLayoutNum) {
        if (list != null) {
            recyclerViewAdapter.setNewData(list, vLayoutNum);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only forces the divider visible; the inner list needs no per-position work
        // because it is attached when the row is created.
        holder.view_line.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_horizontal;
        View view_line;

        public ViewHolder(@NonNull View itemView, TitleRecyclerViewAdapter adapter, LinearLayoutManager manager, ItemClickListener itemListener) {
            super(itemView);
            rv_horizontal = itemView.findViewById(R.id.rv_horizontal);
            view_line = itemView.findViewById(R.id.view_line);
            rv_horizontal.setLayoutManager(manager);
            adapter.setItemClickListener(itemListener);
            rv_horizontal.setAdapter(adapter);
        }
    }

}
