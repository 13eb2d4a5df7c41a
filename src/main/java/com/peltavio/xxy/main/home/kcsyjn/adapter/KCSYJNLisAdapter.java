/*
 * Shows a list of KCSYJNBean course items as one section of a vlayout DelegateAdapter, laid out by
 * the LayoutHelper given at construction. Each row loads a cover image through Glide and shows up
 * to three labels split from a semicolon-separated string. It also shows the title, two prices
 * with a ￥ sign and a purchase count, and passes row taps to an ItemClickListener with the row's
 * position. Rows read from the adapter's own list, which the constructor fills and setNewData
 * replaces, and onCreateViewHolder stores the parent's Context for binding to hand to Glide.
 */
package com.peltavio.xxy.main.home.kcsyjn.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.utils.Logcat;

import java.util.ArrayList;
import java.util.List;

public class KCSYJNLisAdapter extends DelegateAdapter.Adapter<KCSYJNLisAdapter.ViewHolder> {

    /**
     * Returned unchanged by onCreateLayoutHelper, so the section's layout is fixed when the
     * adapter is built.
     */
    private LayoutHelper layoutHelper;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, which RecyclerView only calls on a
     * holder it has already created.
     */
    private Context context;
    /**
     * The adapter's own list: the constructor and setNewData clear it and copy entries in, so
     * later changes to a caller's list are not seen here.
     */
    List<KCSYJNBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies list straight into data, so getItemCount reflects it as soon as the adapter exists,
     * with no posting.
     */
    public KCSYJNLisAdapter(LayoutHelper layoutHelper, List<KCSYJNBean> list) {
        this.layoutHelper = layoutHelper;
        data.clear();
        data.addAll(list);

    }

    /**
     * Needs a thread with a Looper, because new Handler() binds to the caller's. The list is copied
     * now, but the update is posted together with the notify, so getItemCount keeps the old size
     * until it runs.
     */
    public void setNewData(List<KCSYJNBean> list){
        List<KCSYJNBean> copy = new ArrayList<>(list);
        new Handler().post(()->{
            data.clear();
            data.addAll(copy);
            notifyDataSetChanged();
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public KCSYJNLisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with attachToRoot false so that RecyclerView itself adds the row to parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_kcsyjn_list, parent, false);
        return new KCSYJNLisAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KCSYJNLisAdapter.ViewHolder holder, int position) {
        // A null entry skips every step below, including setting the click listener.
        KCSYJNBean kcsyjnBean = data.get(position);

        if (kcsyjnBean != null) {
            // "kcsyjn" items carry a full image URL, others a path relative to the server
            if (TextUtils.equals("kcsyjn", kcsyjnBean.getKc_code())){
            String kc_image_url = kcsyjnBean.getKc_image_url();
            Glide.with(context).load(kc_image_url).into(holder.iv_bg_top);
            }else {
                String share_image_url = "https://media.example/" +  data.get(position).getKc_image_url();
                Glide.with(context).load(share_image_url).into(holder.iv_bg_top);
            }

            if (data.get(position).getKc_label()!=null) {

                // For example "a;b;c;d" gives four parts and shows a, b and c. String.split drops
                // trailing empty parts, so "a;b;" gives two parts and ";;" gives none, which falls
                // to the last branch.
                String[]  kc_label= data.get(position).getKc_label().split(";");
               if (kc_label.length>=3){
                   holder.tv_label1.setVisibility(View.VISIBLE);
                   holder.tv_label2.setVisibility(View.VISIBLE);
                   holder.tv_label3.setVisibility(View.VISIBLE);

                   holder.tv_label1.setText(kc_label[0]);
                   holder.tv_label2.setText(kc_label[1]);
                   holder.tv_label3.setText(kc_label[2]);
               }else if (kc_label.length==2){
                   holder.tv_label1.setVisibility(View.VISIBLE);
                   holder.tv_label2.setVisibility(View.VISIBLE);
                   holder.tv_label3.setVisibility(View.GONE);

                   holder.tv_label1.setText(kc_label[0]);
                   holder.tv_label2.setText(kc_label[1]);

               }else  if (kc_label.length==1){
                   holder.tv_label1.setVisibility(View.VISIBLE);
                   holder.tv_label2.setVisibility(View.GONE);
                   holder.tv_label3.setVisibility(View.GONE);

                   holder.tv_label1.setText(kc_label[0]);
               }
               else{

                   holder.tv_label1.setVisibility(View.GONE);
                   holder.tv_label2.setVisibility(View.GONE);
                   holder.tv_label3.setVisibility(View.GONE);

               }
            }else{
                // No labels, so all three are hidden.
                holder.tv_label1.setVisibility(View.GONE);
                holder.tv_label2.setVisibility(View.GONE);
                holder.tv_label3.setVisibility(View.GONE);
                Logcat.e("test","data.get(position).getKc_label() == null");
            }




            holder.tv_content.setText(kcsyjnBean.getKc_title() + "");
            holder.tv_kc_price.setText("￥"+kcsyjnBean.getKc_price() + "");
            holder.tv_kc_sprice.setText("￥"+kcsyjnBean.getKc_sprice() + "");
            // The count is followed by the text meaning "people have bought".
            holder.tv_num.setText(data.get(position).getKc_shop_num()+"人已购买");
            // The lambda captures position from this bind, so the listener receives the index the
            // row had when it was last bound.
            holder.itemView.setOnClickListener((v) -> {
                if (null != itemClickListener)
                    itemClickListener.clickItemListener(position);
            });
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up each child view once when the row is inflated, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bg_top;
        TextView tv_content, tv_label1, tv_label2, tv_label3, tv_kc_price, tv_num, tv_kc_sprice;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg_top = itemView.findViewById(R.id.iv_bg_top);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_label1 = itemView.findViewById(R.id.tv_label1);
            tv_label2 = itemView.findViewById(R.id.tv_label2);
            tv_label3 = itemView.findViewById(R.id.tv_label3);
            tv_kc_price = itemView.findViewById(R.id.tv_kc_price);
            tv_kc_sprice = itemView.findViewById(R.id.tv_kc_sprice);
            tv_num = itemView.findViewById(R.id.tv_num);




        }
    }

}
