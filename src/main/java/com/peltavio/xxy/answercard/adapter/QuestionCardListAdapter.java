/*
 * Supplies a single header row to a vlayout DelegateAdapter, showing the style text of one
 * CardDataType in tv_card_type. The caller controls placement through the LayoutHelper passed in,
 * which onCreateLayoutHelper returns unchanged.
 */
package com.peltavio.xxy.answercard.adapter;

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
import com.peltavio.xxy.answercard.bean.CardDataType;

public class QuestionCardListAdapter extends DelegateAdapter.Adapter<QuestionCardListAdapter.ViewHolder> {

    private Context mContext;

    private LayoutHelper layoutHelper;

    /**
     * Only getStyle is read from it, again on each bind, so the header shows whatever that returns
     * at bind time.
     */
    CardDataType data;

    public QuestionCardListAdapter(LayoutHelper layoutHelper, CardDataType data) {
        this.layoutHelper = layoutHelper;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        View root = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_exam_list_card, parent, false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_card_type.setText(data.getStyle());

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, however many questions the card holds; position is therefore
        // always 0 in onBindViewHolder.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_card_type;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_card_type = itemView.findViewById(R.id.tv_card_type);

        }
    }
}
