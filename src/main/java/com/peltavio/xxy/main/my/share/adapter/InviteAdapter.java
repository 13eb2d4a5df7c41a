/*
 * Shows the invited users as rows in a vlayout DelegateAdapter section: it keeps its own copy of
 * the list, and setNewData swaps in a copy on a later Handler turn before refreshing. Each row
 * binds a name, hospital and bind time, and its unbind button reports the row position to an
 * ItemClickListener set from outside.
 */
package com.peltavio.xxy.main.my.share.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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
import com.peltavio.xxy.main.my.share.bean.AgentBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends DelegateAdapter.Adapter<InviteAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * inflated.
     */
    private Context context;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    /**
     * The adapter's own list; the constructor and setNewData copy into it, so later changes to a
     * caller's list don't change the rows.
     */
    private List<AgentBean.AgentDetailBean> data = new ArrayList<>();

    public InviteAdapter(LayoutHelper layoutHelper, List<AgentBean.AgentDetailBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    public void setNewData(List<AgentBean.AgentDetailBean> newData) {
        if (newData != null) {
            // The copy is taken at once, while the clear, add and notify are posted to a Handler
            // on the calling thread's Looper and run together on a later turn; a null list is
            // ignored and the rows stay as they are.
            List<AgentBean.AgentDetailBean> copy = new ArrayList<>(newData);
            new Handler().post(() -> {
                data.clear();
                data.addAll(copy);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout places this section with the helper passed to the constructor.
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_invite_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AgentBean.AgentDetailBean agentDetailBean = data.get(position);
        // A null entry skips binding, so a recycled holder keeps the texts it showed before.
        if (agentDetailBean != null) {
            //名字
            holder.tv_item_title.setText(agentDetailBean.getUserName() + "");
            //医院
            holder.tv_item_hospital.setText(agentDetailBean.getHospitalName() + "");
            //绑定时间
            if (TextUtils.isEmpty(agentDetailBean.getCreate_time())) {
                // An empty or null create_time falls back to Utils.getSystem(); otherwise the time
                // is converted with UTCTimeToBeijing.
                holder.tv_item_bind_time.setText(Utils.getSystem());
            } else {
                holder.tv_item_bind_time.setText(Utils.UTCTimeToBeijing(agentDetailBean.getCreate_time()));
            }
            //解绑
            holder.tv_unbind.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The listener gets the position captured when this row was last bound.
                    itemClickListener.clickItemListener(position);
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding doesn't search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        //名字
        TextView tv_item_title;
        //医院
        TextView tv_item_hospital;
        //绑定时间
        TextView tv_item_bind_time;
        //解绑
        TextView tv_unbind;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
            tv_item_hospital = itemView.findViewById(R.id.tv_item_hospital);
            tv_item_bind_time = itemView.findViewById(R.id.tv_item_bind_time);
            tv_unbind = itemView.findViewById(R.id.tv_unbind);
        }
    }
}
