/*
 * Feeds a RecyclerView with course-ware cards, followed by one footer row. The adapter keeps its
 * own copy of the list, filled by the constructor or by setNewData. getItemCount and
 * getItemViewType add a footer after the last card, and onCreateViewHolder picks the layout from
 * that view type. onBindViewHolder fills a card from its bean: it chooses the label, button and
 * tag image by vipType and a corner badge by counterMark. Taps on the card and on its button go to
 * two separately set listeners, and the footer shows an end message once its position reaches
 * totalCount.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;

import java.util.ArrayList;
import java.util.List;

public class CourseWareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. The constructor and setNewData copy the caller's items into it, so
     * later changes to the caller's list appear only after setNewData.
     */
    private List<CourseWareBean> data = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and used in onBindViewHolder for Glide and
     * resources. This works because RecyclerView creates a holder before binding it.
     */
    private Context mContext;

    private int isB = 1;
    /**
     * The first listener gets taps on the whole card, the second gets taps on the buy/study
     * button. Either may stay null, and that tap is then ignored.
     */
    private ItemClickListener itemClickListener, itemClickListener2;
    /**
     * Total number of items available. It is compared with the footer's position to decide whether
     * the end message shows.
     */
    int totalCount;


    /**
     * A null list leaves the adapter empty, so getItemCount returns 0 and no footer is shown
     * either.
     */
    public CourseWareListAdapter(List<CourseWareBean> mData, int isBa,  int totalCo) {
        if (mData != null) {
            data.clear();
            data.addAll(mData);
        }
        isB = isBa;
        totalCount = totalCo;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    /**
     * totalCount is updated even when mData is null. Only a non-null list replaces the items and
     * triggers a full redraw; with a null list, the footer reflects the new total only when it is
     * next bound.
     */
    public void setNewData(List<CourseWareBean> mData, int totalCo) {
        totalCount = totalCo;
        if (mData != null) {
            data.clear();
            data.addAll(mData);
            notifyDataSetChanged();
        }
    }

    /**
     * 1、创建ViewHolder
     * onCreateViewHolder:   返回一个类型为ViewHolder的实例 item 的布局文件被导入并且返回给ViewHolder 构造函数
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        // View type 0 inflates a card and any other type inflates the footer, matching
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
            return new FooterHolder(view);
        }
    }

    /**
     * 2、绑定数据
     * position 位置 每次数据滚动到当前item的时候绑到ViewHolder的实例
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Glide.with(mContext).load(data.get(position).getCoursewareImg()).into(viewHolder.iv_fm);
            // Holders are reused for other positions, so the trial hint is cleared first. Only
            // vipType "1" and "2" turn it back on, and the other branches rely on this reset.
            viewHolder.tv_seek.setText("");
            viewHolder.iv_seek.setVisibility(View.INVISIBLE);
            // Each vipType branch sets the label, its colour, the tag image and the button text
            // and background. Values "0", "3", "4", "6" and "7" get the blue study button, while
            // "1" and "2" get the buy button plus the trial hint. Only "2" uses the other tag
            // image with white label text.
            if (TextUtils.equals(data.get(position).getVipType(), "0")) {
                viewHolder.tv_type_name.setText("VIP免费");
                viewHolder.tv_buy_book.setText("去学习");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
            } else if (TextUtils.equals(data.get(position).getVipType(), "1")) {
                viewHolder.tv_type_name.setText("VIP折扣");
                viewHolder.tv_buy_book.setText("立即购买");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_tv_bg_buy));
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                viewHolder.tv_seek.setText("可试读");
                viewHolder.iv_seek.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(data.get(position).getVipType(), "2")) {
                viewHolder.tv_type_name.setText("未开通");
                viewHolder.tv_buy_book.setText("立即购买");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_tv_bg_buy));
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.tv_seek.setText("可试读");
                viewHolder.iv_seek.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(data.get(position).getVipType(), "3")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                viewHolder.tv_type_name.setText("限时免费");
                viewHolder.tv_buy_book.setText("去学习");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
            } else if (TextUtils.equals(data.get(position).getVipType(), "4")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                viewHolder.tv_type_name.setText("已购买");
                viewHolder.tv_buy_book.setText("去学习");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
            } else if (TextUtils.equals(data.get(position).getVipType(), "6")||TextUtils.equals(data.get(position).getVipType(), "7")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                viewHolder.tv_type_name.setText("限时免费");
                viewHolder.tv_buy_book.setText("去学习");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
            }

            // A switch on a String calls hashCode, so a null counter mark is first turned into
            // "null" and falls to the default branch.
            switch (String.valueOf(data.get(position).getCounterMark())) {
                // Marks "1", "2" and "3" each show their own badge image. Any other value,
                // including null, hides the badge with GONE so it takes no space.
                case "1":
                    viewHolder.iv_type_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_type_rec)).into(viewHolder.iv_type_icon);
                    break;
                case "2":
                    viewHolder.iv_type_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_type_new)).into(viewHolder.iv_type_icon);
                    break;
                case "3":
                    viewHolder.iv_type_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_type_fire)).into(viewHolder.iv_type_icon);
                    break;
                default:
                    viewHolder.iv_type_icon.setVisibility(View.GONE);
                    break;

            }


            viewHolder.tv_book_title.setText(data.get(position).getCourseWareClassName());
            // Concatenating with an empty string hands setText a CharSequence, so the price is
            // shown as text whatever its type.
            viewHolder.tv_book_sprice.setText("" + data.get(position).getOriginalPrice());
            viewHolder.tv_book_price.setText("￥" + data.get(position).getPrice());
            viewHolder.tv_book_buy_num.setText(data.get(position).getBuy_number() + "人已学");
            // Both click listeners are replaced on every bind and report the position given to
            // this bind.
            viewHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
            viewHolder.tv_buy_book.setOnClickListener(view -> {
                if (itemClickListener2 != null) {
                    itemClickListener2.clickItemListener(position);
                }
            });

        } else {
            // Footer row. Example: with 10 cards loaded the footer sits at position 10. If
            // totalCount is 10 it shows the end message; if totalCount is 25 its text is blank.
            FooterHolder footerHolder = (FooterHolder) holder;
            if (position >= totalCount) {
                footerHolder.tv_name.setGravity(Gravity.CENTER);
                footerHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                footerHolder.tv_name.setText("已经到底啦！");
            } else {
                footerHolder.tv_name.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, but only when there are cards: 10 items give 11 rows, and
        // an empty list gives 0.
        if (data.size() > 0) {
            return data.size() + 1;
        }
        return 0;
    }

    /**
     * The row just past the last card, at position data.size(), is the footer (type 1); every
     * other position is a card (type 0).
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position == data.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * FooterViewHolder 对象
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * 4、ViewHolder的作用
     * 一个ViewHolder对象持有一个视图View 这个view可被RecyclerView 真正被使用 才能显示指定位置上的数据
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one card, found once in the constructor. onBindViewHolder rewrites them on
         * every bind because the holder is reused.
         */
        ImageView iv_type_icon, iv_fm, iv_type, iv_seek;
        TextView tv_book_title, tv_book_price, tv_book_sprice, tv_book_buy_num, tv_seek, tv_type_name, tv_buy_book;


        public ViewHolder(@NonNull View view) {
            super(view);
            iv_type_icon = view.findViewById(R.id.iv_type_icon);//推荐  最新  热卖 标签
            tv_buy_book = view.findViewById(R.id.tv_buy_book);
            iv_fm = view.findViewById(R.id.iv_fm);
            tv_book_title = view.findViewById(R.id.tv_book_title);
            tv_book_price = view.findViewById(R.id.tv_book_price);
            tv_book_sprice = view.findViewById(R.id.tv_book_sprice);
            tv_book_buy_num = view.findViewById(R.id.tv_book_buy_num);

            iv_type = view.findViewById(R.id.iv_type);//课件类型标签
            tv_type_name = view.findViewById(R.id.tv_type_name);
            tv_seek = view.findViewById(R.id.tv_seek);
            iv_seek = view.findViewById(R.id.iv_seek);
        }
    }
}
