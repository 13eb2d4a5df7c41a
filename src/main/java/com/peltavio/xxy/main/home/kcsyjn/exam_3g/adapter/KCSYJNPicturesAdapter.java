/*
 * Shows one image per string in the data as a vlayout section, loading each with Glide into a
 * NiceImageView. A click on an image reports its position in this adapter to an ItemClickListener;
 * the adapter itself opens nothing on click.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class KCSYJNPicturesAdapter extends DelegateAdapter.Adapter<KCSYJNPicturesAdapter.ViewHolder> {
    private Context context;
    /**
     * Image sources passed to Glide's load(String), so each entry is a URL or file path that Glide
     * can resolve.
     */
    private List<String> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;
    AlertDialog dialog;

    public KCSYJNPicturesAdapter(LayoutHelper layoutHelper, List<String> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public KCSYJNPicturesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder ties each Glide request to this context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KCSYJNPicturesAdapter.ViewHolder holder, int position) {
        // Images decode at their full original size rather than the view's size. Preferring
        // RGB_565 uses 2 bytes per pixel instead of 4 for images without transparency, so a
        // 1000x1000 picture takes about 2 MB instead of 4 MB. DiskCacheStrategy.ALL stores both
        // the fetched data and the decoded result on disk.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)).load(data.get(position)).into(holder.niv_bg);

        // 设置点击
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView niv_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            niv_bg = itemView.findViewById(R.id.niv_bg);
        }
    }

}
