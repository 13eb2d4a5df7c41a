/*
 * Binds the header views, tab strip and pager of OrderPayedActivity to its fields and clears them
 * again. The constructors look up each view by id under a root view. unbind nulls the same five
 * fields, and it can succeed only once per binding.
 */
package com.peltavio.xxy.main.my.order_pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class OrderPayedActivity_ViewBinding implements Unbinder {
    private OrderPayedActivity target;

    /**
     * With no root given, the activity window's decor view is used, so every id is searched across
     * the whole window.
     */
    public OrderPayedActivity_ViewBinding(OrderPayedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderPayedActivity_ViewBinding(OrderPayedActivity target, View source) {
        this.target = target;

        // A required lookup fails if the id is absent or the view has the wrong type. The quoted
        // field name only labels that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // view_bottom is taken as a plain View, so no type check is made for it.
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderPayedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the null check above and
        // throws.
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.tab_title = null;
        target.viewPager = null;
    }
}
