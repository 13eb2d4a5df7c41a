/*
 * Lists MedicalBookBean entries as book rows followed by one footer row, which getItemViewType
 * identifies by its position, data.size(). Each book row shows the cover through Glide, a title
 * with an optional icon, prices, author and buy count. It then gets a type label, a badge image
 * and an action button, chosen first by zero prices and then by vipType. A tap on the row goes to
 * itemClickListener and a tap on the action button goes to itemClickListener2, both with the row
 * position. totalCount, passed with the data, decides whether the footer shows its end text.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;

import java.util.ArrayList;
import java.util.List;

public class MedicalBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. The footer has no entry here and sits at index data.size().
     */
    List<MedicalBookBean> data = new ArrayList<>();

    private ItemClickListener itemClickListener;
    private ItemClickListener itemClickListener2;
    private Context mContext;
    /**
     * Expected number of items overall, compared with the footer position to choose the footer
     * text.
     */
    int totalCount;

    public MedicalBookListAdapter(List<MedicalBookBean> data, int totalCount) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        this.totalCount = totalCount;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    public void setNewData(List<MedicalBookBean> data, int totalCount) {
        // totalCount is stored even when data is null; in that case the rows stay as they were and
        // nothing is redrawn.
        this.totalCount = totalCount;
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which loads images and resources through it.
        mContext = parent.getContext();
        // View type 0 is a book row. Any other value gets the footer layout, and getItemViewType
        // returns only 1 for the footer.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_medical_book, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
            return new FooterHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderN, int position) {
        // Book rows and the footer share this method, and the holder class, chosen in
        // onCreateViewHolder from the view type, tells them apart.
        if (holderN instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holderN;
            MedicalBookBean bean = data.get(position);
            Glide.with(mContext).load(bean.getBookImg()).into(holder.iv_fm);
            ImageSpan iconImageSpan = null;
            // Marks "1", "2" and "3" put an icon before the title; any other value, or a null mark,
            // shows the plain title.
            switch (bean.getCounterMark() == null ? "" : bean.getCounterMark()) {
                case "1": {//推荐
                    Drawable drawable = mContext.getDrawable(R.mipmap.icon_type_rec);
                    // ImageSpan draws the drawable within its bounds, which default to zero size,
                    // so the bounds are set to the icon's intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    iconImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    break;
                }
                case "2": {//最新
                    Drawable drawable = mContext.getDrawable(R.mipmap.icon_type_new);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    iconImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    break;
                }
                case "3": {//热销
                    Drawable drawable = mContext.getDrawable(R.mipmap.icon_type_fire);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    iconImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    break;
                }
                default: {
                }
            }

            if (iconImageSpan == null) {
                holder.tv_book_title.setText(bean.getBookName());
            } else {
                // The span covers indices 0 to 7, exactly the seven characters of the "picture"
                // prefix, so the icon is drawn over them and the book name follows it unchanged.
                SpannableString title =new SpannableString("picture"+bean.getBookName());
                title.setSpan(iconImageSpan, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_book_title.setText(title);
            }
            holder.tv_book_price.setText("￥"+bean.getKc_price());
            holder.tv_book_sprice.setText("￥"+bean.getKc_sprice());
            holder.tv_author.setText(""+bean.getAuthor());
            holder.tv_book_buy_num.setText(bean.getKc_shop_num()+"人已学");
            // All labels, the seek marker, the button and the badge are reset first because
            // holders are reused. Without this, a branch below that sets only some views would
            // leave the previous row's values in the others.
            holder.tv_seek.setText("");
            holder.iv_seek.setVisibility(View.INVISIBLE);
            holder.tv_type_name.setText("");
            holder.tv_buy_book.setText("");
            holder.tv_buy_book.setBackground(null);
            // Clearing also cancels any badge load still pending for this ImageView, so an earlier
            // row's image cannot arrive after the holder is rebound.
            Glide.with(mContext).clear(holder.iv_type);

            // Either price being 0 takes this branch before vipType is checked, so the book gets
            // the 限时免费 label and 去学习 button whatever its vipType. For example, kc_price 0 with
            // vipType "2" still lands here.
            if(data.get(position).getKc_price()==0||data.get(position).getDisCountPrice()==0){//限时免费
                holder.tv_type_name.setText("限时免费");
                holder.tv_buy_book.setText("去学习");
                holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder.iv_type);
                holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
            }
            else{

               // Any vipType not matched below ("5", null or anything else) sets none of the
               // badge, label or button. Those views stay cleared by the reset above.
               if(TextUtils.equals(data.get(position).getVipType(),"0")){//VIP免费
                    holder.tv_type_name.setText("VIP免费");
                    holder.tv_buy_book.setText("去学习");
                    holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder.iv_type);
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
               }
               else if(TextUtils.equals(data.get(position).getVipType(),"1")){//VIP折扣
                    // Only types "1" and "2" show the 可试读 text with its marker and use the
                    // icon_tv_bg_buy button background. The other matched types leave those
                    // cleared and use shape_blue_189.
                    holder.tv_type_name.setText("VIP折扣");
                    holder.tv_buy_book.setText("立即购买");
                    holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_tv_bg_buy));
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder.iv_type);
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                   holder.tv_seek.setText("可试读");
                   holder.iv_seek.setVisibility(View.VISIBLE);
               }
               else if(TextUtils.equals(data.get(position).getVipType(),"2")){//非VIP
                    // Differs from type "1" only in its label, the icon_no_vip_bg badge and white
                    // label text.
                    holder.tv_type_name.setText("未开通");
                    holder.tv_buy_book.setText("立即购买");
                    holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_tv_bg_buy));
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_bg)).into(holder.iv_type);
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                   holder.tv_seek.setText("可试读");
                   holder.iv_seek.setVisibility(View.VISIBLE);
               }
               else if(TextUtils.equals(data.get(position).getVipType(),"3")){//免费
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder.iv_type);
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                    holder.tv_type_name.setText("限时免费");
                    holder.tv_buy_book.setText("去学习");
                    holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
               }
               else if(TextUtils.equals(data.get(position).getVipType(),"4")){//已购买
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder.iv_type);
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                    holder.tv_type_name.setText("已购买");
                    holder.tv_buy_book.setText("去学习");
                    holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
               }
               else if(TextUtils.equals(data.get(position).getVipType(),"6")||TextUtils.equals(data.get(position).getVipType(),"7")){//限时免费
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder.iv_type);
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                    holder.tv_type_name.setText("限时免费");
                    holder.tv_buy_book.setText("去学习");
                    holder.tv_buy_book.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
               }
            }
            // The button has its own click listener, so its taps go to itemClickListener2 and do
            // not reach the row's itemClickListener.
            holder.tv_buy_book.setOnClickListener(v -> {
                if (itemClickListener2 != null) {
                    itemClickListener2.clickItemListener(position);
                }
            });


            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else {
            FooterHolder holder = (FooterHolder) holderN;
            // The footer sits at position data.size(), so this compares loaded items with
            // totalCount. With 10 of 25 loaded the text is blank; with 25 of 25 the end text
            // shows, centered in color_999.
            if (position >= totalCount) {
                holder.tv_name.setGravity(Gravity.CENTER);
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                holder.tv_name.setText("已经到底啦！");
            } else {
                holder.tv_name.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot holds the footer, and an empty list returns 0, so the footer never shows
        // on its own.
        if (data.size() > 0) {
            return data.size() + 1;
        } else
            return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // The index just past the last book is the footer, type 1, and every book index is type 0.
        if (position == data.size()) {//表明是最后一个item
            return 1;
        } else {
            return 0;
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_fm;
        ImageView iv_type;
        TextView tv_type_name;
        TextView tv_book_title;
        TextView tv_book_price;
        TextView tv_book_sprice;
        TextView tv_author;
        TextView tv_book_buy_num;
        TextView tv_buy_book;
        TextView tv_seek;
        ImageView iv_seek;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_fm = itemView.findViewById(R.id.iv_fm);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_book_title = itemView.findViewById(R.id.tv_book_title);
            tv_book_price = itemView.findViewById(R.id.tv_book_price);
            tv_book_sprice = itemView.findViewById(R.id.tv_book_sprice);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_book_buy_num = itemView.findViewById(R.id.tv_book_buy_num);
            tv_buy_book = itemView.findViewById(R.id.tv_buy_book);
            tv_seek = itemView.findViewById(R.id.tv_seek);
            iv_seek = itemView.findViewById(R.id.iv_seek);
        }
    }
}
