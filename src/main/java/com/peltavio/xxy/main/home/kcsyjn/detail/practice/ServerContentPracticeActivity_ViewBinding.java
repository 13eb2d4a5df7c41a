/*
 * Butter Knife view binding for ServerContentPracticeActivity. The constructor finds five views
 * under a root view and stores them in the activity's @BindView fields. unbind sets those fields
 * back to null. A second unbind call throws.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ServerContentPracticeActivity_ViewBinding implements Unbinder {
    private ServerContentPracticeActivity target;

    @UiThread
    public ServerContentPracticeActivity_ViewBinding(ServerContentPracticeActivity target) {
        // With no root given, the window's decor view is used, so the whole activity view tree is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerContentPracticeActivity_ViewBinding(ServerContentPracticeActivity target,
                                                     View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name only appears in that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
                TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'",
                ImageView.class);
        target.c_layout_msg = Utils.findRequiredViewAsType(source, R.id.c_layout_msg,
                "field 'c_layout_msg'", ConstraintLayout.class);
        target.c_layout_sum = Utils.findRequiredViewAsType(source, R.id.c_layout_sum,
                "field 'c_layout_sum'", ConstraintLayout.class);
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'",
                ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerContentPracticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind reaches the null check and
        // throws instead of running twice.
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.c_layout_msg = null;
        target.c_layout_sum = null;
        target.rv_home = null;
    }
}
