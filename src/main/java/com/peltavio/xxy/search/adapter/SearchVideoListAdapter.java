/*
 * Shows video search results followed by a footer row. There is a footer only when there is data,
 * so an empty list shows nothing at all. Each result row gets its cover, a badge and button chosen
 * by vipType, a corner icon chosen by counterMark, and prices and learner count. The title has the
 * first match of the search text coloured. The footer shows the end text once the loaded rows
 * reach totalCount. setNewData replaces the rows, the total and the highlight text together.
 */
package com.peltavio.xxy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Video search results followed by one footer row (view type 1 at position data.size()); the twin
 * of {@link SearchCourseWareListAdapter} for {@link VideoBean}.
 */
public class SearchVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener itemClickListener;
    private ItemClickListener itemClickListener2;
    /**
     * A private copy: the constructor and setNewData copy the given list into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<VideoBean> data = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created. Binding and setType run only on created holders.
     */
    private Context mContext;
    private int isB = 1;
    /**
     * Chooses watch or read wording for the access label in setType.
     */
    private boolean isVideo = false;
    /**
     * Total number of results. The footer compares its own position, which equals the loaded row
     * count, against it.
     */
    int totalCount;
    /**
     * Search text to highlight. It is null until setNewData, so rows given to the constructor show
     * plain titles.
     */
    private String changeText;

    public SearchVideoListAdapter(List<VideoBean> data1, int b, boolean video, int totalCount1) {
        // A null list leaves the adapter empty.
        if (data1 != null) {
            data.clear();
            data.addAll(data1);
        }
        isB = b;
        isVideo = video;
        totalCount = totalCount1;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    public void setNewData(List<VideoBean> videoBeans, int totalCount2, String changeText2) {
        // totalCount and changeText change even when videoBeans is null, but only a non-null list
        // triggers a redraw.
        totalCount = totalCount2;
        changeText = changeText2;
        if (videoBeans != null) {
            data.clear();
            data.addAll(videoBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Any view type other than 0 inflates the footer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video_big, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
        return new FooterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            VideoBean bean = data.get(position);
            Glide.with(mContext).load(bean.getVideoImg()).into(holder1.iv_fm);

            // Each branch sets badge text, button text, badge style and full or trial access.
            // Values outside these branches, such as 5 or null, leave those views untouched.
            String vipType = bean.getVipType();
            if (TextUtils.equals(vipType, "0")) {
                setType(holder1, "VIP 免费", "去学习", true, true);
            } else if (TextUtils.equals(vipType, "1")) {//VIP优惠
                setType(holder1, "VIP 优惠", "立即购买", true, false);
            } else if (TextUtils.equals(vipType, "2")) {//未开通
                setType(holder1, "未开通", "立即购买", false, false);
            } else if (TextUtils.equals(vipType, "3")) {
                setType(holder1, "免费", "去学习", true, true);
            } else if (TextUtils.equals(vipType, "4")) {
                setType(holder1, "已购买", "去学习", true, true);
            } else if (TextUtils.equals(vipType, "6") || TextUtils.equals(vipType, "7")) {
                setType(holder1, "限时免费", "去学习", true, true);
            }

            // String.valueOf lets the cases compare text whatever the getter's type. Any other
            // value hides the icon.
            switch (String.valueOf(bean.getCounterMark())) {
                case "1"://推荐
                    holder1.iv_type_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_type_rec)).into(holder1.iv_type_icon);
                    break;
                case "2"://最新
                    holder1.iv_type_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_type_new)).into(holder1.iv_type_icon);
                    break;
                case "3"://最热
                    holder1.iv_type_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_type_fire)).into(holder1.iv_type_icon);
                    break;
                default:
                    holder1.iv_type_icon.setVisibility(View.GONE);
                    break;
            }
            // 高亮第一个搜索关键字
            String title = bean.getVideoClassName();
            // Only the first occurrence is coloured, and the match is case-sensitive. For the
            // title 护理基础 and the search text 基础, indexOf gives 2 and the span covers characters 2
            // to 4, end exclusive.
            if (!TextUtils.isEmpty(changeText)) {
                int i = title.indexOf(changeText, 0);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
                // With no match the title is still set through the span builder, just without
                // colour.
                if (i >= 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1890FF"));
                    spannableString.setSpan(colorSpan, i, i + changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder1.tv_book_title.setText(spannableString);
            } else {
                holder1.tv_book_title.setText(title);
            }
            // The original price is shown without a currency sign; the current price gets ￥.
            holder1.tv_book_sprice.setText(bean.getOriginalPrice() + "");
            holder1.tv_book_price.setText("￥" + bean.getPrice());
            holder1.tv_book_buy_num.setText(bean.getBuy_number() + "人已学");

            // The position captured at bind time is what the listener receives.
            holder1.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
            holder1.tv_buy_book.setOnClickListener(view -> {
                if (itemClickListener2 != null) {
                    itemClickListener2.clickItemListener(position);
                }
            });
        } else {
            FooterHolder holder1 = (FooterHolder) holder;
            // The footer sits at position data.size(), so this holds once all results are loaded.
            // With totalCount 20, 20 rows show the end text, while 20 rows of 45 show a blank
            // footer.
            if (position >= totalCount) {
                holder1.tv_name.setGravity(Gravity.CENTER);
                holder1.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                holder1.tv_name.setText("已经到底啦！");
            } else {
                holder1.tv_name.setText("");
            }
        }
    }

    /**
     * Badge, button and access wording of one row; only "未开通" (vip false) uses the no-VIP
     * background with white text.
     */
    private void setType(ViewHolder holder1, String typeName, String buyText, boolean vip, boolean full) {
        holder1.tv_type_name.setText(typeName);
        holder1.tv_buy_book.setText(buyText);
        Glide.with(mContext).load(mContext.getResources().getDrawable(vip ? R.mipmap.icon_vip_bg : R.mipmap.icon_no_vip_bg)).into(holder1.iv_type);
        holder1.tv_type_name.setTextColor(mContext.getResources().getColor(vip ? R.color.color_F34527 : R.color.color_white));
        // full picks the full-access wording, otherwise the trial wording. isVideo picks watching
        // over reading.
        if (isVideo) {
            holder1.tv_seek.setText(full ? "可观看" : "可试看");
        } else {
            holder1.tv_seek.setText(full ? "可阅读" : "可试读");
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when empty, so no footer appears; otherwise there is one extra row for the
        // footer.
        return data.size() > 0 ? data.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position right after the data is the footer; every other position is a result
        // row.
        return position == data.size() ? 1 : 0;
    }

    /**
     * Looks up every view once per holder, so later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        ImageView iv_fm;
        TextView tv_book_title;
        TextView tv_book_price;
        TextView tv_book_sprice;
        TextView tv_book_buy_num;
        ImageView iv_type;
        TextView tv_type_name;
        TextView tv_buy_book;
        TextView tv_seek;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            iv_fm = itemView.findViewById(R.id.iv_fm);
            tv_book_title = itemView.findViewById(R.id.tv_book_title);
            tv_book_price = itemView.findViewById(R.id.tv_book_price);
            tv_book_sprice = itemView.findViewById(R.id.tv_book_sprice);
            tv_book_buy_num = itemView.findViewById(R.id.tv_book_buy_num);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_buy_book = itemView.findViewById(R.id.tv_buy_book);
            tv_seek = itemView.findViewById(R.id.tv_seek);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
