/*
 * Adapter for one vlayout DelegateAdapter section that shows the exam rows and then a single
 * footer row. The constructor and setNewData copy the rows into the adapter's own list, and they
 * also take a totalCount that decides the footer text. getItemCount adds one slot when there are
 * rows, getItemViewType marks that slot as type 1, and onCreateViewHolder inflates the footer
 * layout for it. Each row shows the exam name, its begin and end times converted by
 * Utils.UTCTimeToBeijing, and a status badge with a matching background. A click is forwarded only
 * for statuses 2 and 4.
 */
package com.peltavio.xxy.main.learn.exam.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习列表 adapter
 */

public class ExamListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private LayoutHelper layoutHelper;
	/**
	 * The adapter's own list, which is cleared and refilled from the given list, so adding to or
	 * removing from the caller's list later does not change it.
	 */
	private List<ExamBean> data = new ArrayList<>();
	private ItemClickListener itemClickListener;
	/**
	 * Compared with the footer's position to decide whether the end-of-list text is shown.
	 */
	private int totalCount = 0;

	public ExamListAdapter(LayoutHelper layoutHelper, int count, List<ExamBean> data) {
		this.layoutHelper = layoutHelper;
		this.totalCount = count;
		// A null list leaves the rows empty, so getItemCount returns 0 and no footer appears.
		if (null != data) {
			this.data.clear();
			this.data.addAll(data);
		}
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}


	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context is taken from the parent here and then used by onBindViewHolder for
		// resources.
		mContext = parent.getContext();
		// Type 0 is a data row; type 1, which is only returned for the slot after the last row,
		// gets the footer layout.
		if (viewType == 0) {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_learn_exam_list, parent, false);
			return new ViewHolder(itemView);
		} else {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
			return new FooterHolder(itemView);
		}
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ExamListAdapter.ViewHolder) {
			ExamListAdapter.ViewHolder mHolder = (ExamListAdapter.ViewHolder) holder;
			mHolder.item_list_title.setText(data.get(position).getExamName());
			String my_begin_time = data.get(position).getBeginTime();
			String my_end_time = data.get(position).getEndTime();
			String to_time = Utils.UTCTimeToBeijing(my_begin_time);
			String end_time = Utils.UTCTimeToBeijing(my_end_time);

			mHolder.item_list_fb_date.setText(to_time);
			mHolder.item_list_end_date.setText(end_time);
			// The status picks the badge style, text and card background: 1 is not started, 2 is
			// in progress, 3 is ended and 4 is view score. Any other value leaves the views as a
			// recycled holder last set them.
			int status = data.get(position).getStatus();
			if (status == 1) {
				mHolder.item_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
				mHolder.item_list_status.setTextColor(mContext.getResources().getColor(R.color.color_999));
				mHolder.item_list_status.setText("未开始");
				mHolder.c_layout_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_item_learn_bg_nor));
			} else if (status == 2) {
				mHolder.item_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color73d_radius50));
				mHolder.item_list_status.setTextColor(mContext.getResources().getColor(R.color.color_white));
				mHolder.item_list_status.setText("进行中");
				mHolder.c_layout_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_item_learn_bg_sel));
			} else if (status == 3) {
				mHolder.item_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorffa));
				mHolder.item_list_status.setTextColor(mContext.getResources().getColor(R.color.color_FFA4A4));
				mHolder.item_list_status.setText("已结束");
				mHolder.c_layout_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_item_learn_bg_end));
			} else if (status == 4) {
				mHolder.item_list_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
				mHolder.item_list_status.setTextColor(mContext.getResources().getColor(R.color.color_white));
				mHolder.item_list_status.setText("查看成绩");
				mHolder.c_layout_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_item_learn_bg_result));
			}

			// The status and position are captured when the row is bound, and only status 2 or 4
			// reports a tap to the listener.
			mHolder.itemView.setOnClickListener(v -> {
				if (itemClickListener != null && (status == 4 || status == 2)) {
					itemClickListener.clickItemListener(position);
				}
			});
		} else {
			FooterHolder mFooterHolder = (FooterHolder) holder;
			// For example, with 5 rows and a totalCount of 5 the footer is at position 5, which is
			// not below 5, so the end-of-list text shows; with a totalCount of 20 the footer stays
			// blank.
			if (position >= totalCount) {
				mFooterHolder.tv_name.setGravity(Gravity.CENTER);
				mFooterHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
				mFooterHolder.tv_name.setText("已经到底啦！");
			} else {
				// Clearing the text matters because a recycled footer may still show the
				// end-of-list message.
				mFooterHolder.tv_name.setText("");
			}
		}
	}


	/**
	 * Finds the row's views once when an item is inflated, so binding does not search the view
	 * tree again.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView item_list_title, item_list_fb_date, item_list_end_date, item_list_status;
		CardView c_layout_item;
		ConstraintLayout c_layout_bg;

		public ViewHolder(View itemView) {
			super(itemView);
			item_list_title = (TextView) itemView.findViewById(R.id.item_list_title);
			item_list_fb_date = (TextView) itemView.findViewById(R.id.item_list_fb_date);
			item_list_end_date = (TextView) itemView.findViewById(R.id.item_list_end_date);
			item_list_status = (TextView) itemView.findViewById(R.id.item_list_status);
			c_layout_item = (CardView) itemView.findViewById(R.id.c_layout_item);
			c_layout_bg = (ConstraintLayout) itemView.findViewById(R.id.c_layout_bg);

		}
	}

	static class FooterHolder extends RecyclerView.ViewHolder {
		TextView tv_name;

		public FooterHolder(View itemView) {
			super(itemView);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}


    public void setNewData(List<ExamBean> data, int totalCount) {
	    // totalCount is updated even when data is null, but the rows are only replaced when data
	    // is non-null.
	    this.totalCount = totalCount;
        if (null != data) {
            this.data.clear();
            this.data.addAll(data);
            // The refresh is signalled inside this call, right after the list changes.
            notifyDataSetChanged();
        }
    }

	@Override
	public int getItemCount() {
		// With 3 rows this returns 4, counting the footer, and an empty list returns 0, so there
		// is no footer on its own.
		return data.size() > 0 ? data.size() + 1 : 0;
	}


	@Override
	public int getItemViewType(int position) {
		// The index equal to data.size() is the footer slot that getItemCount adds.
		if (position == data.size()) {
			return 1;
		} else {
			return 0;
		}
	}
}
