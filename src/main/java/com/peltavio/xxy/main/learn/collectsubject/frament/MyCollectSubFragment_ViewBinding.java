/*
 * ButterKnife binding for MyCollectSubFragment: the constructor looks up the list, empty-state
 * layout and two texts by ID in the inflated view, checks each one's type and assigns it to the
 * fragment's fields. unbind nulls those fields so the fragment stops holding the views.
 */
package com.peltavio.xxy.main.learn.collectsubject.frament;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MyCollectSubFragment_ViewBinding implements Unbinder {
    private MyCollectSubFragment target;

    public MyCollectSubFragment_ViewBinding(MyCollectSubFragment target, View source) {
        this.target = target;

        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCollectSubFragment target = this.target;
        // Binding is single use: a second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_home = null;
        target.c_layout_null = null;
        target.tv_one = null;
        target.tv_two = null;
    }
}
