/*
 * Binds ClassifyTypeActivity's annotated view fields to the views found by id, and clears them
 * again on unbind.
 */
package com.peltavio.xxy.main.learn.classify;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ClassifyTypeActivity_ViewBinding implements Unbinder {
    private ClassifyTypeActivity target;

    public ClassifyTypeActivity_ViewBinding(ClassifyTypeActivity target) {
        // With no source given, views are looked up in the activity window's decor view, so this
        // must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ClassifyTypeActivity_ViewBinding(ClassifyTypeActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, with the
        // field name in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", ExpandableListView.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ClassifyTypeActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.rv_home = null;
        target.c_layout_null = null;
    }
}
