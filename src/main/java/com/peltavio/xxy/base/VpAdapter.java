/*
 * PagerAdapter over a copy of a BasePager list. Each page's root view serves as the page object.
 * instantiateItem adds that root to the container and calls the page's initData. getItemPosition
 * looks the root up in the current list, so after setNewData a page can be kept, moved or dropped.
 */
package com.peltavio.xxy.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VpAdapter extends PagerAdapter {
    protected List<BasePager> basePagers;

    public VpAdapter(List<BasePager> pagers) {
        // Copies the given list, so later changes to that list do not affect the adapter; a null
        // list yields zero pages.
        basePagers = new ArrayList<>();
        basePagers.clear();
        if (pagers != null) {
            basePagers.addAll(pagers);
        }
    }

    @Override
    public int getCount() {
        return basePagers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < basePagers.size(); i++) {
            // Matches by identity on the root view. For example, a page moved from index 2 to 0
            // reports 0, while a removed page reports POSITION_NONE and is destroyed.
            if (basePagers.get(i).getRoot() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    public void setNewData(List<BasePager> data) {
        if (null != data) {
            basePagers.clear();
            basePagers.addAll(data);
            // Null data is ignored. The change notice is sent at once.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This holds because instantiateItem returns the root view itself as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager basePager = basePagers.get(position);
        View rootView = basePager.getRoot();
        container.addView(rootView);
        // initData runs on every instantiation, including when a page is added again after being
        // destroyed off-screen.
        basePager.initData();
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
