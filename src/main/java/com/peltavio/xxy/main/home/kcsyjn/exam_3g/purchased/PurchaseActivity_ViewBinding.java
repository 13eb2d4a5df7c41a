/*
 * Connects the four view fields of PurchaseActivity to the views with matching IDs, and clears
 * them again later. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches the root it is given. unbind nulls the stored target first, so it
 * works only once and a second call throws IllegalStateException.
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

public class PurchaseActivity_ViewBinding implements Unbinder {
    private PurchaseActivity target;

    @UiThread
    public PurchaseActivity_ViewBinding(PurchaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from source or the view has another type. A
        // layout without, say, tab_layout therefore fails here and not later, when initData
        // touches the field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once the bindings are
        // no longer used.
        target.tv_title = null;
        target.iv_back = null;
        target.tab_layout = null;
        target.rv_data = null;
    }
}
