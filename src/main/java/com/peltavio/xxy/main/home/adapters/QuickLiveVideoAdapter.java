/*
 * Shows one live-room card, using the first IndexLiveRoomBean of the list it holds. The card shows
 * the room title, then either a replay label or the start time with its weekday. The count is 1
 * when the list is non-empty and 0 otherwise, so only index 0 is ever bound; further rooms are
 * kept but not shown. A tap reports position 0 to the ItemClickListener.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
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
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuickLiveVideoAdapter extends DelegateAdapter.Adapter<QuickLiveVideoAdapter.ViewHolder> {
    Context context;
    private int count = 0;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    List<IndexLiveRoomBean> data = new ArrayList<>();

    public QuickLiveVideoAdapter(LayoutHelper layoutHelper, List<IndexLiveRoomBean> beanList) {
        this.layoutHelper = layoutHelper;
        // A null list leaves data empty and the count at 0, so the section shows nothing;
        // setNewData has no such check.
        if (null != beanList) {
            data.clear();
            data.addAll(beanList);
            if (data.size()>0){
                count=1;
            }else {
                count=0;
            }

        }
    }

    public void setNewData(List<IndexLiveRoomBean> beanList) {
        data.clear();
        data.addAll(beanList);
        // The count works as an on/off flag, not a size: three rooms still give one row.
        if (data.size()>0){
            count=1;
        }else {
            count=0;
        }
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
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_index_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        // Concatenating with an empty string turns any value into text, so a null title shows as
        // "null" instead of passing null to setText.
        vh.tv_live_title.setText(""+data.get(i).getLive_title());
        // The begin time is passed through Utils.UTCTimeToBeijing and parsed with the pattern
        // yyyy-MM-dd HH:mm:ss into the long l. That value is then formatted twice: once for
        // display, and once as a plain date for the weekday lookup.
        long l = Utils.StringToLong(Utils.UTCTimeToBeijing(data.get(i).getBegin_time()), "yyyy-MM-dd HH:mm:ss");
        String startTime = Utils.LongToString(l, "MM月dd日 HH:mm");
        String date = Utils.LongToString(l, "yyyy-MM-dd");
        int week = Utils.getWeek(date);
        String dw="";
        // getWeek results 1 to 7 map to weekday labels in order. Any other value leaves dw empty,
        // so the text ends with " ()".
        switch (week) {
            case 1:
                dw="周一";
                break;
            case 2:
                dw="周二";
                break;
            case 3:
                dw="周三";
                break;
            case 4:
                dw="周四";
                break;
            case 5:
                dw="周五";
                break;
            case 6:
                dw="周六";
                break;
            case 7:
                dw="周日";
                break;
        }
        //2回放
        if (TextUtils.equals("2", data.get(i).getLive_state())) {
            vh.tv_live_content.setText("直播回看");
        } else {
            vh.tv_live_content.setText("开播:" + startTime + " (" + dw + ")");
        }

        vh.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.clickItemListener(0);
            }

        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_live_title;
        TextView tv_live_content;
        public ViewHolder(@NonNull View view) {
            super(view);
            tv_live_title = view.findViewById(R.id.tv_live_title);
            tv_live_content = view.findViewById(R.id.tv_live_content);
        }
    }
}
