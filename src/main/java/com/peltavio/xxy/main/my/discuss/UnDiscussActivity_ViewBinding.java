/*
 * Attaches the views of UnDiscussActivity with ButterKnife. The constructor looks up each view id
 * under a root view and stores it in the matching package-visible field of the activity. unbind()
 * clears those fields again. Binding has to happen before initData touches any field, since each
 * field is null until the constructor has run.
 */
package com.peltavio.xxy.main.my.discuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class UnDiscussActivity_ViewBinding implements Unbinder {
    private UnDiscussActivity target;

    /**
     * With no root given, the window's decor view is searched, so any view in the activity's
     * content can be found.
     */
    public UnDiscussActivity_ViewBinding(UnDiscussActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception naming the field if the id is missing from the layout or
     * the view has another type, rather than leaving the field null.
     */
    public UnDiscussActivity_ViewBinding(UnDiscussActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.c_layout_discuss = Utils.findRequiredViewAsType(source, R.id.c_layout_discuss, "field 'c_layout_discuss'", ConstraintLayout.class);
        target.tv_un_discuss = Utils.findRequiredViewAsType(source, R.id.tv_un_discuss, "field 'tv_un_discuss'", TextView.class);
        target.tv_discussed = Utils.findRequiredViewAsType(source, R.id.tv_discussed, "field 'tv_discussed'", TextView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UnDiscussActivity target = this.target;
        // A second call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.c_layout_discuss = null;
        target.tv_un_discuss = null;
        target.tv_discussed = null;
        target.tab_layout = null;
        target.vp_home = null;
    }
}
