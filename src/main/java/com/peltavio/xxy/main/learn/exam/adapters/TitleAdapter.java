/*
 * Adapter for one vlayout section that shows count copies of a title item, each with a left and a
 * right label. setNewData stores the two strings and redraws the section. Binding sets each label
 * only when its string is non-empty. A tap on either label goes to the same ClickListener with the
 * tapped view, so the listener can only tell the two apart by that view.
 */
package com.peltavio.xxy.main.learn.exam.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;

/**
 *  练习列表 title adapter
 */

public class TitleAdapter extends DelegateAdapter.Adapter<TitleAdapter.ViewHolder>{
	private Context mContext;
	private LayoutHelper layoutHelper;
	private ClickListener clickListener;

	private String leftTitle,rightTitle;

	/**
	 * Fixed by the constructor; setNewData changes the text but never the number of items.
	 */
	private int count;

	public TitleAdapter(LayoutHelper layoutHelper, int count) {
		this.layoutHelper = layoutHelper;
		this.count = count;
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_learn_exam_title,parent,false);
		return new ViewHolder(itemView);
	}


	public void setNewData(String left, String right){
		leftTitle = left;
		rightTitle = right;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// A null or empty string skips setText, so the label keeps the text from the layout or
		// from an earlier bind.
		if (!TextUtils.isEmpty(rightTitle)) {
			holder.tv_title_right.setText(rightTitle);
		}
		if (!TextUtils.isEmpty(leftTitle)) {
			holder.tv_title_left.setText(leftTitle);
		}

		// The listener null check runs at click time, so a listener set after binding still
		// receives taps.
		holder.tv_title_left.setOnClickListener(v -> {
			if (clickListener != null ){
				clickListener.clickListener(v);
			}
		});
		holder.tv_title_right.setOnClickListener(v -> {
			if (clickListener != null){
				clickListener.clickListener(v);
			}
		});
	}

	@Override
	public int getItemCount() {
		return count;
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title_left, tv_title_right;
		public ViewHolder(View itemView) {
			super(itemView);
			tv_title_left = itemView.findViewById(R.id.tv_title_left);
			tv_title_right = itemView.findViewById(R.id.tv_title_right);
		}
	}

}
