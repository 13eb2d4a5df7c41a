/*
 * Binds the five view fields of PlatformCourseWareActivity by looking up their IDs in a source
 * view. The constructor assigns every field, and unbind later sets each one back to null. A
 * binding can be unbound only once.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class PlatformCourseWareActivity_ViewBinding implements Unbinder {
    private PlatformCourseWareActivity target;

    public PlatformCourseWareActivity_ViewBinding(PlatformCourseWareActivity target) {
        // Uses the window's decor view as the source, so the lookup covers the whole activity view
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public PlatformCourseWareActivity_ViewBinding(PlatformCourseWareActivity target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the ID is missing or has the wrong type,
        // and the quoted field name identifies the field in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // view_bottom is declared as a plain View, so it needs no typed lookup.
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.expand_lv = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'expand_lv'", ExpandableListView.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PlatformCourseWareActivity target = this.target;
        // target is nulled on the first unbind, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once bindings are
        // cleared.
        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.expand_lv = null;
        target.c_layout_null = null;
    }
}
