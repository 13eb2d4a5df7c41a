/*
 * Shows a list of favourite items in one section of a vlayout page and handles selecting them. The
 * adapter keeps its own copy of the item list, but the GoodsFavBean objects inside it are shared
 * with the caller. Each row is bound according to its code: most codes fill the cover-and-price
 * layout, while "information" fills the title layout. The isShowAll flag shows the select icons
 * and lets a click flip an item's select flag before the position is passed to the listener.
 * onCreateViewHolder stores the context that binding later uses for Glide and dp conversion, so
 * binding depends on a holder having been created first.
 */
package com.peltavio.xxy.main.my.fav.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavBean;
import com.peltavio.xxy.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFavListAdapter extends DelegateAdapter.Adapter<MyFavListAdapter.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and reused by every bind for Glide loads and
     * Dp2Px.
     */
    private Context context;
    /**
     * The constructor and setNewData copy the given list into this one, so adding to or removing
     * from the caller's list has no effect here until setNewData is called again. The beans are
     * not copied, so a select flag flipped here is also seen through the caller's list.
     */
    private List<GoodsFavBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;
    /**
     * When true, select icons are visible and a row click toggles selection. When false, icons are
     * hidden and a click only reaches the listener.
     */
    private boolean isShowAll = false;


    public MyFavListAdapter(LayoutHelper layoutHelper,List<GoodsFavBean> data,boolean isShowAll) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
        this.isShowAll = isShowAll;
    }

    /**
     * Rebinds every row so the select icons appear or disappear at once.
     */
    public void setNewShowAll(boolean isShowAll){
        this.isShowAll = isShowAll;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and the mode together and then rebinds all rows. Passing null makes
     * ArrayList.addAll throw a NullPointerException after the old items were already cleared.
     */
    public void setNewData(List<GoodsFavBean> data,boolean isShowAll) {
        this.data.clear();
        this.data.addAll(data);
        this.isShowAll = isShowAll;
        notifyDataSetChanged();
    }


    /**
     * vlayout places this adapter's rows with the helper that was passed to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_favorite, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A code matching none of the five branches changes neither layout nor any text, only the
     * select icon and the click handler.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsFavBean itemBean = data.get(position);
        if (TextUtils.equals(itemBean.getCode(), "kcjn")){
            resetCoverSize(holder);
            holder.c_layout_kcsyjn.setVisibility(View.VISIBLE);
            holder.c_layout_zx.setVisibility(View.GONE);
            Glide.with(context).load(itemBean.getKc_image_url()).into(holder.iv_fm);
            // String concatenation shows a null title as the text "null" instead of leaving the
            // view blank.
            holder.tv_book_title.setText(""+itemBean.getKc_title());
            holder.tv_book_price.setText("￥"+itemBean.getKc_price());
            holder.tv_book_sprice.setText("￥"+itemBean.getKc_sprice());
            holder.tv_buy_book.setText("进入详情");
        }else if (TextUtils.equals(itemBean.getCode(), "information")){
            holder.c_layout_kcsyjn.setVisibility(View.GONE);
            holder.c_layout_zx.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(itemBean.getPhoto())){
                holder.iv_photo_right.setVisibility(View.VISIBLE);
                Glide.with(context).load(itemBean.getPhoto()).into(holder.iv_photo_right);
            }else {
                holder.iv_photo_right.setVisibility(View.GONE);
            }
            holder.tv_title.setText(""+itemBean.getTitle());
            holder.tv_look_num.setText("浏览:"+itemBean.getLookNum());
        }else if (TextUtils.equals(itemBean.getCode(), "video")){
            resetCoverSize(holder);
            holder.c_layout_kcsyjn.setVisibility(View.VISIBLE);
            holder.c_layout_zx.setVisibility(View.GONE);
           Glide.with(context).load(itemBean.getImg()).into(holder.iv_fm);
            holder.tv_book_title.setText(""+itemBean.getClassName());
            holder.tv_book_price.setText("￥"+itemBean.getPrice());
            holder.tv_book_sprice.setText("￥"+itemBean.getOriginalPrice());
            holder.tv_buy_book.setText("进入详情");
        }else if (TextUtils.equals(itemBean.getCode(), "course")){
            resetCoverSize(holder);
            holder.c_layout_kcsyjn.setVisibility(View.VISIBLE);
            holder.c_layout_zx.setVisibility(View.GONE);
           Glide.with(context).load(itemBean.getImg()).into(holder.iv_fm);
            holder.tv_book_title.setText(""+itemBean.getClassName());
            holder.tv_book_price.setText("￥"+itemBean.getPrice());
            holder.tv_book_sprice.setText("￥"+itemBean.getOriginalPrice());
            holder.tv_buy_book.setText("进入详情");
        }else if (TextUtils.equals(itemBean.getCode(), "book")){
            // Only book rows set the cover size, to 90 x 110 dp. The other cover branches restore
            // the size the layout gave the view.
            ViewGroup.LayoutParams layoutParams = holder.iv_fm.getLayoutParams();
            layoutParams.width = NetUtils.Dp2Px(context, 90.0F);
            layoutParams.height = NetUtils.Dp2Px(context, 110.0F);
            holder.iv_fm.setLayoutParams(layoutParams);
            holder.c_layout_kcsyjn.setVisibility(View.VISIBLE);
            holder.c_layout_zx.setVisibility(View.GONE);
            Glide.with(context).load(itemBean.getBookImg()).into(holder.iv_fm);
            holder.tv_book_title.setText(""+itemBean.getBookName());
            holder.tv_book_price.setText("￥"+itemBean.getKc_price());
            holder.tv_book_sprice.setText("￥"+itemBean.getKc_sprice());
            holder.tv_buy_book.setText("进入详情");
        }

        // The icon is reloaded from the bean on every bind because holders are reused across rows
        // with different select states.
        if (itemBean.isSelect()){
            Glide.with(context).load(R.mipmap.icon_radius_sel).into(holder.iv_select);
        }else {
            Glide.with(context).load(R.mipmap.icon_radius_nor).into(holder.iv_select);
        }

        if (isShowAll){
            holder.iv_select.setVisibility(View.VISIBLE);
        }else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // The position is captured at bind time. If no listener is set, the click does nothing at
        // all, not even the selection toggle.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null){

                if (isShowAll){
                    // The icon is swapped directly rather than through a notify call, so only this
                    // row is redrawn. The flag is flipped on the shared bean.
                    boolean select = data.get(position).isSelect();
                    data.get(position).setSelect(!select);
                    if (data.get(position).isSelect()){
                        Glide.with(context).load(R.mipmap.icon_radius_sel).into(holder.iv_select);
                    }else {
                        Glide.with(context).load(R.mipmap.icon_radius_nor).into(holder.iv_select);
                    }
                }
                itemClickListener.clickItemListener(position);
            }
        });
    }

    /**
     * Puts back the width and height the holder recorded when it was built, which undoes the 90 x
     * 110 dp a book row may have left on a reused holder.
     */
    private void resetCoverSize(ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.iv_fm.getLayoutParams();
        layoutParams.width = holder.fmWidth;
        layoutParams.height = holder.fmHeight;
        holder.iv_fm.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_select,iv_fm,iv_photo_right;
        int fmWidth, fmHeight;
        TextView tv_book_title,tv_book_price,tv_book_sprice,tv_buy_book,tv_title,tv_look_num;
        ConstraintLayout c_layout_kcsyjn,c_layout_zx;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_fm = itemView.findViewById(R.id.iv_fm);
            // Read in the constructor before any bind can change them, so these are the layout
            // file's values, which may be MATCH_PARENT or WRAP_CONTENT constants rather than
            // pixels.
            fmWidth = iv_fm.getLayoutParams().width;
            fmHeight = iv_fm.getLayoutParams().height;
            tv_book_title = itemView.findViewById(R.id.tv_book_title);
            tv_book_price = itemView.findViewById(R.id.tv_book_price);
            tv_book_sprice = itemView.findViewById(R.id.tv_book_sprice);
            tv_buy_book = itemView.findViewById(R.id.tv_buy_book);
            c_layout_kcsyjn = itemView.findViewById(R.id.c_layout_kcsyjn);
            c_layout_zx = itemView.findViewById(R.id.c_layout_zx);
            iv_photo_right = itemView.findViewById(R.id.iv_photo_right);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_look_num = itemView.findViewById(R.id.tv_look_num);
        }
    }

    /**
     * Must be set for rows to react to clicks at all, including selection in show-all mode.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
