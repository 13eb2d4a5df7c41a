/*
 * Shows one row with two titles as a vlayout section: title1 goes in tv_course, and title2 goes in
 * tv_server, which is bound to R.id.tv_serve. Only a tap on tv_server is forwarded, and it sends a
 * fixed code instead of a position.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

public class KCSYJNTitleAdapter extends DelegateAdapter.Adapter<KCSYJNTitleAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    private Context context;
    private String title1,title2,title3;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The two-title constructor leaves title3 null.
     */
    public KCSYJNTitleAdapter(LayoutHelper layoutHelper, String title1, String title2) {
        this.layoutHelper = layoutHelper;
        this.title1 = title1;
        this.title2 = title2;
    }
    public KCSYJNTitleAdapter(LayoutHelper layoutHelper, String title1, String title2,String title3) {
        this.layoutHelper = layoutHelper;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_kcsyjn_detail, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        holder.tv_course.setText(title1+"");
        holder.tv_server.setText(title2+"");

        holder. tv_server.setOnClickListener(view->{
            if (itemClickListener != null) {
                // Always passes 3, whatever the row position, so the listener has to treat 3 as
                // this tap.
                itemClickListener.clickItemListener(3);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Exactly one row, holding both titles.
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_server,tv_course;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_server = itemView.findViewById(R.id.tv_serve);
            tv_course = itemView.findViewById(R.id.tv_course);

        }
    }
}
