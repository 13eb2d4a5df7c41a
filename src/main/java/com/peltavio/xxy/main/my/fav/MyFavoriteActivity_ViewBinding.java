/*
 * Fills the eight view fields of MyFavoriteActivity by looking each id up in the given view, and
 * sets them to null on unbind; MyFavoritePresenter reads these fields directly through the
 * activity. The one-argument form uses the window decor view, so the layout from getLayId must
 * already be inflated. A missing id or a wrong view type fails immediately, instead of leaving a
 * null for the presenter to hit later.
 */
package com.peltavio.xxy.main.my.fav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
    private MyFavoriteActivity target;

    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.ll_bottom_select = Utils.findRequiredViewAsType(source, R.id.ll_bottom_select, "field 'll_bottom_select'", LinearLayout.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.tv_all_delete = Utils.findRequiredViewAsType(source, R.id.tv_all_delete, "field 'tv_all_delete'", TextView.class);
        target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyFavoriteActivity target = this.target;
        // Unbinding twice throws, since the first call clears target; after unbind, the
        // presenter's listeners would see null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.tab_layout = null;
        target.tv_edit = null;
        target.ll_bottom_select = null;
        target.tv_select = null;
        target.tv_all_delete = null;
        target.vp_home = null;
    }
}
