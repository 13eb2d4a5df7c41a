/*
 * RecyclerView adapter for a history list. Title-type HistoryBean entries become header rows, the
 * other entries become record rows, and one footer follows the last entry. A record row's code
 * picks its layout: a cover-and-title block for course-like codes, or a right-hand-photo block for
 * "information". The adapter keeps its own copy of the rows. Item clicks report the bound position
 * to an ItemClickListener.
 */
package com.peltavio.xxy.main.my.history.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.my.history.bean.HistoryBean;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A private copy, so later changes to a caller's list do not reach the adapter.
     */
    private List<HistoryBean> data = new ArrayList<>();
    /**
     * Captured in onCreateViewHolder and then used by binding for Glide and colors, so a holder is
     * always created before binding uses it.
     */
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * Stays 0 after the constructor. Since any record count is at least 0, a freshly built adapter
     * with rows shows the end text in its footer.
     */
    private int totalCount;

    /**
     * addAll on a null list throws NullPointerException, so the list passed in must not be null.
     */
    public MyHistoryListAdapter(List<HistoryBean> data) {
        this.data.clear();
        this.data.addAll(data);

    }

    /**
     * totalCount controls the footer text. The update and notify call are posted to the current
     * thread's looper, so they run on a later pass rather than inside the caller.
     */
    public void setNewData(List<HistoryBean> data,int totalCount) {
        // The snapshot is taken now, so changes the caller makes before the posted task runs do
        // not affect what gets shown.
        List<HistoryBean> copy = new ArrayList<>(data);
        new Handler().post(() -> {
            this.data.clear();
            this.data.addAll(copy);

            this.totalCount = totalCount;
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // viewType 0 is a record row, 1 is the footer and anything else (2) is a header. The
        // header and the footer share the item_recycler_textview_nor layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_my_history, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_textview_nor, parent, false);
            FooterHolder holder = new FooterHolder(view);
            return holder;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_textview_nor, parent, false);
        HeaderHolder holder = new HeaderHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;

            if (TextUtils.equals("xjk", data.get(i).getCode()) ||
                    TextUtils.equals("paper", data.get(i).getCode()) ||
                    TextUtils.equals("kcjn", data.get(i).getCode()) ||
                    TextUtils.equals("kcsyjn", data.get(i).getCode()) ||
                    TextUtils.equals("yxgs", data.get(i).getCode()) ||
                    TextUtils.equals("yxggs", data.get(i).getCode()) ||
                    TextUtils.equals("lwfdb", data.get(i).getCode())) {

                itemHolder.c_layout_kcsyjn.setVisibility(View.VISIBLE);
                itemHolder.c_layout_zx.setVisibility(View.GONE);


                // Clearing matters because holders are recycled: without it a row with no URL
                // would keep the previous row's image.
                if (!TextUtils.isEmpty(data.get(i).getKc_image_url())) {
                    Glide.with(context).load(data.get(i).getKc_image_url()).into(itemHolder.iv_fm);
                } else {
                    Glide.with(context).clear(itemHolder.iv_fm);
                }

                itemHolder.tv_book_title.setText(data.get(i).getClassName() + "");
                // Converts the UTC update_time to a Beijing-time string, then to milliseconds,
                // then formats it to minute precision, so "10:15:42" shows as "10:15".
                String UTCTimeToBeijing = Utils.UTCTimeToBeijing(data.get(i).getUpdate_time());
                Long aLong = Utils.StringToLong(UTCTimeToBeijing, "yyyy-MM-dd HH:mm:ss");
                String time = Utils.LongToString(aLong, "yyyy-MM-dd HH:mm");
                itemHolder.tv_history_time.setText(time);


            } else if (TextUtils.equals("information", data.get(i).getCode())) {

                // 资讯
                itemHolder.c_layout_kcsyjn.setVisibility(View.GONE);
                itemHolder.c_layout_zx.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(data.get(i).getKc_image_url())) {
                    itemHolder.iv_photo_right.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.get(i).getKc_image_url()).into(itemHolder.iv_photo_right);
                } else {
                    // The photo is hidden rather than cleared, so the text takes the full width
                    // when there is no image.
                    itemHolder.iv_photo_right.setVisibility(View.GONE);
                }


                itemHolder.tv_title.setText(data.get(i).getClassName() + "");
                String bjTimeAdd = Utils.UTCTimeToBeijing(data.get(i).getUpdate_time());
                Long aLong = Utils.StringToLong(bjTimeAdd, "yyyy-MM-dd HH:mm:ss");//毫秒
                String format = Utils.LongToString(aLong, "yyyy-MM-dd HH:mm");
                itemHolder.tv_history_time_zx.setText(format);


            } else if (TextUtils.equals("video", data.get(i).getCode()) ||
                    TextUtils.equals("course", data.get(i).getCode()) ||
                    TextUtils.equals("book", data.get(i).getCode())) {

                // Book covers are sized to 90 by 110 dp. Other codes use the layout's original
                // size.
                if (TextUtils.equals("book", data.get(i).getCode())) {

                    ViewGroup.LayoutParams params = itemHolder.iv_fm.getLayoutParams();
                    params.width = NetUtils.Dp2Px(context, 90);
                    params.height = NetUtils.Dp2Px(context, 110);

                    itemHolder.iv_fm.setLayoutParams(params);

                } else {
                    // Restores the size saved when the holder was created, so a recycled holder
                    // that last showed a book does not keep the 90 by 110 dp cover.
                    ViewGroup.LayoutParams params = itemHolder.iv_fm.getLayoutParams();
                    params.width = itemHolder.fmWidth;
                    params.height = itemHolder.fmHeight;
                    itemHolder.iv_fm.setLayoutParams(params);
                }
                itemHolder.c_layout_kcsyjn.setVisibility(View.VISIBLE);
                itemHolder.c_layout_zx.setVisibility(View.GONE);


                if (!TextUtils.isEmpty(data.get(i).getKc_image_url())) {
                    Glide.with(context).load(data.get(i).getKc_image_url()).into(itemHolder.iv_fm);
                } else {
                    Glide.with(context).clear(itemHolder.iv_fm);
                }
                itemHolder.tv_book_title.setText(data.get(i).getClassName() + "");
                String UTCTimeToBeijing = Utils.UTCTimeToBeijing(data.get(i).getUpdate_time());
                Long aLong = Utils.StringToLong(UTCTimeToBeijing, "yyyy-MM-dd HH:mm:ss");
                String time = Utils.LongToString(aLong, "yyyy-MM-dd HH:mm");
                itemHolder.tv_history_time.setText(time);


            }


            // The lambda captures i at bind time, and that value is what the listener receives.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(i);
                }
            });

        } else if (holder instanceof HeaderHolder) {
            HeaderHolder holder2 = (HeaderHolder) holder;
            holder2.tv_name.setGravity(Gravity.START);
            // The styling is applied on every bind, because this layout is shared with the footer,
            // which sets its own gravity and color.
            holder2.tv_name.setTextColor(context.getResources().getColor(R.color.color_333));
            holder2.tv_name.setTextSize(17);
            holder2.tv_name.setText(data.get(i).getClassName() + "");

        } else if (holder instanceof FooterHolder) {
            FooterHolder holder2 = (FooterHolder) holder;

            // The footer sits at position data.size(). "已经到底啦！" appears once the loaded records
            // (title rows not counted) reach totalCount: 20 of 20 shows it, 20 of 35 leaves it blank.
            int records = 0;
            for (HistoryBean row : data) {
                if (row.getType() != HistoryBean.HistoryType_Title) records++;
            }
            if (records >= totalCount) {
                holder2.tv_name.setGravity(Gravity.CENTER);
                holder2.tv_name.setTextColor(context.getResources().getColor(R.color.color_999));
                holder2.tv_name.setText("已经到底啦！");
            } else {
                holder2.tv_name.setText("");
            }


        }


    }

    @Override
    public int getItemCount() {
        // With no rows the list is empty and no footer is shown; otherwise the footer adds one
        // item, so 4 rows give 5 items.
        if (data.size() > 0)
            return data.size() + 1;
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Checked before data.get, because position data.size() has no entry behind it.
        if (position == data.size()) return 1;//FooterView

        if (data.get(position).getType() == HistoryBean.HistoryType_Title)
            return 2;    //HeaderView
        return 0;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds both row layouts. Binding makes exactly one of c_layout_kcsyjn and c_layout_zx visible
     * for each row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_fm;
        int fmWidth;
        int fmHeight;
        TextView tv_book_title;
        TextView tv_history_time;


        ConstraintLayout c_layout_kcsyjn;
        ConstraintLayout c_layout_zx;
        ImageView iv_photo_right;
        TextView tv_title;
        TextView tv_history_time_zx;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_fm = itemView.findViewById(R.id.iv_fm);
            // Read from the freshly inflated layout, before any book resize, so these hold the
            // layout's own cover size.
            fmWidth = iv_fm.getLayoutParams().width;
            fmHeight = iv_fm.getLayoutParams().height;
            tv_book_title = itemView.findViewById(R.id.tv_book_title);
            tv_history_time = itemView.findViewById(R.id.tv_history_time);


            c_layout_kcsyjn = itemView.findViewById(R.id.c_layout_kcsyjn);
            c_layout_zx = itemView.findViewById(R.id.c_layout_zx);
            iv_photo_right = itemView.findViewById(R.id.iv_photo_right);
            tv_title = itemView.findViewById(R.id.tv_title);
            // The time of an information row is written into the view with id tv_look_num.
            tv_history_time_zx = itemView.findViewById(R.id.tv_look_num);



        }
    }

    /**
     * The header and the footer use the same tv_name view from the shared layout.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
