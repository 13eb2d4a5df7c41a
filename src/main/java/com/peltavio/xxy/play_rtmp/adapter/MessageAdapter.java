/*
 * Feeds chat messages to a vlayout DelegateAdapter list. The adapter keeps its own copy of the
 * messages and inflates one item layout per row. On bind it shows the right-hand block for the
 * user's own messages and the left-hand block for everyone else's. The layout helper passed in is
 * handed back to vlayout unchanged, and updateData swaps the whole list and redraws every row.
 */
package com.peltavio.xxy.play_rtmp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.play_rtmp.bean.MessageBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends DelegateAdapter.Adapter<MessageAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Holds the adapter's own list, and the caller's list is copied into it. Later changes to the
     * caller's list therefore show only after another updateData call.
     */
    private List<MessageBean> data = new ArrayList<>();
    private Context mContext;

    /**
     * A null list leaves the adapter empty with zero rows.
     */
    public MessageAdapter(LayoutHelper layoutHelper, List<MessageBean> list) {
        this.layoutHelper = layoutHelper;
        if (list != null) {
            this.data.clear();
            data.addAll(list);
        }
    }

    /**
     * A null list is ignored, so the old messages stay on screen.
     */
    public void updateData(List<MessageBean> list){
        if (list!=null){
            data.clear();
            data.addAll(list);
            // The refresh runs within this call, together with the list change, so call this from
            // the main thread.
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is set only here, so it stays null until the first row has been created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBean bean = data.get(position);
        // A null entry binds nothing, so the reused row keeps whatever it showed before.
        if (bean != null) {
            // Both containers get their visibility set on every bind because holders are reused.
            // Without that, a row last used for the other side would keep that side's block
            // visible.
            if (bean.isSelfMsg()) {
                holder.c_layout_left_msg.setVisibility(View.GONE);
                holder.ll_right_msg.setVisibility(View.VISIBLE);
                // The send time is parsed with the full year-first pattern and shown again as
                // month, day and time of day, without the year.
                long time = Utils.StringToLong(bean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tv_title_name_r.setText(Utils.LongToString(time, "MM-dd HH:mm:ss"));
                // Prefixing an empty string hands setText a String whatever type getMsgContent
                // returns.
                holder.item_msg_r.setText("" + bean.getMsgContent());
            } else {
                holder.c_layout_left_msg.setVisibility(View.VISIBLE);
                holder.ll_right_msg.setVisibility(View.GONE);
                long time = Utils.StringToLong(bean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tv_title_name.setText(Utils.LongToString(time, "MM-dd HH:mm:ss"));
                holder.item_msg_l.setText("" + bean.getMsgContent());
            }
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding never searches the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout c_layout_left_msg;
        LinearLayout ll_right_msg;

        TextView item_name_l;
        TextView item_name_r;

        TextView tv_title_name;
        TextView tv_title_name_r;

        TextView item_msg_l;
        TextView item_msg_r;

        public ViewHolder(View itemView) {
            super(itemView);
            c_layout_left_msg = itemView.findViewById(R.id.c_layout_left_msg);
            ll_right_msg = itemView.findViewById(R.id.ll_right_msg);

            item_name_l = itemView.findViewById(R.id.item_name_l);
            item_name_r = itemView.findViewById(R.id.item_name_r);

            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            tv_title_name_r = itemView.findViewById(R.id.tv_title_name_r);

            item_msg_l = itemView.findViewById(R.id.item_msg_l);
            item_msg_r = itemView.findViewById(R.id.item_msg_r);
        }
    }

}
