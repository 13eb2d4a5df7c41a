/*
 * Lists medical book search results in a RecyclerView, followed by one footer row whose text shows
 * whether all results are loaded. setNewData supplies the rows, the total count and the search
 * keyword. onBindViewHolder turns each MedicalBookBean into a card whose title may begin with a
 * mark icon drawn by an ImageSpan and may carry a coloured keyword. The VIP badge appears only
 * when the constructor's b argument is 1. Card taps and buy-button taps go to two listeners as the
 * bound position.
 */
package com.peltavio.xxy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;

import java.util.ArrayList;
import java.util.List;

public class SearchMedicalBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener itemClickListener;
    private ItemClickListener itemClickListener2;
    List<MedicalBookBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Set from the constructor: 1 shows the VIP badge views, and any other value hides them.
     */
    private int isB = 1;

    /**
     * Compared with the footer's position, which equals the number of loaded rows, to choose the
     * footer text.
     */
    int totalCount;
    private String changeText;

    public SearchMedicalBookListAdapter(List<MedicalBookBean> medicalFiveModuleBeans, int b, int totalCount1) {
        if (medicalFiveModuleBeans != null) {
            data.clear();
            data.addAll(medicalFiveModuleBeans);
        }
        isB = b;
        totalCount = totalCount1;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    /**
     * The count and keyword are replaced even for a null list, but only a non-null list replaces
     * the rows and refreshes the view.
     */
    public void setNewData(List<MedicalBookBean> medicalFiveModuleBeans, int totalCount2, String changeText2) {
        totalCount = totalCount2;
        changeText = changeText2;
        if (medicalFiveModuleBeans != null) {
            data.clear();
            data.addAll(medicalFiveModuleBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which uses it for Glide, drawables and colours.
        mContext = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_medical_book, parent, false);
            viewHolder = new ViewHolder(view);

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
            viewHolder = new FooterHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;

            final MedicalBookBean bean = data.get(position);
            Glide.with(mContext).load(bean.getBookImg()).into(holder1.iv_fm);

            // Stays null for any mark other than "1", "2" or "3"; that null selects the
            // plain-title path below.
            ImageSpan imageSpan = null;

            // A null counterMark is switched as "" and falls to the default branch.
            switch (bean.getCounterMark() == null ? "" : bean.getCounterMark()) {
                case "1"://推荐
                    Drawable drawable = mContext.getDrawable(R.mipmap.icon_type_rec);
                    // An ImageSpan draws its drawable within the drawable's bounds, so the bounds
                    // are set to the intrinsic size; without this the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    break;
                case "2"://最新
                    Drawable drawable1 = mContext.getDrawable(R.mipmap.icon_type_new);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    imageSpan = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
                    break;
                case "3"://最热
                    Drawable drawable2 = mContext.getDrawable(R.mipmap.icon_type_fire);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    imageSpan = new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE);
                    break;
                default:

                    break;
            }
            if (imageSpan == null) {
                String title = bean.getBookName();
                if (!TextUtils.isEmpty(changeText)) {
                    // Only the first match is coloured. For "内科学" with keyword "科学", i is 1 and
                    // the span covers 1 to 3, end exclusive.
                    int i = title.indexOf(changeText, 0);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
                    // highlight the search keyword only when the title contains it
                    if (i >= 0) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1890FF"));
                        spannableString.setSpan(colorSpan, i, i + changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder1.tv_book_title.setText(spannableString);
                } else {
                    holder1.tv_book_title.setText(title);
                }
            } else {
                // the "picture" placeholder text is replaced by the mark icon
                String s = "picture" + bean.getBookName();
                // The span covers indices 0 to 6, exactly the seven characters of "picture", so
                // end 7 equals the prefix length.
                SpannableString ss = new SpannableString(s);
                ss.setSpan(imageSpan, 0, 7, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(changeText)) {
                    // The keyword is searched in the prefixed string, so the index already
                    // includes the 7-character offset. For book name "内科学" and keyword "科学", s is
                    // "picture内科学", i is 8 and the colour covers 8 to 10.
                    int i = s.indexOf(changeText, 0);
                    if (i >= 0) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1890FF"));
                        ss.setSpan(colorSpan, i, i + changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder1.tv_book_title.setText(ss);
            }

            // Both prices get a ￥ prefix; appending "" turns values into text, so a null author
            // shows as "null".
            holder1.tv_book_price.setText("￥" + bean.getKc_price() + "");
            holder1.tv_book_sprice.setText("￥" + bean.getKc_sprice());
            holder1.tv_author.setText(bean.getAuthor() + "");
            holder1.tv_book_buy_num.setText(bean.getKc_shop_num() + "人已学");

            if (isB == 1) {
                holder1.tv_type_name.setVisibility(View.VISIBLE);
                holder1.iv_type.setVisibility(View.VISIBLE);
                // A null VIP type is shown as the not-opened state, with the no-VIP background and
                // white text. Apart from that, only "0" and "1" are matched; any other value sets
                // neither badge view here, though both stay visible.
                if (data.get(position).getVipType() == null) {
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_bg)).into(holder1.iv_type);
                    holder1.tv_type_name.setText("未开通");
                    holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else if (TextUtils.equals(data.get(position).getVipType(), "0")) {
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                    holder1.tv_type_name.setText("VIP 免费");
                    holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                } else if (TextUtils.equals(data.get(position).getVipType(), "1")) {//VIP优惠
                    holder1.tv_type_name.setText("VIP 优惠");
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                    holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                }
            } else {
                holder1.tv_type_name.setVisibility(View.GONE);
                holder1.iv_type.setVisibility(View.GONE);
            }

            // Exact comparison with 0.0: a zero price shows "限时免费" on the button and any other
            // price shows "立即购买". The button text does not depend on the VIP type.
            if (bean.getKc_price() == 0.0) {
                holder1.tv_buy_book.setText("限时免费");
            } else {
                holder1.tv_buy_book.setText("立即购买");
            }

            // itemClickListener2 serves the buy button and itemClickListener the whole card; both
            // receive the position captured at this bind.
            holder1.tv_buy_book.setOnClickListener(view -> {
                if (itemClickListener2 != null) {
                    itemClickListener2.clickItemListener(position);
                }
            });

            holder1.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else {
            FooterHolder holder1 = (FooterHolder) holder;
            // With totalCount 15 and 15 rows loaded, the footer sits at position 15 and 15 >= 15
            // shows "已经到底啦！"; with 10 rows loaded it stays blank.
            if (position >= totalCount) {
                holder1.tv_name.setGravity(Gravity.CENTER);
                holder1.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                holder1.tv_name.setText("已经到底啦！");
            } else {
                holder1.tv_name.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        // No rows means no footer; otherwise one extra row is counted for it.
        if (data.size() > 0) {
            return data.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position data.size(), one past the last book, is type 1, the footer.
        if (position == data.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Card views are looked up once per created row, so each bind only sets content.
     */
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

        }
    }

    /**
     * Holds the single text view of the footer row.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
