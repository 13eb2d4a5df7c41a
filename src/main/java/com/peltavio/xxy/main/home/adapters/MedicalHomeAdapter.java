/*
 * Shows up to six medical book cards, each a cover image loaded with Glide and a title, as one
 * section of a vlayout DelegateAdapter page laid out by the grid helper passed in. The constructor
 * and setNewData copy the caller's list into the adapter's own list, and getItemCount caps what is
 * shown at six. Each bound card forwards its position to the ItemClickListener set through
 * setItemClickListener. The Context is captured in onCreateViewHolder, so binding relies on a view
 * holder having been created first.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;

import java.util.ArrayList;
import java.util.List;

public class MedicalHomeAdapter extends DelegateAdapter.Adapter<MedicalHomeAdapter.ViewHolder> {
    private Context mContext;
    private GridLayoutHelper layoutHelper;
    private List<MedicalBookBean> data = new ArrayList<>();
    ItemClickListener itemClickListener;
    public MedicalHomeAdapter(GridLayoutHelper layoutHelper, List<MedicalBookBean> beanList) {
        this.layoutHelper = layoutHelper;
        // The setting is made on the caller's helper object itself, so any other adapter sharing
        // the same helper instance sees it too.
        this.layoutHelper.setAutoExpand(false);
        data.clear();
        data.addAll(beanList);
    }

    public void setNewData(List<MedicalBookBean> beanList) {
        data.clear();
        data.addAll(beanList);
        // The list is copied and the refresh is signalled at once.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder needs it for Glide and receives no parent of
        // its own.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_medical_book_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        Glide.with(mContext).load(data.get(i).getBookImg()).into(vh.iv_fm);
        vh.tv_book_title.setText(data.get(i).getBookName());
        // The lambda captures the bind-time position i, so a click reports the position the card
        // had when it was last bound. The listener field is read at click time, so a listener set
        // after binding still gets clicks.
        vh.itemView.setOnClickListener(v -> {
            if (null!=itemClickListener){
                itemClickListener.clickItemListener(i);
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 9 books only the first 6 are shown, with 4 books all 4 are shown, and an empty list
        // gives 0 rows, so the section shows nothing.
        if (data.size() >= 6) {
            return 6;
        } else {
            return data.size();
        }
    }

    /**
     * Looks up the cover and title views once per inflated card so that binding does not search
     * the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView iv_fm;
        TextView tv_book_title;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_fm=itemView.findViewById(R.id.iv_fm);
            tv_book_title=itemView.findViewById(R.id.tv_book_title);
        }
    }
}
