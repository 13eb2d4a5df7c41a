/*
 * Generic vlayout DelegateAdapter over a list. The layout resource id doubles as the view type, so
 * onCreateViewHolder inflates the view type directly. onBindViewHolder passes each item to the
 * subclass's init and wires the optional item click listener.
 */
package com.peltavio.xxy.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

public abstract class RAdapter<T> extends DelegateAdapter.Adapter<RViewHolder> {
    private int layoutId;
    protected Context context;
    protected List<T> list;
    private OnItemClickListener<T> mListener = null;

    protected RAdapter(Context context, int layoutId, List<T> list, OnItemClickListener<T> listener) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.mListener = listener;
    }

    /**
     * This constructor leaves layoutId at 0, so a subclass that uses it must override
     * getItemViewType to return a real layout id, or inflation fails.
     */
    protected RAdapter(Context context, List<T> list, OnItemClickListener<T> listener) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
    }

    protected RAdapter(Context context, int layoutId, List<T> list) {
        this(context, layoutId, list, null);
    }

    protected RAdapter(Context context, List<T> list) {
        this(context, list, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the layout id, which onCreateViewHolder receives
        // as viewType.
        return layoutId;
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new RViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        int pos = position;
        init(holder, list.get(pos));
        if (null != mListener) {
            // The click reads list.get(pos) when tapped, so it sees whatever the list holds at
            // that index then, not at bind time.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(pos, list.get(pos)));
        }
    }

    protected abstract void init(RViewHolder holder, T item);

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener<T> {
       void onItemClick(int position, T data);
    }

}
