/*
 * Looks up six views in a fragment's root view by resource id and stores each in the matching
 * field of the fragment, then clears those fields when unbind is called. The constructor must run
 * before the fragment touches these fields, and unbind may run only once per instance.
 */
package com.peltavio.xxy.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup needs the id to exist in source and the view to be of the given class; the
        // quoted text names the field in the error raised otherwise.
        target.tv_change_old = Utils.findRequiredViewAsType(source, R.id.tv_change_old, "field 'tv_change_old'", TextView.class);
        target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
        target.switch_refresh = Utils.findRequiredViewAsType(source, R.id.switch_refresh, "field 'switch_refresh'", SwipeRefreshLayout.class);
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.ll_subscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'll_subscribe'", LinearLayout.class);
        target.ll_num_show = Utils.findRequiredViewAsType(source, R.id.ll_num_show, "field 'll_num_show'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds the target already cleared and throws, so double cleanup does not
        // pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_change_old = null;
        target.iv_two = null;
        target.switch_refresh = null;
        target.rv_home = null;
        target.ll_subscribe = null;
        target.ll_num_show = null;
    }
}
