/*
 * Supplies a vlayout section whose rows each host a horizontal RecyclerView of cards built from
 * KCSYJNBean entries by one KCSYJNRecyclerItemAdapter created in the constructor. Rows are wired
 * fully when created, each with a new horizontal LinearLayoutManager and the shared inner adapter,
 * so binding has nothing left to do. Fresh lists go through setNewData to the inner adapter, while
 * this section's row count and copied list stay as constructed.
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
import com.peltavio.xxy.main.home.bean.KCSYJNBean;

import java.util.ArrayList;
import java.util.List;

public class KCSYJNRecyclerAdapter extends DelegateAdapter.Adapter<KCSYJNRecyclerAdapter.ViewHolder> {
    List<KCSYJNBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private int count;
    private Context context;
    private ItemClickListener itemClickListener;

    private KCSYJNRecyclerItemAdapter recyclerViewAdapter;

    public KCSYJNRecyclerAdapter(LayoutHelper layoutHelper, int count, List<KCSYJNBean> infoTitleBean) {
        this.layoutHelper = layoutHelper;
        this.count = count;

        this.data.clear();
        // The constructor list must not be null; it is copied here and handed to the inner
        // adapter, which copies it again.
        this.data.addAll(infoTitleBean);

        recyclerViewAdapter = new KCSYJNRecyclerItemAdapter(layoutHelper, infoTitleBean);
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
    public KCSYJNRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 初始化布局文件
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_more, parent, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The current click listener is given to the inner adapter at creation, so
        // setItemClickListener has to be called first.
        return new KCSYJNRecyclerAdapter.ViewHolder(view, recyclerViewAdapter, layoutManager, itemClickListener);
    }

    public void setNewData(List<KCSYJNBean> list) {
        if (list != null) {
            // A null list is ignored; an empty one clears the cards once the inner adapter's
            // posted update runs.
            recyclerViewAdapter.setNewData(list);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_horizontal;

        public ViewHolder(@NonNull View itemView, KCSYJNRecyclerItemAdapter adapter, LinearLayoutManager manager, ItemClickListener itemListener) {
            super(itemView);
            rv_horizontal = itemView.findViewById(R.id.rv_horizontal);
            rv_horizontal.setLayoutManager(manager);
            adapter.setItemClickListener(itemListener);
            rv_horizontal.setAdapter(adapter);
        }
    }

}
