/*
 * Renders a single row for a vlayout list with three tappable sections: two dropdown toggles and a
 * price-sort control. The adapter holds the two toggle flags, the sort state and two titles as
 * fields. onBindViewHolder paints the row from these fields. The click lambdas flip the same
 * fields, repaint the affected views in place and then notify a listener. Callers push state back
 * through updateShow and updateShowType, which refresh the row. onCreateViewHolder must run before
 * any bind, because it stores the Context that binding and the click handlers use for resources
 * and Glide.
 */
package com.peltavio.xxy.main.learn.eightmodule.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.base.ItemClickListener;

public class VideoListTitleTypeAdapter  extends DelegateAdapter.Adapter<VideoListTitleTypeAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private Context mContext;
    /**
     * Returned by getItemCount and never reassigned here, so the adapter shows one row.
     */
    private int count = 1;
    private ClickListener clickListener;
    /**
     * onBindViewHolder paints only the values 0, 1 and 2; any other value leaves both price arrows
     * as they were.
     */
    private int isPrice = 0; //价格0默认，1升序，2降序
    //是否已经点开
    private boolean isShow;
    //是否已经点开
    private boolean isShowType;
    /**
     * Shown in tv_type_name; when null or empty, the row shows "会员服务" instead.
     */
    private String title1;
    /**
     * Shown in tv_km_name; when null or empty, the row shows "类型" instead.
     */
    private String title2;
    /**
     * Receives the new sort state after each price tap, not a row position.
     */
    private ItemClickListener itemClickListener;

    /**
     * Only stores the initial states; the titles start null, so the default labels show until
     * updateShowType supplies them.
     */
    public VideoListTitleTypeAdapter(LayoutHelper layoutHelper,int isPrice, boolean isShow, boolean isShowType){
        this.layoutHelper=layoutHelper;
        this.isPrice=isPrice;
        this.isShow=isShow;
        this.isShowType=isShowType;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void updateShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Sets both titles but changes only isShowType; title2 labels the section that isShow
     * controls. Passing null or empty restores a default label on the next bind.
     */
    public void updateShowType(boolean isShowType,String title1,String title2) {
        this.isShowType = isShowType;
        this.title1 = title1;
        this.title2 = title2;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public VideoListTitleTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder and the click lambdas read resources and start Glide loads through this
        // Context, so a bind before any holder is created would find it null.
        mContext = parent.getContext();
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_recycler_module_video,parent,false);
        return new VideoListTitleTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoListTitleTypeAdapter.ViewHolder holder, final int position) {
        // Paints the two price arrows from isPrice; for example, 2 shows the up arrow normal and
        // the down arrow selected.
        if(isPrice==1){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
            Glide.with(mContext).load(drawable).into(holder.iv_price_top);
            Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
            Glide.with(mContext).load(drawable1).into(holder.iv_price_bottom);
        }else if(isPrice==0){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_nor);
            Glide.with(mContext).load(drawable).into(holder.iv_price_top);
            Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
            Glide.with(mContext).load(drawable1).into(holder.iv_price_bottom);
        }else if(isPrice==2){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_nor);
            Glide.with(mContext).load(drawable).into(holder.iv_price_top);
            Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_sel);
            Glide.with(mContext).load(drawable1).into(holder.iv_price_bottom);
        }
        // Each dropdown section follows its flag: open shows the color_189 text with an up arrow,
        // closed shows the color_333 text with a down arrow.
        if(isShow){
            holder.tv_km_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.iv_km_img.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_sel));
        }else{
            holder.tv_km_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.iv_km_img.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor));
        }
        if(isShowType){
            holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.iv_type.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_sel));
        }else{
            holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.iv_type.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor));
        }



        // Empty or null titles fall back to fixed labels, so a rebind after updateShowType with
        // null titles shows the defaults again.
        if(TextUtils.isEmpty(title1)){
            holder.tv_type_name.setText("会员服务");
        }else{
            holder.tv_type_name.setText(title1);
        }
        if(TextUtils.isEmpty(title2)){
            holder.tv_km_name.setText("类型");
        }else{
            holder.tv_km_name.setText(title2);
        }
        // When no clickListener is set, taps are ignored entirely: the flag does not flip and
        // nothing repaints.
        holder.ll_km.setOnClickListener(view -> {
            if(clickListener!=null){
                // The flag is flipped and the views are repainted directly, without
                // notifyDataSetChanged, so the row already shows the new state when the listener
                // is called.
                isShow = !isShow;
                if(isShow){
                    holder.tv_km_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    holder.iv_km_img.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_sel));
                }else{
                    holder.tv_km_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.iv_km_img.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor));
                }
                clickListener.clickListener(view);
            }
        });

        // Price taps depend on itemClickListener, not on clickListener.
        holder.ll_price.setOnClickListener(view -> {
            if(itemClickListener!=null){
                // Cycles the sort: 0 becomes 1, 1 becomes 2 and 2 becomes 1, so after the first
                // tap the state only alternates between 1 and 2.
                isPrice=(isPrice%2)+1 ;
                if(isPrice==1){
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_sel);
                    Glide.with(mContext).load(drawable).into(holder.iv_price_top);
                    Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
                    Glide.with(mContext).load(drawable1).into(holder.iv_price_bottom);
                }else if(isPrice==0){
                    //价格暂时不可能为0
                }else if(isPrice==2){
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_nor);
                    Glide.with(mContext).load(drawable).into(holder.iv_price_top);
                    Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_sel);
                    Glide.with(mContext).load(drawable1).into(holder.iv_price_bottom);
                }

                // The listener receives the new sort value, 1 or 2, through its position
                // parameter.
                itemClickListener.clickItemListener(isPrice);
            }
        });

        // The type section is made focusable and visible on every bind, whatever state the
        // recycled view was in.
        holder.ll_type.setFocusable(true);
        holder.ll_type.setVisibility(View.VISIBLE);
        // Follows the same pattern as the km section but toggles isShowType. Both sections pass
        // their own clicked view to the same clickListener, so the listener must tell them apart
        // by the view.
        holder.ll_type.setOnClickListener(view -> {
            if(clickListener!=null){
                isShowType = !isShowType;
                if(isShowType){
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    holder.iv_type.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_up_sel));
                }else{
                    holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.iv_type.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor));
                }

                clickListener.clickListener(view);
            }

        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Holds the views of item_recycler_module_video; km, price and type are the three tappable
     * sections.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_km,ll_price,ll_type;
        ImageView iv_km_img,iv_price_top,iv_price_bottom,iv_type;
        TextView tv_km_name,tv_type_name;
        public ViewHolder(View view) {
            super(view);
            ll_km = view.findViewById(R.id.ll_km);
            ll_price=view.findViewById(R.id.ll_price);
            ll_type=view.findViewById(R.id.ll_type);
            iv_km_img=view.findViewById(R.id.iv_km_img);
            iv_price_top=view.findViewById(R.id.iv_price_top);
            iv_price_bottom=view.findViewById(R.id.iv_price_bottom);
            iv_type=view.findViewById(R.id.iv_type);
            tv_km_name=view.findViewById(R.id.tv_km_name);
            tv_type_name=view.findViewById(R.id.tv_type_name);
        }
    }
}
