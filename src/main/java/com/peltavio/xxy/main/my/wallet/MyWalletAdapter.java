/*
 * Supplies one vlayout section of wallet rows, each showing a date label above a nested vertical
 * list. The section keeps its own copy of the labels and a separate count; the constructor and
 * setNewData refresh both, and getItemCount reports the count. onCreateViewHolder records the
 * parent's context, which onBindViewHolder then uses to build each nested list's adapter and
 * layout manager.
 */
package com.peltavio.xxy.main.my.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.base.RAdapter;
import com.peltavio.xxy.base.RViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyWalletAdapter extends DelegateAdapter.Adapter<MyWalletAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Filled by copying, so later changes to the caller's list show only after setNewData.
     */
    private List<String> mList = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    private int count;
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        RecyclerView rv_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            rv_item = itemView.findViewById(R.id.rv_item);
        }
    }

    /**
     * With the four labels the presenter passes, count becomes 4 and the section shows four rows.
     */
    public MyWalletAdapter(LayoutHelper layoutHelper, List<String> list) {
        this.layoutHelper = layoutHelper;
        this.count = list.size();
        mList.clear();
        mList.addAll(list);
    }

    public void setNewData(List<String> mList){
        // A null list is ignored, leaving the old rows and count in place.
        if (mList != null) {
            this.mList.clear();
            this.mList.addAll(mList);
            this.count = this.mList.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before binding it, so mContext is set by the time
        // onBindViewHolder uses it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_my_wallet, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_time.setText(mList.get(position));
        // A new inner adapter over the whole label list is created on each bind and replaces
        // whatever the recycled holder's nested list held.
        RAdapter<String> itemAdapter = new RAdapter<String>(mContext,R.layout.item_recycler_my_wallet_item,mList) {
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return MyWalletAdapter.this.layoutHelper;
            }
            @Override
            protected void init(RViewHolder viewHolder, String itemData) {

            }
        };
        holder.rv_item.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rv_item.setAdapter(itemAdapter);

    }

    @Override
    public int getItemCount() {
        return count;
    }

}
