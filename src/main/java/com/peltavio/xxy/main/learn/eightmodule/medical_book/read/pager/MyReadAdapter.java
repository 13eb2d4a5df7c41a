/*
 * Pages through a list of FreeReadBean entries in a ViewPager, showing each entry's URL as a
 * Glide-loaded image inside an inflated page layout. The adapter keeps its own list, filled by the
 * constructor or by setNewData, and every page is rebuilt when that data changes.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.FreeReadActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.bean.FreeReadBean;
import com.peltavio.xxy.utils.Logcat;

import java.util.ArrayList;
import java.util.List;

public class MyReadAdapter extends PagerAdapter {

    private FreeReadActivity mContext;
    /**
     * The adapter owns this list, and callers' entries are copied into it with addAll. Later
     * changes to a caller's list reach the pager only through setNewData.
     */
    private List<FreeReadBean> data = new ArrayList<>();

    public MyReadAdapter(FreeReadActivity context, List<FreeReadBean> data) {

        mContext = context;
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE, so after notifyDataSetChanged pages already created are
        // rebuilt and show the new data.
        return POSITION_NONE;
    }

    /**
     * A null list is ignored and leaves the current pages as they are, while an empty list clears
     * them.
     */
    public void setNewData(List<FreeReadBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.pager_read_pdf, null);
        ImageView imageView = view.findViewById(R.id.iv_page);
        // Glide loads into the ImageView asynchronously, so the page is added to the container at
        // once and shows the image when it arrives.
        Glide.with(mContext)
                .load(data.get(position).getUrl())
                .into(imageView);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        Logcat.e("test","parent = "+(parent==null?"null":"!= null"));
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are keyed by their root view, which is the object that instantiateItem returns.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
