/*
 * Supplies a vlayout section of exam rows that show either a placeholder message or the exam's
 * converted start time and its name. setNewData swaps the list and the placeholder flag together
 * and refreshes; isHide starts true, so rows show the placeholder until a list arrives with
 * noExams false. The row count is fixed in the constructor and never follows the list, so while
 * the flag is false the list must hold at least count entries.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ExamTitleAdapter extends DelegateAdapter.Adapter<ExamTitleAdapter.ViewHolder> {
    List<ExamBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    Context context;
    private LayoutHelper layoutHelper;
    private int count;
    public String title;
    private boolean isHide = true;

    public ExamTitleAdapter(LayoutHelper layoutHelper, int count, String title, List<ExamBean> data) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.title = title;
        // A null list at construction leaves the owned list empty.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    /**
     * noExams is stored into isHide as it is, so true shows the placeholder text. A null list keeps
     * both the old data and the old flag, but the refresh still runs.
     */
    public void setNewData(boolean noExams, List<ExamBean> examTitle) {
        if (examTitle != null) {
            isHide = noExams;
            data.clear();
            data.addAll(examTitle);
        }

        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ExamTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 初始化布局文件
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_exam_title, parent, false);
        return new ExamTitleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isHide) {
            // No click listener is attached on this path.
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_content.setText("暂无相关考试内容");
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            String time = data.get(position).getBeginTime();
            String timeRes = Utils.UTCTimeToBeijing(time);
            // The converted time is parsed with the yyyy-MM-dd HH:mm:ss pattern, so the conversion
            // must yield that form; the same timestamp is then formatted twice, once as the date
            // and once as hours and minutes.
            String beijingTime0 = Utils.LongToString(Utils.StringToLong(timeRes, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            String beijingTime = Utils.LongToString(Utils.StringToLong(timeRes, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
            // Only the HH:mm part is checked; if it is empty the title keeps its previous text,
            // otherwise it reads as the date, a colon, then the time.
            if (!TextUtils.isEmpty(beijingTime)) {
                holder.tv_title.setText(beijingTime0 + ":" + beijingTime);
            }

            // Concatenating with an empty string turns a null exam name into the text null instead
            // of failing.
            holder.tv_content.setText("" + data.get(position).getExamName());

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Every row reports index 0 whatever its position, so the listener cannot tell
                    // rows apart.
                    itemClickListener.clickItemListener(0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_title;
        ConstraintLayout c_layout_exam_title, c_layout_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            c_layout_exam_title = itemView.findViewById(R.id.c_layout_exam_title);
            c_layout_content = itemView.findViewById(R.id.c_layout_content);
        }
    }
}
