/*
 * Shows one block of book text inside a vlayout DelegateAdapter list. The text is fixed at
 * construction and bound into tv_content. The only thing that changes afterwards is whether
 * view_bottom is shown, switched through upData.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.adapter;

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
import com.peltavio.xxy.R;

/**
 * 医学图书详情---内容
 */
public class MedicalBookContentAdapter extends DelegateAdapter.Adapter<MedicalBookContentAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    private Context mContext;
    private String content;
    /**
     * Starts true, so the bottom view is visible until upData(false) is called.
     */
    private boolean isShow=true;

    public MedicalBookContentAdapter(LayoutHelper layoutHelper, String content) {
        this.layoutHelper = layoutHelper;
        this.content = content;
    }

    public void upData(boolean isShow) {
        this.isShow = isShow;
        // new Handler() uses the calling thread's Looper. The refresh therefore runs as a later
        // message on that thread rather than inside this call, and the rebind then reads the new
        // flag.
        new Handler().post(()-> notifyDataSetChanged());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent so inflation uses the host's theme.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_book_discuss, parent, false);
        ViewHolder yh = new ViewHolder(v);
        return yh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_content.setText(content);
        if(isShow){
            holder.view_bottom.setVisibility(View.VISIBLE);
        }else {
            holder.view_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so onBindViewHolder never looks at position.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        View view_bottom;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            view_bottom=view.findViewById(R.id.view_bottom);
        }
    }
}
