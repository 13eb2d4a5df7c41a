/*
 * Binds the fragment's list, empty-state layout, three text views and an image view from a given
 * root view, and clears them again on unbind. The constructor needs every id to be present with
 * the right view class, and unbind may run only once per binding.
 */
package com.peltavio.xxy.main.my.history.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MyHistoryFragment_ViewBinding implements Unbinder {
    private MyHistoryFragment target;

    @UiThread
    public MyHistoryFragment_ViewBinding(MyHistoryFragment target, View source) {
        this.target = target;

        // Each lookup stops with an error naming the field if the id is missing or the view is of
        // another class.
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHistoryFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_home = null;
        target.c_layout_null = null;
        target.tv_one = null;
        target.tv_two = null;
        target.tv_three = null;
        target.tv_bg = null;
    }
}
