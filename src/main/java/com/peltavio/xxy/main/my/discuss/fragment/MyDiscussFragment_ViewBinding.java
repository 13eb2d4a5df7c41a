/*
 * Fills MyDiscussFragment's six view fields by looking up each id in the source view with
 * ButterKnife's findRequiredViewAsType, which fails if a view is missing or has another type.
 * unbind nulls the same six fields and may be called only once.
 */
package com.peltavio.xxy.main.my.discuss.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MyDiscussFragment_ViewBinding implements Unbinder {
    private MyDiscussFragment target;

    public MyDiscussFragment_ViewBinding(MyDiscussFragment target, View source) {
        this.target = target;

        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home,"field 'rv_home'", RecyclerView.class);

        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null,"field 'c_layout_null'", ConstraintLayout.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one,"field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two,"field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three,"field 'tv_three'", TextView.class);
        target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg,"field 'tv_bg'", ImageView.class);

    }

    @Override
    public void unbind() {
        MyDiscussFragment target = this.target;
        // A second call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to views that are no longer used.
        target.rv_home = null;
        target.c_layout_null = null;
        target.tv_one = null;
        target.tv_two = null;
        target.tv_three = null;
        target.tv_bg = null;
    }
}
