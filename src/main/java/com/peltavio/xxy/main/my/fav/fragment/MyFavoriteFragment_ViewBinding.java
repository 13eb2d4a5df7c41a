/*
 * Connects six views of the favourites fragment's layout to its fields. The constructor looks up
 * each view by id in the given root and assigns it to the fragment. It fails with an exception
 * naming the field when a view is missing or has another type. unbind nulls those fields and drops
 * the fragment reference, so it may be called only once per binding.
 */
package com.peltavio.xxy.main.my.fav.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MyFavoriteFragment_ViewBinding implements Unbinder {
    private MyFavoriteFragment target;

    public MyFavoriteFragment_ViewBinding(MyFavoriteFragment target, View source) {
        this.target = target;

        // The quoted text is only the field description used in the exception message when lookup
        // fails.
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        // tv_bg is bound as an ImageView, matching the field's declared type.
        target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyFavoriteFragment target = this.target;
        // A second unbind finds target already null and throws instead of running again.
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
