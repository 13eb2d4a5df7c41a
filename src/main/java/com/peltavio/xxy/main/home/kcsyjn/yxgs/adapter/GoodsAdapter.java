/*
 * Shows a list of discussion entries, each with a user id, like count, text and formatted time, as
 * one section of a vlayout DelegateAdapter. It keeps its own list, filled by the constructor and
 * replaced through setNewData. onCreateViewHolder loads the two like icons that onBindViewHolder
 * then applies. A tap on the like text changes the entry's like state and count in place, updates
 * that row's view directly without a data-set refresh, and then reports the row position to the
 * ItemClickListener.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.GoodsDiscussBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class GoodsAdapter extends DelegateAdapter.Adapter<GoodsAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * ArrayList.addAll copies only references, so this list shares its bean objects with the
     * caller, and the like toggle changes those same objects.
     */
    private List<GoodsDiscussBean> data = new ArrayList<>();
    /**
     * Stays null until setItemClickListener is called; while it is null a tap on the like text
     * changes nothing at all.
     */
    private ItemClickListener itemClickListener;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    private Context mContext;

    public GoodsAdapter(LayoutHelper layoutHelper, List<GoodsDiscussBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setNewData(List<GoodsDiscussBean> data) {
        List<GoodsDiscussBean> newData = new ArrayList<>(data);
        // The entries are copied at once, but the list is replaced together with the refresh,
        // posted to the Looper of the calling thread, so this must be called on a thread that has one.
        new Handler().post(() -> {
            this.data.clear();
            this.data.addAll(newData);
            notifyDataSetChanged();
        });
    }


    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Both like icons are loaded again for each new holder and shared by every row; binding
        // can rely on them because a holder is always created before it is bound.
        drawableRight_nor = mContext.getResources().getDrawable(R.mipmap.icon_like_nor, null);
        drawableRight_sel = mContext.getResources().getDrawable(R.mipmap.icon_like_sel, null);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_goods, parent, false);
        return new ViewHolder(view);
    }

    //icon_like_nor
    Drawable drawableRight_nor;
    //icon_like_sel
    Drawable drawableRight_sel;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The "" + prefix turns the id into text; a null value would show as the word "null".
        holder.tv_goods_name.setText("" + data.get(position).getUser_id());
        holder.tv_like.setText(Utils.getLike(data.get(position).getLikes()));
        // Only isLike == 1 counts as liked; any other value shows the unliked icon.
        if (data.get(position).getIsLike() == 1) {
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight_sel, null);
        } else {
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight_nor, null);
        }
        holder.tv_content.setText("" + data.get(position).getContent());
        holder.tv_data_time.setText(Utils.getDate(Utils.UTCTimeToBeijing(data.get(position).getCreate_time())));
        // The tap handler flips the state before notifying; for example, an entry with isLike 1
        // and likes 10 becomes isLike 0 and likes 9 and gets the unliked icon, while isLike 0 with
        // likes 4 becomes isLike 1 and likes 5.
        holder.tv_like.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (data.get(position).getIsLike() == 1) {
                    //取消点赞
                    data.get(position).setIsLike(0);
                    data.get(position).setLikes(data.get(position).getLikes() - 1);
                    holder.tv_like.setText(Utils.getLike(data.get(position).getLikes()));
                    holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight_nor, null);
                } else {
                    //点赞
                    data.get(position).setIsLike(1);
                    data.get(position).setLikes(data.get(position).getLikes() + 1);
                    holder.tv_like.setText(Utils.getLike(data.get(position).getLikes()));
                    holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight_sel, null);
                }
                // Called after the bean is changed, so the entry at this position already holds
                // its new isLike and likes values.
                itemClickListener.clickItemListener(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds each row's child views once, so rebinding a recycled row does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_user_phone;
        TextView tv_goods_name;
        TextView tv_like;
        TextView tv_content;
        TextView tv_data_time;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_user_phone = itemView.findViewById(R.id.iv_user_phone);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_like = itemView.findViewById(R.id.tv_like);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_data_time = itemView.findViewById(R.id.tv_data_time);


        }
    }
}
