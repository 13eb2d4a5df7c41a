/*
 * Shows the left-hand category column of a two-pane vlayout screen, with one KsbClassName per row
 * and a single highlighted row. The highlight is driven only by currentOneIndex, which starts at
 * 0, so the first row is highlighted until setSelectPosition is called. A tap only reports the
 * position to the listener. The caller must call setSelectPosition for the highlight to move, and
 * each such call rebinds every row.
 */
package com.peltavio.xxy.main.home.ksbd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.ksbd.bean.KSBDKMBean;

import java.util.ArrayList;
import java.util.List;

public class YXZYLeftAdapter extends DelegateAdapter.Adapter<YXZYLeftAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    private List<KSBDKMBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Index of the highlighted row. A value outside the list leaves no row highlighted.
     */
    private int currentOneIndex = 0;

    public YXZYLeftAdapter(LayoutHelper helper, List<KSBDKMBean> twoList) {
        this.layoutHelper = helper;
        if (twoList!=null){
            this.data.clear();
            this.data.addAll(twoList);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNewData(List<KSBDKMBean> twoList) {
        if (twoList!=null){
            this.data.clear();
            this.data.addAll(twoList);
            notifyDataSetChanged();
        }
    }

    /**
     * Has no range check. Calling notifyDataSetChanged rebinds all rows, which clears the old
     * highlight as well as drawing the new one.
     */
    public void setSelectPosition(int position) {
        this.currentOneIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is set here before any bind, so onBindViewHolder can use it for colours and
        // drawables.
        mContext = parent.getContext();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video_title,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).getKsbClassName());

        // Both branches set text colour, divider visibility and background. Holders are recycled,
        // so leaving any one of these out in a branch would keep a previous row's highlight. The
        // divider uses INVISIBLE rather than GONE, so the row keeps its layout width when it is
        // not selected.
        if (currentOneIndex==position){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.view_line.setVisibility(View.VISIBLE);
            holder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_white));
        }else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_F9F9F9));
        }

        holder.itemView.setOnClickListener(v->{
            if (itemClickListener!=null){
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name;
        View view_line;
        LinearLayout ll_layout_root;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_line = itemView.findViewById(R.id.view_line);
            ll_layout_root = itemView.findViewById(R.id.ll_layout_root);
        }
    }
}
