/*
 * Shows a list of MyOrderBean orders as cards in a vlayout DelegateAdapter. The status switch in
 * onBindViewHolder picks each card's state text, colours, visible buttons and time line. Row taps
 * go to itemClickListener with the position, and button taps go to itemViewClickListener with the
 * position and an action code from 0 to 3. Unpaid orders (status 0) start a CountDownTimer on
 * their holder that rewrites the time text every second. Each started timer is also kept in
 * countDownTimerSparseArray, so cancelAllTimers can stop them all; setNewData calls it before each
 * refresh.
 */
package com.peltavio.xxy.main.my.order;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.base.ItemViewClickListener;
import com.peltavio.xxy.main.my.order.bean.MyOrderBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends DelegateAdapter.Adapter<OrderAdapter.ViewHolder> {
    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * The adapter's own list: the constructor and setNewData copy the caller's elements into it,
     * so later changes to the caller's list are not seen until setNewData runs.
     */
    private List<MyOrderBean> mList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ItemViewClickListener itemViewClickListener;
    /**
     * Running timers, keyed by the hashCode of the TextView each one writes to, so a new timer for
     * the same TextView replaces the older entry.
     */
    private SparseArray<CountDownTimer> countDownTimerSparseArray = new SparseArray<>();

    /**
     * beanList must not be null here, because ArrayList.addAll throws NullPointerException on a
     * null collection.
     */
    public OrderAdapter(LayoutHelper layoutHelper, List<MyOrderBean> beanList) {
        this.layoutHelper = layoutHelper;
        mList.clear();
        mList.addAll(beanList);
    }

    /**
     * A null list is ignored and keeps the current rows. Timers are cancelled before the refresh
     * so none keep ticking into reused rows. The notify runs at once, so this must run on the
     * main thread.
     */
    public void setNewData(List<MyOrderBean> beanList) {
        if (beanList != null) {
            mList.clear();
            mList.addAll(beanList);
            cancelAllTimers();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the helper passed to the constructor; DelegateAdapter uses it to lay out this
     * adapter's rows.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is taken from the parent at each inflate; binding, colours and timer ticks all
        // read it, so it must be set before any bind.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyOrderBean bean = mList.get(position);
        // setFlags replaces every paint flag instead of adding one, so only strike-through and
        // anti-aliasing stay set on the old-price text.
        holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
        // When order_subject is null or empty, the title falls back to kc_title.
        if (TextUtils.isEmpty(bean.getOrder_subject())) {
            holder.tv_name.setText(bean.getKc_title());
        } else {
            holder.tv_name.setText(bean.getOrder_subject());
        }
        Glide.with(mContext).load(bean.getKc_image_url()).into(holder.iv_photo);
        holder.tv_price.setText("￥" + bean.getDisCountPrice());
        holder.tv_price_old.setText("￥" + bean.getKc_sprice());
        // The summary always says one item and zero freight, so its total equals the discounted
        // price shown above it.
        holder.tv_total.setText("共计1件商品，合计：￥" + bean.getDisCountPrice()+ "（含￥0.0运费）");
        // Holders are recycled, so a timer left from an earlier row would keep writing into this
        // tv_time unless it is stopped before rebinding.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Only status 0, 1 and 3 are handled; any other value leaves the state text, button
        // visibility and time line as the recycled holder last had them.
        switch (bean.getStatus()) {
            case 0: //待付款
                holder.tv_state.setText("待付款");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_F81515));
                holder.tv_cancel.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_see.setVisibility(View.GONE);
                String pay_out_time = "";
                //这里是倒计时的
                pay_out_time = bean.getPay_out_time();
                String utcTimeToBeijing = Utils.UTCTimeToBeijing(pay_out_time);
                // Both times are parsed with the same pattern and subtracted, and CountDownTimer
                // reads the result as milliseconds: a difference of 900000 runs about fifteen
                // minutes with a tick every second.
                long remaining = Utils.StringToLong(utcTimeToBeijing, "yyyy-MM-dd HH:mm:ss") - Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd HH:mm:ss");
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                // At zero or below, no timer starts and tv_time is cleared.
                if (remaining > 0) {
                    downTime(holder, remaining, holder.tv_time, position);
                } else {
                    holder.tv_time.setText("");
                }
                break;
            case 1://交易完成
                holder.tv_state.setText("交易完成");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_52C41A));
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_see.setVisibility(View.VISIBLE);
                holder.tv_see.setText("查看订单");
                holder.tv_see.setTextColor(mContext.getResources().getColor(R.color.color_orange_F9B));
                holder.tv_see.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_f9b_tran_50));
                // With no pay time, the current system time is shown in its place.
                if (TextUtils.isEmpty(bean.getPayTime())) {
                    holder.tv_time.setText("交易时间:" + Utils.getSystem());
                } else {
                    holder.tv_time.setText("交易时间:" + Utils.UTCTimeToBeijing(bean.getPayTime()));
                }
                break;
            case 3://已关闭
                holder.tv_state.setText("已关闭");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_see.setVisibility(View.VISIBLE);
                holder.tv_see.setText("删除订单");
                holder.tv_see.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_see.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grey_aa_50_tran));
                String s = Utils.UTCTimeToBeijing(bean.getCreateTime());
                holder.tv_time.setText("创建时间:" + s);
                break;
        }
        //取消订单
        holder.tv_cancel.setOnClickListener((v) -> {
            if (itemViewClickListener != null) {
                itemViewClickListener.viewClickListener(position, 0);
            }
        });
        //立即付款
        holder.tv_pay.setOnClickListener((v) -> {
            if (itemViewClickListener != null) {
                itemViewClickListener.viewClickListener(position, 1);
            }
        });
        //查看订单
        holder.tv_see.setOnClickListener((v) -> {
            if (itemViewClickListener != null) {
                //去付款,查看订单,删除订单
                //0:待付款-取消订单
                //0:待付款-立即付款
                //1:交易完成-查看订单
                //3:已关闭-删除订单
                if (TextUtils.equals(holder.tv_see.getText().toString().trim(), "查看订单")) {
                    itemViewClickListener.viewClickListener(position, 2);
                } else if (TextUtils.equals(holder.tv_see.getText().toString().trim(), "删除订单")) {
                    itemViewClickListener.viewClickListener(position, 3);
                }
            }
        });
        holder.itemView.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    /**
     * Walks the array by index through keyAt and cancels each timer; entries are not removed, so a
     * cancelled timer stays stored until a put under the same key replaces it.
     */
    public void cancelAllTimers() {
        if (countDownTimerSparseArray == null) {
            return;
        }
        for (int i = 0; i < countDownTimerSparseArray.size(); i++) {
            CountDownTimer countDownTimer = countDownTimerSparseArray.get(countDownTimerSparseArray.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 倒计时
     *
     * @param beans
     * @param duration
     * @param time_show
     * @param pos
     */
    public void downTime(final ViewHolder beans, long duration, final TextView time_show, final int pos) {
        // The holder keeps the new timer so the next bind of this holder can cancel it; duration
        // is in milliseconds and ticks come every 1000 ms.
        beans.countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String s;
                String s1 = Utils.LongToHMS2(millisUntilFinished);
                s = "订单将在" + s1 + "后关闭";
                // The text is a 4-character prefix, the time text, and a 3-character suffix, so
                // for a time text 8 characters long the spans cover [0,4) grey, [4,12) red and
                // [12,15) grey.
                int start = s.indexOf(s1);
                int end = start + s1.length();
                int after = s.indexOf("后关闭");
                SpannableStringBuilder builder = new SpannableStringBuilder(s);
                ForegroundColorSpan prefixSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_888888));
                builder.setSpan(prefixSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ForegroundColorSpan timeSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_F81515));
                builder.setSpan(timeSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ForegroundColorSpan suffixSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_888888));
                builder.setSpan(suffixSpan, after, after + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


                time_show.setText(builder);
            }

            @Override
            public void onFinish() {     // 结束
                if (itemViewClickListener != null) {
                    itemViewClickListener.viewClickListener(pos, 0);
                }
            }

        };
        beans.countDownTimer.start();
        // Stored so cancelAllTimers can reach it even after the holder has been rebound to another
        // row.
        countDownTimerSparseArray.put(time_show.hashCode(), beans.countDownTimer);
    }

    /**
     * Looks up its views once at creation; countDownTimer is the timer now writing into tv_time,
     * cancelled when the holder is rebound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_price_old, tv_state, tv_cancel, tv_pay, tv_see, tv_time, tv_price, tv_name, tv_total;
        ImageView iv_photo;
        private CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_price_old = itemView.findViewById(R.id.tv_price_old);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            tv_see = itemView.findViewById(R.id.tv_see);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_total = itemView.findViewById(R.id.tv_total);
        }
    }

    /**
     * Listeners are read when a tap happens, so they can be set before or after rows are bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemViewClickListener(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }


    /**
     * One row per order in mList.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

}
