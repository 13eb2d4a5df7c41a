/*
 * Binds GeneralTypeActivity's sixteen @BindView fields to views looked up by id, and clears them
 * again in unbind. The one-argument constructor searches from the window's decor view, while the
 * two-argument form accepts any root view. Every field assigned here is set to null in unbind, so
 * adding or removing a @BindView field in the activity means changing both places.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.video.ExoVideoView;

public class GeneralTypeActivity_ViewBinding implements Unbinder {
    /**
     * Is the activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private GeneralTypeActivity target;

    @UiThread
    public GeneralTypeActivity_ViewBinding(GeneralTypeActivity target) {
        // Searching from the decor view finds the views only after the activity has set its
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeneralTypeActivity_ViewBinding(GeneralTypeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field in the
        // message, when the id is absent under source or the view is not of the given class.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_km = Utils.findRequiredViewAsType(source, R.id.tv_title_km, "field 'tv_title_km'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_due_time = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'tv_due_time'", TextView.class);
        target.tv_look_count = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tv_look_count'", TextView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
        target.tv_kf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tv_kf'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_kc_price = Utils.findRequiredViewAsType(source, R.id.tv_kc_price, "field 'tv_kc_price'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
        target.playView = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'playView'", ExoVideoView.class);

        // Each lookup is independent, so the order of these assignments has no effect.
        target.sfv_yun = Utils.findRequiredViewAsType(source, R.id.sfv_yun, "field 'sfv_yun'", FrameLayout.class);
        target.c_layout_bottom = Utils.findRequiredViewAsType(source, R.id.c_layout_bottom, "field 'c_layout_bottom'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local variable so the field can be cleared before the views are.
        GeneralTypeActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to its views, so the view
        // tree can be freed even if the activity object lives on.
        target.iv_back = null;
        target.tv_title = null;
        target.tv_title_km = null;
        target.tv_price = null;
        target.tv_due_time = null;
        target.tv_look_count = null;
        target.tab_layout = null;
        target.vp_home = null;
        target.tv_kf = null;
        target.tv_phone = null;
        target.tv_kc_price = null;
        target.tv_buy = null;
        target.tv_fav = null;
        target.playView = null;
        target.sfv_yun = null;
        target.c_layout_bottom = null;

    }
}
