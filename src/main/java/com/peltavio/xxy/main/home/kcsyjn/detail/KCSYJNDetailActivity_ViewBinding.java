/*
 * Fills the detail activity's view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root. Every field is required, so a missing id or a view of the wrong class fails at once
 * instead of leaving a null field. unbind nulls the same thirteen fields and may run only once.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class KCSYJNDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind, and unbind uses null to tell that the bindings
     * were already cleared.
     */
    private KCSYJNDetailActivity target;

    @UiThread
    public KCSYJNDetailActivity_ViewBinding(KCSYJNDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KCSYJNDetailActivity_ViewBinding(KCSYJNDetailActivity target, View source) {
        this.target = target;

        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // view_bottom is a plain View, so it is looked up without the class check the other fields
        // get.
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.tv_kf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tv_kf'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
        target.tv_kc_price = Utils.findRequiredViewAsType(source, R.id.tv_kc_price, "field 'tv_kc_price'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.rv_discuss = Utils.findRequiredViewAsType(source, R.id.rv_discuss, "field 'rv_discuss'", RecyclerView.class);
        target.c_layout_bottom = Utils.findRequiredViewAsType(source, R.id.c_layout_bottom, "field 'c_layout_bottom'", ConstraintLayout.class);
        target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        KCSYJNDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds the activity.
        this.target = null;

        target.rv_home = null;
        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.tv_kf = null;
        target.tv_phone = null;
        target.tv_fav = null;
        target.tv_kc_price = null;
        target.tv_buy = null;
        target.rv_discuss = null;
        target.c_layout_bottom = null;
        target.tab_title = null;
        target.c_layout_null = null;
    }
}
