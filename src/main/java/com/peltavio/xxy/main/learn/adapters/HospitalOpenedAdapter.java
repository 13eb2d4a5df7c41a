package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HospitalOpenedAdapter extends DelegateAdapter.Adapter<HospitalOpenedAdapter.ViewHolder> {

    private List<String> data = new ArrayList<>();
    private Context mContext;
    private List<Drawable> imgList=new ArrayList<>();
    private GridLayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public HospitalOpenedAdapter(GridLayoutHelper layoutHelper, List<String> listTitle,List<Drawable> listImg) {
        this.layoutHelper = layoutHelper;
        // Auto-expand is turned off on the caller's own helper object, so the setting applies
        // wherever that helper is used.
        layoutHelper.setAutoExpand(false);
        // A null title list leaves the section empty. The image list must have at least as many
        // entries as there are titles: with 4 titles and 3 images, binding position 3 throws
        // IndexOutOfBoundsException.
        if(listTitle!=null){
            data.clear();
            data.addAll(listTitle);
        }
        if(listImg!=null){
            imgList.clear();
            imgList.addAll(listImg);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_hospital_opened, parent, false);
        return new HospitalOpenedAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(HospitalOpenedAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(data.get(position));
        // The drawable becomes the view's background, so it is stretched to the view's bounds.
        holder.iv_name.setBackground(imgList.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.clickItemListener(position);
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title field is found under the id tv_name.
            tv_title = itemView.findViewById(R.id.tv_name);
            iv_name = itemView.findViewById(R.id.iv_name);
        }

    }
}
