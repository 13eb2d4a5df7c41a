/*
 * Connects ZXWebActivity's annotated view fields to the views with matching ids and releases them
 * again. Binding happens once, in the constructor, against either a given root view or the
 * activity's decor view. unbind nulls each field and may be called only once.
 */
package com.peltavio.xxy.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ZXWebActivity_ViewBinding implements Unbinder {
    private ZXWebActivity target;

    public ZXWebActivity_ViewBinding(ZXWebActivity target) {
        // Uses the window's decor view as the search root, so every id must be found in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public ZXWebActivity_ViewBinding(ZXWebActivity target, View source) {
        this.target = target;
        // Each lookup passes a field description that is used in the error when a view is missing
        // or has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.c_layout_title_background = Utils.findRequiredViewAsType(source, R.id.include_title,
                "field 'c_layout_title_background'", ConstraintLayout.class);
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.tv_dialog_keyboard = Utils.findRequiredViewAsType(source, R.id.tv_dialog_keyboard, "field 'tv_dialog_keyboard'", TextView.class);
        target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
        target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    }

    @Override
    public void unbind() {
        ZXWebActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.iv_back = null;
        target.c_layout_title_background = null;
        target.rv_home = null;
        target.tv_dialog_keyboard = null;
        target.tv_fav = null;
        target.tv_discount = null;
    }
}
