/*
 * Shows a grid of daily sign-in cells through a vlayout DelegateAdapter. Each SignListBean becomes
 * one cell whose points text, top icon, background and text colour follow its signed state, and
 * whose date label reads 今天 or a shortened date. The adapter keeps its own copy of the list, which
 * setNewData replaces wholesale, and it supplies the grid helper it was given as its layout.
 */
package com.peltavio.xxy.main.my.sign.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.my.sign.bean.SignListBean;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends DelegateAdapter.Adapter<SignAdapter.ViewHolder> {

    private GridLayoutHelper layoutHelper;
    private List<SignListBean> data = new ArrayList<>();
    private Context context;
    /**
     * Loaded in onCreateViewHolder and shared by every bound cell; the signed icon is also used
     * for future days.
     */
    Drawable drawableTop_signed,drawableTop_unsigned;

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the caller's list
     * are not seen until setNewData is called.
     */
    public SignAdapter(GridLayoutHelper layoutHelper, List<SignListBean> data) {
        this.layoutHelper = layoutHelper;
        this.layoutHelper.setAutoExpand(false);
        this.data.clear();
        this.data.addAll(data);
    }

    public void setNewData(List<SignListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        // Redraws every cell, because no per-item change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public SignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs it for resources; RecyclerView creates a holder
        // before binding it, so this is set by then.
        context = parent.getContext();

        drawableTop_signed=context.getResources().getDrawable(R.mipmap.icon_sign_score_pic, null);
        drawableTop_unsigned=context.getResources().getDrawable(R.mipmap.icon_sign_score_pic_no, null);

          View view = LayoutInflater.from(context)
                .inflate(R.layout.item_recycler_signed, parent, false);
        SignAdapter.ViewHolder viewHolder = new SignAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SignAdapter.ViewHolder holder, int position) {
        SignListBean itemBean =  data.get(position);
        // A value of 1 hides both texts with INVISIBLE rather than GONE, so the cell still keeps
        // its slot in the grid.
        if (itemBean.getView_no_show()==1){
            holder.tv_sign_score.setVisibility(View.INVISIBLE);
            holder.tv_date.setVisibility(View.INVISIBLE);
        }else {
            // Views are recycled, so visibility is reset here in case the holder last showed a
            // hidden cell.
            holder.tv_sign_score.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.VISIBLE);

            // Unsigned and future days share the grey background and text colour and differ only
            // in icon; signed days get the other background and white text.
            if (itemBean.getSignedType()==SignListBean.Signed_No){
                holder.tv_sign_score.setCompoundDrawablesWithIntrinsicBounds(null,drawableTop_unsigned,null,null);
                holder.tv_sign_score.setBackground(context.getResources().getDrawable(R.drawable.shape_colorf9f_radius5));
                holder.tv_sign_score.setTextColor(context.getResources().getColor(R.color.color_DDD));
            }else if (itemBean.getSignedType()==SignListBean.Signed_Yes){
                holder.tv_sign_score.setCompoundDrawablesWithIntrinsicBounds(null,drawableTop_signed,null,null);
                holder.tv_sign_score.setBackground(context.getResources().getDrawable(R.drawable.shape_color189_radius5));
                holder.tv_sign_score.setTextColor(context.getResources().getColor(R.color.color_white));
            }else if (itemBean.getSignedType()==SignListBean.Sign_Future){
                holder.tv_sign_score.setCompoundDrawablesWithIntrinsicBounds(null,drawableTop_signed,null,null);
                holder.tv_sign_score.setBackground(context.getResources().getDrawable(R.drawable.shape_colorf9f_radius5));
                holder.tv_sign_score.setTextColor(context.getResources().getColor(R.color.color_DDD));
            }

            holder.tv_sign_score.setText("+"+itemBean.getIntegral());
            if (itemBean.isToday()){
                holder.tv_date.setText("今天");
            }else {
                // A date with three dash-separated parts drops the first, so "A-B-C" shows as
                // "B-C"; any other shape is shown unchanged.
                String[] splitBean=itemBean.getSignDate().split("-");
                if (splitBean.length==3){
                    String signDateBean=splitBean[1]+"-"+splitBean[2];
                    holder.tv_date.setText(signDateBean);
                }else {
                    holder.tv_date.setText(itemBean.getSignDate());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sign_score,tv_date;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per inflated view, so binding only sets values.
            tv_sign_score=(TextView)view.findViewById(R.id.tv_sign_score);
            tv_date=(TextView)view.findViewById(R.id.tv_date);
        }
    }

}
