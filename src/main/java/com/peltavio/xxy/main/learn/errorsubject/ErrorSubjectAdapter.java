/*
 * Lists question cards, each showing a title, a source and a time added, followed by a footer row.
 * Titles are filled in later through a handler. setNewData replaces the data and clears the
 * per-position title cache. Through getDrawable it then passes each title, with its index and the
 * handler, to Utils.getImageString. The handler stores one SpannableString per position and
 * refreshes the list, and onBindViewHolder reads titles only from that cache. The last position is
 * a footer that shows loading or end of list. Taps and long presses on content rows report the row
 * position to the listeners.
 */
package com.peltavio.xxy.main.learn.errorsubject;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.base.ItemLongClickListener;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.EllipsizedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题 Adapter
 */
public class ErrorSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CardDataBean> data = new ArrayList<>();//全部数据
    /**
     * Points to this adapter, so the lambdas posted from the handler can call notifyDataSetChanged
     * on it.
     */
    ErrorSubjectAdapter adapter;
    private Map<Integer,SpannableString> spannableTrueAnswer = new HashMap<>();//按位置缓存的题目富文本
    private Context mContext;
    private ItemLongClickListener itemLongClickListener;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;
    /**
     * Total number of rows available; the footer shows the end message once the loaded rows reach
     * this number.
     */
    private int totalCount;//总条目数

    /**
     * list must not be null, since addAll would throw. The constructor does not call getDrawable,
     * so titles stay blank until getDrawable or setNewData runs.
     */
    public ErrorSubjectAdapter(LayoutHelper layoutHelper, List<CardDataBean> list, Context context, int totalCount) {
        this.layoutHelper=layoutHelper;
        data.clear();
        data.addAll(list);
        mContext = context;
        adapter=this;
        this.totalCount = totalCount;
        spannableTrueAnswer.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType makes type 0 a content row and type 1 the footer. Both layouts are
        // inflated with the stored context, not the parent's.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_error_subject_list, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
            return new FooterHolder(view);
        }
    }

    /**
     *  内容的图片转义
     * @param data
     */
    public void getDrawable(List<CardDataBean> data){
        // Passes each title together with its loop index i and this adapter's handler.
        for (int i = 0; i < data.size(); i++) {
            Utils.getImageString(data.get(i).getTitle(),handler,mContext,i);
        }
    }

    /**
     * Built without a Looper argument, so it is tied to the thread that creates the adapter, and
     * its messages are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A what of 0 caches the plain title text, and a what of 1 caches the SpannableString
            // carried in msg.obj. An arg1 of -1 is ignored in both cases.
            if(msg.what==0){
                if(msg.arg1!=-1){
                    if (spannableTrueAnswer.containsKey(msg.arg1)){
                        spannableTrueAnswer.remove(msg.arg1);
                    }
                    // data.get(msg.arg1) throws if arg1 is past the end of data, which is why
                    // setNewData first drops pending messages from the previous list.
                    spannableTrueAnswer.put(msg.arg1,new SpannableString(data.get(msg.arg1).getTitle()));
                    // The refresh is posted rather than run directly, so it happens on a later
                    // pass of the same message loop.
                    new Handler().post(() -> adapter.notifyDataSetChanged());
                }
            }else if(msg.what==1){
                if(msg.arg1!=-1){
                    // msg.obj must be a SpannableString here, or the cast throws.
                    SpannableString spannable= (SpannableString) msg.obj;
                    if (spannableTrueAnswer.containsKey(msg.arg1)){
                        spannableTrueAnswer.remove(msg.arg1);
                    }
                    spannableTrueAnswer.put(msg.arg1,spannable);
                    new Handler().post(() -> adapter.notifyDataSetChanged());
                }
            }
        };
    };


    /**
     * 设置新数据
     * @param newData
     */
    public void setNewData(List<CardDataBean> newData,int totalCount) {
        if(newData!=null){
            // Drops pending title messages from the earlier list, so their indexes cannot land in
            // the new cache or read past the new data.
            handler.removeCallbacksAndMessages(null);
            data.clear();
            data.addAll(newData);
            spannableTrueAnswer.clear();
            this.totalCount = totalCount;
            // Requests titles for every new row; their results arrive later through the handler.
            getDrawable(newData);
            // The list refreshes at once, and each row is redrawn again as its title
            // message arrives.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ErrorSubjectAdapter.ViewHolder) {
            ErrorSubjectAdapter.ViewHolder viewHolder = (ErrorSubjectAdapter.ViewHolder) holder;
            // Numbers rows from 1; for example, position 0 shows "1.".
            viewHolder.tv_name_num.setText((position+1)+".");
            // Null until the handler has stored this row's title.
            viewHolder.tv_name.setText(spannableTrueAnswer.get(position));
            //来源
            if (LearnFragment.index == 0) {
                // When LearnFragment.index is 0, the source names the exam, and "无" is shown when
                // the exam name is null or empty.
                if(data.get(position).getExamName()!=null&& !"".equals(data.get(position).getExamName())) {
                    viewHolder.tv_source.setText("来源：" + data.get(position).getStyle() + " > " + data.get(position).getExamName());
                }else{
                    viewHolder.tv_source.setText("来源：" + data.get(position).getStyle() + " > 无");
                }
            } else if (LearnFragment.index == 2 || "".equals(data.get(position).getExamName())) {
                // Reached when LearnFragment.index is 2 or the exam name is the empty string. The
                // source then uses getAppEName, with the same "无" fallback.
                if(data.get(position).getAppEName()!=null&& !"".equals(data.get(position).getAppEName())) {
                    viewHolder.tv_source.setText("来源：" + data.get(position).getStyle() + " > " + data.get(position).getAppEName());
                }else{
                    viewHolder.tv_source.setText("来源：" + data.get(position).getStyle() + " > 无");
                }
            }
            //添加时间
            if(!TextUtils.isEmpty(data.get(position).getUpdateTime())){
                //UTC时间转北京时间
                String beijingTime= Utils.UTCTimeToBeijing(data.get(position).getUpdateTime());
                // An empty or null update time shows "无" instead of a converted time.
                viewHolder.tv_time.setText("添加时间：" + beijingTime);
            }else{
                viewHolder.tv_time.setText("添加时间：无");
            }

            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    // position is the one captured at bind time.
                    itemClickListener.clickItemListener(position);
                }
            });
            holder.itemView.setOnLongClickListener(view -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.longClickListener(position);
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            });
        } else {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer sits at position data.size(), so this compares the loaded rows with
            // totalCount: 20 loaded of 20 shows the end message, while 10 of 25 shows loading.
            if(position>=totalCount){
                footerHolder.tv_name.setGravity(Gravity.CENTER);
                footerHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                footerHolder.tv_name.setText("已经到底啦！");
            }else{
                //正在加载更多
                footerHolder.tv_name.setText("加载中。。。");
            }

        }
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there is data; an empty list shows no rows at all, not
        // even the footer.
        if (data.size() > 0) {
            return data.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 rows, positions 0 to 9 are content rows, and position 10, equal to data.size(),
        // is the footer.
        if (position == data.size()) {
            //最后一项
            return 1;
        } else {
            return 0;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_num;
        private EllipsizedTextView tv_name;
        private TextView tv_source;//来源
        private TextView tv_time;//添加时间
        public ViewHolder(View view) {
            super(view);
            tv_name_num = view.findViewById(R.id.tv_name_num);
            tv_name = view.findViewById(R.id.tv_name);
            tv_source = view.findViewById(R.id.tv_source);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
