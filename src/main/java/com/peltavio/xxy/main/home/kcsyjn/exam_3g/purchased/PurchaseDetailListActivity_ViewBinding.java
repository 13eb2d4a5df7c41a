/*
 * Connects the four view fields of PurchaseDetailListActivity to the views with matching IDs, and
 * clears them again. The one-argument constructor searches the window's decor view, while the
 * other searches the root it is given. A missing view or a view of the wrong type throws during
 * construction.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class PurchaseDetailListActivity_ViewBinding implements Unbinder {
    private PurchaseDetailListActivity target;

    @UiThread
    public PurchaseDetailListActivity_ViewBinding(PurchaseDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseDetailListActivity_ViewBinding(PurchaseDetailListActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        // The rv_data view goes into rv_home; the error text names the field, not the ID.
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_home'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseDetailListActivity target = this.target;
        // Guards against a second unbind: target is set to null just below, so a repeated call
        // fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.tab_layout = null;
        target.rv_home = null;
    }
}
