/*
 * Binds the four view fields of SkillProductsActivity by id and clears them again in unbind; a
 * lookup throws if a required view is absent from the source.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class SkillProductsActivity_ViewBinding implements Unbinder {
    private SkillProductsActivity target;

    @UiThread
    public SkillProductsActivity_ViewBinding(SkillProductsActivity target) {
        // Without an explicit source, lookups search the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillProductsActivity_ViewBinding(SkillProductsActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SkillProductsActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call and this check
        // catches the second.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.view_bottom = null;
        target.rv_home = null;
    }
}
