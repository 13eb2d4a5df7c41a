/*
 * Fills the activity's view fields from its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the root for the lookups. Each lookup goes by id and
 * checks the view's type, and unbind nulls the fields and can run only once.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class CourseWareDetailListActivity_ViewBinding implements Unbinder {
    private CourseWareDetailListActivity target;

    public CourseWareDetailListActivity_ViewBinding(CourseWareDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CourseWareDetailListActivity_ViewBinding(CourseWareDetailListActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is absent or the
        // view has another type, rather than leaving the field null.
        target.iv_back =
            Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title =
            Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.view_bottom =
            Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.rv_home =
            Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);

        target.c_layout_iv_end =
            Utils.findRequiredViewAsType(source, R.id.c_layout_iv_end, "field 'c_layout_iv_end'", ConstraintLayout.class);

        // The iv_fav field is filled from the view whose id is iv_collect.
        target.iv_fav =
            Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_fav'", ImageView.class);
    }

    @Override
    public void unbind() {
        CourseWareDetailListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call fail with the exception
        // above.
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.rv_home = null;
        target.c_layout_iv_end = null;
        target.iv_fav = null;
    }
}
