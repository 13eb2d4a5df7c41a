/*
 * Shows a list of training paths as one row each inside a vlayout DelegateAdapter section, with
 * the row text taken from each path's attribute name. Row taps are passed to an optional listener
 * as the row's position. The constructor copies the list it is given. setNewData copies the new
 * list at once, but only swaps it in and refreshes inside a posted Handler message. The layout
 * helper supplied by the caller is returned unchanged to the parent DelegateAdapter.
 */
package com.peltavio.xxy.main.home.training.adapter;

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
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.training.bean.TrainingPath;

import java.util.ArrayList;
import java.util.List;

public class TrainingPathAdapter extends DelegateAdapter.Adapter<TrainingPathAdapter.ViewHolder> {
    private List<TrainingPath> data = new ArrayList<>();
    private Context context;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;

    /**
     * The list must be non-null, because addAll would throw on null. Later changes the caller
     * makes to that list do not reach this adapter.
     */
    public TrainingPathAdapter(LayoutHelper layoutHelper, List<TrainingPath> list) {
        this.layoutHelper = layoutHelper;
        data.clear();
        data.addAll(list);
    }

    public void setNewData(List<TrainingPath> list) {
        // The snapshot is taken at call time, so changes the caller makes to list after this call
        // are not shown.
        List<TrainingPath> newData = new ArrayList<>(list);
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.post(() -> {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();//刷新数据
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is only available after the first holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_training_path, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_path_title.setText(data.get(position).getAttrName());
        // The listener receives the position this holder was bound at, not one looked up at click
        // time.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.clickItemListener(position);
        });

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_path_title, tv_download;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_path_title = itemView.findViewById(R.id.tv_path_title);
            tv_download = itemView.findViewById(R.id.tv_download);
        }
    }
}
