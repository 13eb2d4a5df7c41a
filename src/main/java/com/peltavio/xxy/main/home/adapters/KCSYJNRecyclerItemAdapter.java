/*
 * Lays out one card per KCSYJNBean entry: a cover image chosen by the entry's code, a title, up to
 * three labels split from a semicolon list, and two prices, with taps reported by position. Unlike
 * its parent section it sizes itself from the list, so getItemCount follows data. setNewData
 * copies the input at once but applies it only in a task posted to a Handler on the calling
 * thread, so the old list stays shown until that task runs.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.utils.Logcat;

import java.util.ArrayList;
import java.util.List;

public class KCSYJNRecyclerItemAdapter extends DelegateAdapter.Adapter<KCSYJNRecyclerItemAdapter.ViewHolder> {
    List<KCSYJNBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private Context context;
    private ItemClickListener itemClickListener;

    public KCSYJNRecyclerItemAdapter(LayoutHelper layoutHelper, List<KCSYJNBean> infoTitleBean) {
        this.layoutHelper = layoutHelper;

        this.data.clear();
        // The list must not be null; its entries are copied, so later changes to the caller's list
        // do not reach this adapter.
        this.data.addAll(infoTitleBean);
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }

    public void setNewData(List<KCSYJNBean> infoTitleBean) {
        // The copy is taken before posting, so the caller may change or reuse its list right after
        // this call.
        final List<KCSYJNBean> newData = new ArrayList<>(infoTitleBean);

        // A Handler built with no arguments binds to the calling thread's Looper, so this must be
        // called from a thread that has one, normally the main thread, where the clear, refill and
        // refresh then run together.
        final Handler handler = new Handler();
        handler.post(() -> {
            this.data.clear();
            this.data.addAll(newData);
            notifyDataSetChanged();
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public KCSYJNRecyclerItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 初始化布局文件
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_kcsyjn, parent, false);
        return new KCSYJNRecyclerItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KCSYJNBean bean = data.get(position);
        // A null entry skips the whole bind, so the holder keeps whatever it showed before.
        if (bean != null) {

            // The code kcsyjn loads the stored image URL as it is, six other codes load it
            // appended to a fixed base address, and any other code loads nothing, leaving the
            // image view as it was.
            if (TextUtils.equals("kcsyjn",bean.getKc_code())) { // 课程实用技能
                String url = bean.getKc_image_url();
                Glide.with(context).load(url).into(holder.iv_bg_top);
            } else if (TextUtils.equals("xjk",bean.getKc_code()) || TextUtils.equals("kcjn",bean.getKc_code()) || TextUtils.equals("yxgs",bean.getKc_code())
                   || TextUtils.equals("yxggs",bean.getKc_code()) || TextUtils.equals("paper",bean.getKc_code()) || TextUtils.equals("lwfdb",bean.getKc_code())) {
                String url = "https://xxy.example/" + data.get(position).getKc_image_url();
                Glide.with(context).load(url).into(holder.iv_bg_top);
            }

            holder.tv_content.setText(data.get(position).getKc_title());

            if (bean.getKc_label() != null) {
                // String.split drops trailing empty pieces: a;b;c;d shows the first three, a;b
                // shows two, a;; becomes one piece, an empty string gives one empty piece, and a
                // lone ; gives none and hides all three labels.
                String[] split = bean.getKc_label().split(";");
                if (split.length >= 3) {
                    holder.tv_label1.setVisibility(View.VISIBLE);
                    holder.tv_label2.setVisibility(View.VISIBLE);
                    holder.tv_label3.setVisibility(View.VISIBLE);
                    holder.tv_label1.setText(split[0]);
                    holder.tv_label2.setText(split[1]);
                    holder.tv_label3.setText(split[2]);
                } else if (split.length == 2) {
                    holder.tv_label1.setVisibility(View.VISIBLE);
                    holder.tv_label2.setVisibility(View.VISIBLE);
                    holder.tv_label3.setVisibility(View.GONE);
                    holder.tv_label1.setText(split[0]);
                    holder.tv_label2.setText(split[1]);
                } else if (split.length == 1) {
                    holder.tv_label1.setVisibility(View.VISIBLE);
                    holder.tv_label2.setVisibility(View.GONE);
                    holder.tv_label3.setVisibility(View.GONE);
                    holder.tv_label1.setText(split[0]);
                } else {
                    holder.tv_label1.setVisibility(View.GONE);
                    holder.tv_label2.setVisibility(View.GONE);
                    holder.tv_label3.setVisibility(View.GONE);
                }
            } else {
                // With no label string at all, three fixed default labels are shown instead.
                Logcat.i("test", "课程实用技能没有设置标签 显示默认");
                holder.tv_label1.setVisibility(View.VISIBLE);
                holder.tv_label2.setVisibility(View.VISIBLE);
                holder.tv_label3.setVisibility(View.VISIBLE);
                holder.tv_label1.setText("零基础");
                holder.tv_label2.setText("题库训练");
                holder.tv_label3.setText("内容精讲");
            }

            // Each price is shown as the currency sign followed by the getter's value turned into
            // text.
            holder.tv_kc_price.setText("￥" + bean.getKc_price());
            holder.tv_kc_sprice.setText("￥" + bean.getKc_sprice());

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The position captured at bind time is reported; notifyDataSetChanged rebinds
                    // every card, so it stays in step with data after each refresh.
                    itemClickListener.clickItemListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg_top, iv_bg_top_bg;
        TextView tv_content, tv_label1, tv_label2, tv_label3, tv_kc_price, tv_kc_sprice, tv_bg_top_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_bg_top = itemView.findViewById(R.id.iv_bg_top);
            iv_bg_top_bg = itemView.findViewById(R.id.iv_bg_top_bg);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_label1 = itemView.findViewById(R.id.tv_label1);
            tv_label2 = itemView.findViewById(R.id.tv_label2);
            tv_label3 = itemView.findViewById(R.id.tv_label3);
            tv_kc_price = itemView.findViewById(R.id.tv_kc_price);
            tv_kc_sprice = itemView.findViewById(R.id.tv_kc_sprice);
            tv_bg_top_bg = itemView.findViewById(R.id.tv_bg_top_bg);

        }
    }

}
