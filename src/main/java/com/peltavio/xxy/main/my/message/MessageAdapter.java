/*
 * Supplies the message rows for a vlayout DelegateAdapter section, placed by the LayoutHelper
 * given to the constructor. Rows come from the adapter's own list, which setNewData replaces. Each
 * row's icon depends on noticeType, its unread dot on isRead, and its time text on Utils.getDate
 * of updateTime. Taps and long presses pass the row position to whichever listeners have been set.
 */
package com.peltavio.xxy.main.my.message;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.base.ItemLongClickListener;
import com.peltavio.xxy.main.my.message.bean.MessageBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends DelegateAdapter.Adapter<MessageAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list; setNewData copies entries into it, so later changes to the
     * caller's list are not shown until setNewData runs again.
     */
    private List<MessageBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private Context mContext;

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * The adapter always starts with no rows; they arrive through setNewData.
     */
    public MessageAdapter(LayoutHelper helper, List<MessageBean> list) {
        this.layoutHelper = helper;
        data.clear();
    }

    public void setNewData(List<MessageBean> list) {
        // A null list is ignored and the current rows stay. An empty list clears every row.
        if (list != null) {
            data.clear();
            data.addAll(list);
            // Every visible row is rebound, since no finer change is reported.
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent, so it is only set once a row has been created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_message,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // noticeType "0", "1" and "2" choose icon_message2, icon_message1 and icon_message3; any
        // other value sets no image here.
        if ("0".equals(data.get(position).getNoticeType())){
            holder.iv_type.setImageResource(R.mipmap.icon_message2);
        }else if ("1".equals(data.get(position).getNoticeType())){
            holder.iv_type.setImageResource(R.mipmap.icon_message1);
        }else if ("2".equals(data.get(position).getNoticeType())){
            holder.iv_type.setImageResource(R.mipmap.icon_message3);
        }
        //获取时间
        String date = Utils.getDate(data.get(position).getUpdateTime());
        // Appending "" turns the result into text, showing "null" if getDate returns null.
        holder.tv_time.setText(date+"");
        //是否已读状态
        if ("1".equals(data.get(position).getIsRead())){
            holder.iv_point.setVisibility(View.GONE);
        }else if ("0".equals(data.get(position).getIsRead())){
            holder.iv_point.setVisibility(View.VISIBLE);
        }
        //标题
        holder.tv_name.setText(data.get(position).getNoticeName());
        //内容
        holder.tv_content.setText(data.get(position).getNoticeContent());

        /*条目点击*/
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured at bind time, and a tap does nothing until a
            // listener has been set.
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });

        /*条目长按*/
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.longClickListener(position);
            }
            // Returning true consumes the long press, so no normal click follows it, even when no
            // listener is set.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The child views are looked up once, when the row is created, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_type,iv_point;
        TextView tv_name,tv_content,tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_type = itemView.findViewById(R.id.iv_type);
            iv_point = itemView.findViewById(R.id.iv_point);
        }
    }
}
