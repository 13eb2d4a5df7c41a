/*
 * Shows one fixed item with four tappable text entries, two for the platform and two for the
 * court, each a video entry and a courseware entry. It holds no data, and binding does nothing
 * because the inflated layout supplies all text. Each tap forwards the tapped view to a
 * ClickListener that is handed to the holder when the holder is created.
 */
package com.peltavio.xxy.main.learn.adapters;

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
import com.peltavio.xxy.base.ClickListener;

public class ProfessionalPromotionAdapter extends DelegateAdapter.Adapter<ProfessionalPromotionAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    private ClickListener clickListener;

    public ProfessionalPromotionAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    /**
     * Must be called before the row is first created. The holder copies the listener in its
     * constructor, so a later call does not reach holders that already exist.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_professional_promote, parent, false);
        // The listener is passed by value at creation time, which is what fixes the call order for
        // setOnClickListener.
        return new ViewHolder(view, clickListener);
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    /**
     * The holder is the click listener for all four entries and forwards the tapped view, so the
     * receiver tells them apart by the view it gets.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_platform_video;
        private TextView tv_platform_course_ware;
        private TextView tv_court_video;
        private TextView tv_court_course_ware;

        private ClickListener clickListener;

        public ViewHolder(@NonNull View view, ClickListener clickListener) {
            super(view);

            this.clickListener = clickListener;
            tv_platform_video = view.findViewById(R.id.tv_platform_video);
            tv_platform_course_ware = view.findViewById(R.id.tv_platform_course_ware);

            tv_court_video = view.findViewById(R.id.tv_court_video);
            tv_court_course_ware = view.findViewById(R.id.tv_court_course_ware);

            tv_platform_video.setOnClickListener(this);
            tv_platform_course_ware.setOnClickListener(this);
            tv_court_video.setOnClickListener(this);
            tv_court_course_ware.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        }
    }
}
