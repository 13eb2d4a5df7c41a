/*
 * Shows contact rows (name, phone number, QQ number) as one section of a vlayout DelegateAdapter.
 * A tap on the QQ copy icon puts that number on the clipboard. A tap on the phone copy icon only
 * passes the row position to a listener set by the caller. The adapter keeps its own list, filled
 * by the constructor and replaced by setNewData. The context used for the clipboard and the toast
 * is saved in onCreateViewHolder, so copying depends on a row having been created first.
 */
package com.peltavio.xxy.main.my.set.business_cooperation.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.my.set.business_cooperation.bean.BusinessCooperBean;
import com.peltavio.xxy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessCooperAdapter extends DelegateAdapter.Adapter<BusinessCooperAdapter.ViewHolder> {


    private LayoutHelper layoutHelper;
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * This is the adapter's own list. The constructor and setNewData copy the given elements into
     * it, so later changes to the caller's list don't change what getItemCount and
     * onBindViewHolder read.
     */
    private List<BusinessCooperBean> data = new ArrayList<>();


    /**
     * If data is null, addAll throws a NullPointerException. The clear runs on the freshly created
     * empty list.
     */
    public BusinessCooperAdapter(LayoutHelper layoutHelper, List<BusinessCooperBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * Replaces every row and redraws the whole section. An empty list leaves the section with zero
     * items, and a null list throws in addAll.
     */
    public void setNewData(List<BusinessCooperBean> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the QQ copy handler, which needs it to reach the clipboard service and to show
        // the toast.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_business_cooper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes data directly. A null element leaves the recycled row showing whatever
        // it was last bound to.
        BusinessCooperBean dataBean = data.get(position);
        if (dataBean != null) {

            holder.tv_name.setText(dataBean.getName());
            holder.tv_phone_num.setText(dataBean.getPhoneNumber());
            holder.tv_qq_num.setText(dataBean.getQqNumber());

            // Nothing is copied here. The position is only handed to the listener, and a tap
            // before setItemClickListener does nothing.
            holder.iv_phone_copy.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
            //复制QQ号码
            holder.iv_qq_copy.setOnClickListener(v -> {
                // Copies the trimmed text shown in the row, not the bean's value, so the clipboard
                // gets exactly what the user sees.
                ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setText("" + holder.tv_qq_num.getText().toString().trim());
                ToastUtil.toastCenter(context, "QQ号码已经复制！");
            });

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the five views of one inflated item_recycler_business_cooper row, looked up once so
     * that binding doesn't repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_phone_num;
        ImageView iv_phone_copy;

        TextView tv_qq_num;
        ImageView iv_qq_copy;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone_num = itemView.findViewById(R.id.tv_phone_num);
            iv_phone_copy = itemView.findViewById(R.id.iv_phone_copy);

            tv_qq_num = itemView.findViewById(R.id.tv_qq_num);
            iv_qq_copy = itemView.findViewById(R.id.iv_qq_copy);

        }
    }

}
