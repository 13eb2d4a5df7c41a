/*
 * Feeds a vlayout DelegateAdapter with one row per DiscussBean, from a list the adapter owns and
 * replaces only through setNewData. Each bind sizes the cover by order code, loads it with Glide,
 * and fills the title and two prices. It then switches between a comment line and the tv_discount
 * view using the list-wide isDiscuss mode. Taps are forwarded by position to two optional
 * listeners: one for tv_discount and one for the whole row.
 */
package com.peltavio.xxy.main.my.discuss.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.my.discuss.bean.MyDiscussBean;
import com.peltavio.xxy.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDiscussListAdapter extends DelegateAdapter.Adapter<MyDiscussListAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private Context context;
    private ItemClickListener itemClickListener;
    private ItemClickListener itemClickListener2;
    /**
     * Both the constructor and setNewData copy entries into this list, so later edits to a
     * caller's list never reach the adapter.
     */
    private List<MyDiscussBean.DiscussBean> data = new ArrayList<>();
    /**
     * Holds 0 until the first setNewData runs, so rows given only through the constructor show
     * tv_discount and hide the comment line.
     */
    private int isDiscuss;

    public MyDiscussListAdapter(LayoutHelper layoutHelper, List<MyDiscussBean.DiscussBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        // The clear is a no-op on the fresh list; a null argument makes addAll throw
        // NullPointerException.
        this.data.addAll(data);
    }

    /**
     * isDiscuss applies to every row, not to single items. The rows, the mode and the redraw are
     * posted together, so they apply on a later pass of the message loop instead of inside this call.
     */
    public void setNewData(List<MyDiscussBean.DiscussBean> data, int isDiscuss) {
        // The copy is taken at call time, so changes the caller makes to its list before the post
        // runs are not seen.
        final List<MyDiscussBean.DiscussBean> newData = new ArrayList<>(data);
        // The no-argument Handler binds to the calling thread's Looper, so the calling thread must
        // have one, usually the main thread. Until the post runs, getItemCount still reports the
        // old size.
        new Handler().post(() -> {
            this.data.clear();
            this.data.addAll(newData);
            this.isDiscuss = isDiscuss;
            notifyDataSetChanged();
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Saved for onBindViewHolder, which needs it for Dp2Px and Glide; RecyclerView always
        // creates a holder before binding it.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_my_discuss, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // TextUtils.equals returns false for a null code, so such rows take the else branch. Both
        // branches set the size because holders are recycled: a book row gets 90 by 110 dp and any
        // other row 140 by 90 dp. Without the reset, a reused holder would keep the previous row's
        // frame.
        if (TextUtils.equals("book", data.get(i).getOrder_code())) {
            ViewGroup.LayoutParams ivIcLayoutParams = viewHolder.iv_fm.getLayoutParams();
            ivIcLayoutParams.width = NetUtils.Dp2Px(context, 90.0F);
            ivIcLayoutParams.height = NetUtils.Dp2Px(context, 110.0F);
            viewHolder.iv_fm.setLayoutParams(ivIcLayoutParams);
        } else {
            ViewGroup.LayoutParams ivIcLayoutParams = viewHolder.iv_fm.getLayoutParams();
            ivIcLayoutParams.width = NetUtils.Dp2Px(context, 140.0F);
            ivIcLayoutParams.height = NetUtils.Dp2Px(context, 90.0F);
            viewHolder.iv_fm.setLayoutParams(ivIcLayoutParams);
        }

        Glide.with(context).load(data.get(i).getKc_image_url()).into(viewHolder.iv_fm);
        viewHolder.tv_book_title.setText(data.get(i).getKc_title() + "");
        // A double is concatenated in Java's default form, so a price of 10 shows as ￥10.0 and
        // 12.5 shows as ￥12.5.
        viewHolder.tv_book_price.setText("￥" + data.get(i).getKc_price());
        viewHolder.tv_book_sprice.setText("￥" + data.get(i).getKc_sprice());
        // The lambdas capture the bind-time position i. That position stays correct because every
        // data change here goes through notifyDataSetChanged, which rebinds each row.
        viewHolder.tv_discount.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(i);
            }
        });
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener2 != null) {
                itemClickListener2.clickItemListener(i);
            }
        });
        // Both branches set visibility so a recycled holder does not keep the other mode's state.
        // INVISIBLE keeps tv_discount's space in commented mode, while GONE drops the comment
        // line's space otherwise.
        if (isDiscuss == 1) {
            //已评论
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            viewHolder.tv_discount.setVisibility(View.INVISIBLE);
            viewHolder.tv_content.setText("评语:" + data.get(i).getContent());
        } else {
            viewHolder.tv_content.setVisibility(View.GONE);
            viewHolder.tv_discount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_fm;
        TextView tv_book_title, tv_book_price, tv_book_sprice, tv_discount, tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_fm = (ImageView) itemView.findViewById(R.id.iv_fm);
            tv_book_title = (TextView) itemView.findViewById(R.id.tv_book_title);
            tv_book_price = (TextView) itemView.findViewById(R.id.tv_book_price);
            tv_book_sprice = (TextView) itemView.findViewById(R.id.tv_book_sprice);
            tv_discount = (TextView) itemView.findViewById(R.id.tv_discount);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * The click lambdas read this field when a tap happens, so it may be set before or after rows
     * are bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

}
