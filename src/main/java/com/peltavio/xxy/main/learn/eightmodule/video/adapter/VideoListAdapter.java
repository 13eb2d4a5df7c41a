/*
 * A RecyclerView adapter for video course cards followed by one footer row. getItemCount adds a
 * footer slot only when there are items, and getItemViewType gives that last slot type 1.
 * onCreateViewHolder picks the card layout or a text layout by that type. A card's badge and
 * button come from vipType, its corner icon from counterMark, and its text from the prices and
 * learner count. Two listeners report taps on the card and on its button by position. The footer
 * compares its position with totalCount to decide whether to show the end-of-list text.
 */
package com.peltavio.xxy.main.learn.eightmodule.video.adapter;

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
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<VideoBean> data = new ArrayList<>();
    /**
     * Receives taps anywhere on a card outside its button.
     */
    private ItemClickListener itemClickListener;
    /**
     * Receives taps on the card's buy or study button only.
     */
    private ItemClickListener itemClickListener2;
    /**
     * Total item count passed in by the caller; it is compared with the footer's position, not
     * with the number of cards.
     */
    private int totalCount = 0;

    public VideoListAdapter(List<VideoBean> data, int totalCount) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        this.totalCount = totalCount;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    /**
     * For a null list both the items and totalCount stay unchanged and nothing refreshes.
     */
    public void setNewData(List<VideoBean> data, int totalCount) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            this.totalCount = totalCount;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured at creation; binding uses it for Glide, colours and drawables.
        mContext = parent.getContext();
        // Type 0 is a video card; any other type, here only the footer's 1, gets the plain text
        // row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Glide.with(mContext).load(data.get(position).getVideoImg()).into(viewHolder.iv_fm);
            // These lines reset the button text, the badge visibility and the trial label and
            // icon, because holders are reused. The vipType branches below then override only what
            // their case needs.
            viewHolder.tv_buy_book.setText("立即购买");
            viewHolder.tv_type_name.setVisibility(View.VISIBLE);
            viewHolder.iv_type.setVisibility(View.VISIBLE);
            viewHolder.tv_seek.setText("");
            viewHolder.iv_seek.setVisibility(View.INVISIBLE);

            // vipType "0": VIP-free badge, and the button becomes the blue study button.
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
                viewHolder.tv_seek.setText("可试看");
                viewHolder.iv_seek.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(data.get(position).getVipType(), "2")) {
                viewHolder.tv_type_name.setText("未开通");
                viewHolder.tv_buy_book.setText("立即购买");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_tv_bg_buy));
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.tv_seek.setText("可试看");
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
            } else if (data.get(position).getPrice() == 0 || TextUtils.equals(data.get(position).getVipType(), "6") || TextUtils.equals(data.get(position).getVipType(), "7")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(viewHolder.iv_type);
                viewHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                viewHolder.tv_type_name.setText("限时免费");
                viewHolder.tv_buy_book.setText("去学习");
                viewHolder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
            }

            // counterMark "1", "2" or "3" picks a corner icon. Any other value, null too, hides the icon.
            switch (String.valueOf(data.get(position).getCounterMark())) {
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
            }

            viewHolder.tv_book_title.setText(data.get(position).getVideoClassName());
            // The original price goes into tv_book_sprice and the current price into
            // tv_book_price, each as the value's string form after a ￥ sign.
            viewHolder.tv_book_sprice.setText("￥" + data.get(position).getOriginalPrice());
            viewHolder.tv_book_price.setText("￥" + data.get(position).getPrice());
            // The empty string in front turns the buy count into a string before the suffix is
            // appended.
            viewHolder.tv_book_buy_num.setText("" + data.get(position).getBuy_number() + "人已学习");

            // The button has its own listener, so a tap on it reaches itemClickListener2 and not
            // the card's listener.
            viewHolder.tv_buy_book.setOnClickListener(v -> {
                if (itemClickListener2 != null) {
                    itemClickListener2.clickItemListener(position);
                }
            });
            viewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else {
            // Only the footer reaches this branch, at position data.size().
            FooterHolder viewHolder = (FooterHolder) holder;
            // The footer's position equals the number of cards loaded. With 20 loaded and
            // totalCount 35 it stays blank; with 35 loaded and totalCount 35 it shows the end
            // text.
            if (position >= totalCount) {
                viewHolder.tv_name.setGravity(Gravity.CENTER);
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                viewHolder.tv_name.setText("已经到底啦！");
            } else {
                // Blank text hides the end message; gravity and colour are left as they are
                // because empty text shows neither.
                viewHolder.tv_name.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so a footer never appears alone. Five cards give six rows.
        if (data.size() > 0) {
            return data.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last card is the footer; every other position is a card.
        if (position == data.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_fm;
        ImageView iv_type_icon;
        TextView tv_book_title;
        TextView tv_book_price;
        TextView tv_book_sprice;
        TextView tv_book_buy_num;
        ImageView iv_type;
        TextView tv_type_name;
        TextView tv_buy_book;
        TextView tv_seek;
        ImageView iv_seek;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_fm = itemView.findViewById(R.id.iv_fm);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_book_title = itemView.findViewById(R.id.tv_book_title);
            tv_book_price = itemView.findViewById(R.id.tv_book_price);
            tv_book_sprice = itemView.findViewById(R.id.tv_book_sprice);
            tv_book_buy_num = itemView.findViewById(R.id.tv_book_buy_num);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_buy_book = itemView.findViewById(R.id.tv_buy_book);
            tv_seek = itemView.findViewById(R.id.tv_seek);
            iv_seek = itemView.findViewById(R.id.iv_seek);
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
