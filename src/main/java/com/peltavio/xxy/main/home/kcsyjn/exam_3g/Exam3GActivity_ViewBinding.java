/*
 * Butter Knife binding for Exam3GActivity. The constructors look up each bound view by id in a
 * source view and assign it to the activity's field, and unbind clears those fields again.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or the view has another
 * type, so the layout must contain every listed id with a matching view class.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g;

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

public class Exam3GActivity_ViewBinding implements Unbinder{
    private Exam3GActivity target;

    @UiThread
    public Exam3GActivity_ViewBinding(Exam3GActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set for
        // the lookups to find the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Exam3GActivity_ViewBinding(Exam3GActivity target, View source) {
        this.target = target;

        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.rv_discuss = Utils.findRequiredViewAsType(source, R.id.rv_discuss, "field 'rv_discuss'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // view_bottom is declared as a plain View, so it needs no typed lookup.
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.tv_kf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tv_kf'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
        target.tv_kc_price = Utils.findRequiredViewAsType(source, R.id.tv_kc_price, "field 'tv_kc_price'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        Exam3GActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; the activity must not
        // use them after unbind.
        target.rv_home = null;
        target.rv_discuss = null;
        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.tv_kf = null;
        target.tv_phone = null;
        target.tv_fav = null;
        target.tv_kc_price = null;
        target.tv_buy = null;
        target.tab_title = null;
        target.c_layout_null = null;
    }
}
