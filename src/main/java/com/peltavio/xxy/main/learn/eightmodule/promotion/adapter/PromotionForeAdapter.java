/*
 * A one-item vlayout adapter that inflates a single card with four image tiles and fills it with
 * fixed images, labels and learner counts. The caller supplies the LayoutHelper, and the
 * DelegateAdapter uses it to place this card among the other adapters. onCreateViewHolder records
 * the context and raises isFirst, and onBindViewHolder depends on both. Taps on four areas of the
 * card reach the ItemClickListener as codes 1 to 4.
 */
package com.peltavio.xxy.main.learn.eightmodule.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

/**
 * Holds no data list: the content lives in the bind code, and getItemCount fixes the size at one.
 */
public class PromotionForeAdapter extends DelegateAdapter.Adapter<PromotionForeAdapter.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder and null until then, so the Glide and resource
     * calls in onBindViewHolder need a holder to have been created first.
     */
    private Context mContext;
    /**
     * May stay null: every click handler checks it before calling, so a tap with no listener does
     * nothing.
     */
    private ItemClickListener itemClickListener;
    /**
     * Returned unchanged by onCreateLayoutHelper; the DelegateAdapter lays out this adapter's one
     * position with it.
     */
    private LayoutHelper layoutHelper;
    /**
     * Set when a holder is created and cleared after its first bind, so the static content is
     * written once per new holder.
     */
    private boolean isFirst=true;
    public PromotionForeAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The click lambdas read this field when a tap happens, not when they are attached, so a
     * listener set after binding still takes effect without a rebind.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Raised again for every new holder, so a freshly inflated card, which starts empty, gets
        // its content on its next bind.
        isFirst=true;
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the root's layout params resolve.
        View root =LayoutInflater.from(mContext).inflate(R.layout.item_recycler_thesis_guid, parent, false);
        return new ViewHolder(root);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first bind after a holder is created fills images and text. Later binds skip
        // this block and only reattach the click listeners below, so a rebound holder keeps the
        // content it already had.
        if(isFirst){
            // Each tile image is a drawable resolved from the app resources and handed to Glide,
            // which sets it on the holder's ImageView.
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_fore1)).into(holder.iv_bg1);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_fore2)).into(holder.iv_bg2);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_fore3)).into(holder.iv_bg3);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_fore4)).into(holder.iv_bg4);
            // The one-argument setTextSize takes scaled pixels (sp), so these sizes follow the
            // user's font scale; each content line is 17sp and each title line below it is 12sp.
            holder.tv_bg1_content.setTextSize(17);
            holder.tv_bg1_content.setText("在线课程");
            holder.tv_bg1_title.setTextSize(12);
            holder.tv_bg1_title.setText("前沿 国际 提升 权威");
            holder.tv_bg2_content.setTextSize(17);
            holder.tv_bg2_content.setText("访问学者");
            holder.tv_bg2_title.setTextSize(12);
            holder.tv_bg2_title.setText("前沿 国际 提升 权威");
            holder.tv_bg3_content.setTextSize(17);
            holder.tv_bg3_content.setText("国际游学");
            holder.tv_bg3_title.setTextSize(12);
            holder.tv_bg3_title.setText("前沿 国际 提升 权威");
            holder.tv_bg4_content.setTextSize(17);
            holder.tv_bg4_content.setText("学历提升");
            holder.tv_bg4_title.setTextSize(12);
            holder.tv_bg4_title.setText("前沿 国际 提升 权威");

            holder.tv_title1.setText("在线课程");
            holder.tv_title2.setText("访问学者");
            holder.tv_title3.setText("国际游学");
            holder.tv_title4.setText("学历提升");

            // Only the first two rows of each group have labels, and the group's other views are
            // left as the layout inflated them.
            holder.tv_submit1.setText("哈佛");
            holder.tv_submit2.setText("耶鲁");

            holder.tv_duplicate1.setText("哈佛");
            holder.tv_duplicate2.setText("耶鲁");

            holder.tv_sci1.setText("哈佛");
            holder.tv_sci2.setText("耶鲁");

            holder.tv_apply1.setText("哈佛");
            holder.tv_apply2.setText("耶鲁");

            // The learner counts are fixed strings, not values computed or fetched here.
            holder.tv_num1.setText("1359人已学");
            holder.tv_num2.setText("3155人已学");
            holder.tv_num3.setText("2126人已学");
            holder.tv_num4.setText("6781人已学");
            isFirst=false;
        }


        // Runs on every bind, not just the first. setOnClickListener replaces the earlier
        // listener, so rebinding does not stack handlers. The codes are 1 for submit, 2 for
        // duplicate, 3 for sci and 4 for apply.
        holder.c_layout_submit.setOnClickListener(view -> {
            if(itemClickListener!=null) itemClickListener.clickItemListener(1);
        });
        holder.c_layout_duplicate.setOnClickListener(view -> {
            if(itemClickListener!=null) itemClickListener.clickItemListener(2);
        });
        holder.c_layout_sci.setOnClickListener(view -> {
            if(itemClickListener!=null) itemClickListener.clickItemListener(3);
        });
        holder.c_layout_apply.setOnClickListener(view -> {
            if(itemClickListener!=null) itemClickListener.clickItemListener(4);
        });
    }

    @Override
    public int getItemCount() {
        // Always one item, so the position passed to onBindViewHolder is always 0 and the bind
        // code ignores it.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg1,iv_bg2,iv_bg3,iv_bg4;
        TextView tv_title1,tv_title2,tv_title3,tv_title4;
        TextView tv_submit1,tv_submit2,tv_duplicate1,tv_duplicate2,tv_sci1,tv_sci2,tv_apply1,tv_apply2;
        TextView tv_num1,tv_num2,tv_num3,tv_num4;
        ConstraintLayout c_layout_submit,c_layout_duplicate,c_layout_sci,c_layout_apply;
        TextView tv_bg1_content,tv_bg2_content,tv_bg3_content,tv_bg4_content;
        TextView tv_bg1_title,tv_bg2_title,tv_bg3_title,tv_bg4_title;

        /**
         * Every view is looked up once here. findViewById returns null for an id the inflated
         * layout lacks, and the bind code would then fail when it uses that field.
         */
        public ViewHolder(View item) {
            super(item);
            iv_bg1=item.findViewById(R.id.iv_bg1);
            iv_bg2=item.findViewById(R.id.iv_bg2);
            iv_bg3=item.findViewById(R.id.iv_bg3);
            iv_bg4=item.findViewById(R.id.iv_bg4);

            tv_title1=item.findViewById(R.id.tv_title1);
            tv_title2=item.findViewById(R.id.tv_title2);
            tv_title3=item.findViewById(R.id.tv_title3);
            tv_title4=item.findViewById(R.id.tv_title4);

            tv_submit1=item.findViewById(R.id.tv_submit1);
            tv_submit2=item.findViewById(R.id.tv_submit2);

            tv_duplicate1=item.findViewById(R.id.tv_duplicate1);
            tv_duplicate2=item.findViewById(R.id.tv_duplicate2);

            tv_sci1=item.findViewById(R.id.tv_sci1);
            tv_sci2=item.findViewById(R.id.tv_sci2);

            tv_apply1=item.findViewById(R.id.tv_apply1);
            tv_apply2=item.findViewById(R.id.tv_apply2);

            tv_num1=item.findViewById(R.id.tv_num1);
            tv_num2=item.findViewById(R.id.tv_num2);
            tv_num3=item.findViewById(R.id.tv_num3);
            tv_num4=item.findViewById(R.id.tv_num4);

            c_layout_submit=item.findViewById(R.id.c_layout_submit);
            c_layout_duplicate=item.findViewById(R.id.c_layout_duplicate);
            c_layout_sci=item.findViewById(R.id.c_layout_sci);
            c_layout_apply=item.findViewById(R.id.c_layout_apply);

            tv_bg1_content=item.findViewById(R.id.tv_bg1_content);
            tv_bg2_content=item.findViewById(R.id.tv_bg2_content);
            tv_bg3_content=item.findViewById(R.id.tv_bg3_content);
            tv_bg4_content=item.findViewById(R.id.tv_bg4_content);
            tv_bg1_title=item.findViewById(R.id.tv_bg1_title);
            tv_bg2_title=item.findViewById(R.id.tv_bg2_title);
            tv_bg3_title=item.findViewById(R.id.tv_bg3_title);
            tv_bg4_title=item.findViewById(R.id.tv_bg4_title);
        }
    }
}
