/*
 * Shows a list of PhoneMessageBean entries as rows of user name and telephone inside a vlayout
 * DelegateAdapter, laid out by the LayoutHelper given at construction. The adapter keeps its own
 * list. The constructor fills it from its argument, and setNewData replaces it wholesale and then
 * redraws every row. A click on a row reports that row's position to an optional
 * ItemClickListener, which can be set or swapped at any time because it is read only when the
 * click happens.
 */
package com.peltavio.xxy.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAdapter extends DelegateAdapter.Adapter<PhoneNumberAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Holds its own entries, because addAll copies the element references in, so later changes to
     * a caller's list do not reach the adapter until setNewData is called again.
     */
    List<PhoneMessageBean> data =new ArrayList<>();
    Context context;
    ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener i) {
        itemClickListener = i;
    }

    public void setNewData(List<PhoneMessageBean> datas){
        // A null list is ignored and the current rows stay. An empty list clears all rows.
        if(datas!=null){
            data.clear();
            data.addAll(datas);
            notifyDataSetChanged();

        }
    }

    /**
     * The list argument must be non-null, since ArrayList.addAll throws NullPointerException on
     * null.
     */
    public PhoneNumberAdapter(LayoutHelper layoutHelper, List<PhoneMessageBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself, but parent is still
        // passed so the row root's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_phone_number, parent, false);
        PhoneNumberAdapter.ViewHolder viewHolder = new PhoneNumberAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PhoneNumberAdapter.ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getUser_name());
        holder.tv_number.setText(data.get(position).getTelephone());
        // The listener gets the position given to this bind call.
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name =  itemView.findViewById(R.id.tv_name);
            tv_number =  itemView.findViewById(R.id.tv_number);
        }
    }

}
