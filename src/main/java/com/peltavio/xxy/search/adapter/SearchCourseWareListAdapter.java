/*
 * Lists courseware search results in a RecyclerView, followed by one extra footer row. setNewData
 * swaps in the rows, the total result count and the search keyword. onBindViewHolder then builds
 * each card from its bean, choosing the badge, labels and button text from the VIP type and the
 * mark, and colouring the keyword in the title. getItemCount and getItemViewType together put the
 * footer at index data.size() and drop it when there is no data. Taps on the card and on the buy
 * button go to two separate listeners as the bound position.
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
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseWareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener itemClickListener;
    private ItemClickListener itemClickListener2;
    private List<CourseWareBean> data = new ArrayList<>();
    private Context mContext;
    private int isB = 1;
    /**
     * Chooses the watch wording over the read wording for the tv_seek label; it is set only in the
     * constructor.
     */
    private boolean isVideo = false;
    /**
     * Total number of results. The footer compares its own position, which equals the number of
     * loaded rows, with this value to decide whether to show the end text.
     */
    int totalCount;
    /**
     * Keyword coloured in titles; while it is null or empty no highlighting is done.
     */
    private String changeText;

    public SearchCourseWareListAdapter(List<CourseWareBean> data1, int b, boolean video, int totalCount1) {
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

    /**
     * The count and keyword are stored even when shopBeans is null, but only a non-null list calls
     * notifyDataSetChanged. In that case the new values appear only when rows are next bound.
     */
    public void setNewData(List<CourseWareBean> shopBeans, int totalCount2, String changeText2) {

        totalCount = totalCount2;
        changeText = changeText2;
        if (shopBeans != null) {
            data.clear();
            data.addAll(shopBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here and used by every later bind for Glide and
        // resources.
        mContext = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        // View type 0 is a course card; any other type, which getItemViewType returns only for the
        // footer position, gets the plain text row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video_big, parent, false);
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
            Glide.with(mContext).load(data.get(position).getCoursewareImg()).into(holder1.iv_fm);

            // The vipType string picks the badge background, the label and its colour, and the
            // button text. "0", "3", "4", "6" and "7" get a "去学习" button with full-access wording.
            // "1" and "2" get "立即购买" with trial wording. Any other value, including null, changes
            // none of these views.
            if (TextUtils.equals(data.get(position).getVipType(), "0")) {
                holder1.tv_type_name.setText("VIP 免费");
                holder1.tv_buy_book.setText("去学习");
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                if (isVideo) {
                    holder1.tv_seek.setText("可观看");
                } else {
                    holder1.tv_seek.setText("可阅读");
                }
            } else if (TextUtils.equals(data.get(position).getVipType(), "1")) {//VIP优惠
                holder1.tv_type_name.setText("VIP 优惠");
                holder1.tv_buy_book.setText("立即购买");
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                if (isVideo) {
                    holder1.tv_seek.setText("可试看");
                } else {
                    holder1.tv_seek.setText("可试读");
                }

            } else if (TextUtils.equals(data.get(position).getVipType(), "2")) {//未开通
                holder1.tv_type_name.setText("未开通");
                holder1.tv_buy_book.setText("立即购买");
                // Only type "2" uses the no-VIP background with white label text; every other
                // matched type uses the VIP background with the color_F34527 label colour.
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_bg)).into(holder1.iv_type);
                holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                if (isVideo) {
                    holder1.tv_seek.setText("可试看");
                } else {
                    holder1.tv_seek.setText("可试读");
                }

            } else if (TextUtils.equals(data.get(position).getVipType(), "3")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                holder1.tv_type_name.setText("免费");
                holder1.tv_buy_book.setText("去学习");
                if (isVideo) {
                    holder1.tv_seek.setText("可观看");
                } else {
                    holder1.tv_seek.setText("可阅读");
                }

            } else if (TextUtils.equals(data.get(position).getVipType(), "4")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                holder1.tv_type_name.setText("已购买");
                holder1.tv_buy_book.setText("去学习");
                if (isVideo) {
                    holder1.tv_seek.setText("可观看");
                } else {
                    holder1.tv_seek.setText("可阅读");
                }

            } else if (TextUtils.equals(data.get(position).getVipType(), "6") || TextUtils.equals(data.get(position).getVipType(), "7")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_vip_bg)).into(holder1.iv_type);
                holder1.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
                holder1.tv_type_name.setText("限时免费");
                holder1.tv_buy_book.setText("去学习");
                if (isVideo) {
                    holder1.tv_seek.setText("可观看");
                } else {
                    holder1.tv_seek.setText("可阅读");
                }
            }

            // A null counterMark is first turned into "null" and falls to the default branch.
            switch (String.valueOf(data.get(position).getCounterMark())) {
                // Marks "1" to "3" each show their own corner icon. Any other mark hides the icon
                // view, so a reused holder does not keep an earlier icon.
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
            String title = data.get(position).getCourseWareClassName();
            if (!TextUtils.isEmpty(changeText)) {
                // indexOf finds only the first, case-sensitive match. For title "内科护理学" and
                // keyword "护理", i is 2 and the colour span covers indices 2 to 4, end exclusive.
                int i = title.indexOf(changeText, 0);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
                // highlight the search keyword only when the title contains it
                if (i >= 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1890FF"));
                    spannableString.setSpan(colorSpan, i, i + changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder1.tv_book_title.setText(spannableString);
            } else {
                // Without a keyword the plain title is set, which replaces any spans a reused view
                // still carried.
                holder1.tv_book_title.setText(title);
            }
            // Appending "" turns the original price into text; unlike the current price below, it
            // gets no ￥ prefix.
            holder1.tv_book_sprice.setText(data.get(position).getOriginalPrice() + "");
            holder1.tv_book_price.setText("￥" + data.get(position).getPrice());
            holder1.tv_book_buy_num.setText(data.get(position).getBuy_number() + "人已学");

            // Both listeners receive the position captured at this bind, not the holder's current
            // adapter position.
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
            // The footer is the only type-1 row and sits at position data.size(). With totalCount
            // 20 and 20 rows loaded, 20 >= 20 shows "已经到底啦！"; with 10 rows loaded, 10 < 20 leaves
            // the text empty.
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
        // An empty list gives zero rows, so no footer appears when there are no results; otherwise
        // one row is added for the footer.
        if (data.size() > 0) {
            return data.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() is one past the last bean, which is the footer slot counted by
        // getItemCount.
        if (position == data.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Holds the card's views, looked up once when the row is created so that each bind only sets
     * content.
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

    /**
     * Holds the single text view of the footer row inflated from item_recycler_textview_nor.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public FooterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
