/*
 * Shows a fixed list of strings as text rows inside a vlayout DelegateAdapter and colors one
 * selected row. onCreateViewHolder keeps the parent's Context, which onBindViewHolder needs to
 * look up the two text colors. A row click stores its position in currentIndex and reports it to
 * the ItemClickListener. updateIndex sets the selection from outside and rebinds every row.
 */
package com.peltavio.xxy.main.home.share.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainListAdapter extends DelegateAdapter.Adapter<MainListAdapter.ViewHolder> {

  /**
   * Copied from the constructor argument, so the caller's list can change without affecting the
   * rows.
   */
  private List<String> data = new ArrayList<>();

  private ItemClickListener itemClickListener;
  private int currentIndex = 0;
  private Context mContext;
  private LayoutHelper layoutHelper;

  public MainListAdapter(LayoutHelper helper, List<String> data) {
    layoutHelper = helper;
    this.data.clear();
    this.data.addAll(data);
  }

  public void setItemClickListener(ItemClickListener listener) {
    itemClickListener = listener;
  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return layoutHelper;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_share_list_textview, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Only the row equal to currentIndex gets color_189; e.g. with currentIndex 0 the first row
    // starts highlighted.
    if (currentIndex == position) {
      holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
    } else {
      holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
    }
    holder.tv_name.setText(data.get(position));

    if (itemClickListener != null) {
      holder.itemView.setOnClickListener(v -> {
        // The index is only stored here; the new color shows once rows are rebound, e.g. through
        // updateIndex.
        currentIndex = position;
        itemClickListener.clickItemListener(position);
      });
    }
  }

  /**
   * Any index outside the row range leaves every row in color_BBB.
   */
  public void updateIndex(int index) {
    this.currentIndex = index;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    // 控件初始化
    TextView tv_name;

    public ViewHolder(View itemView) {
      super(itemView);
      tv_name = itemView.findViewById(R.id.tv_name);
    }
  }

}
