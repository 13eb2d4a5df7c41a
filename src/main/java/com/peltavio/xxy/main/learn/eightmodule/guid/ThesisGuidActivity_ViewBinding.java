/*
 * Connects ThesisGuidActivity to its views. It looks up four ids in a source view, casts three of
 * them to their widget types and stores them in the activity's fields, and unbind drops those
 * references again.
 */
package com.peltavio.xxy.main.learn.eightmodule.guid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ThesisGuidActivity_ViewBinding implements Unbinder {
    private ThesisGuidActivity target;

    public ThesisGuidActivity_ViewBinding(ThesisGuidActivity target) {
        // With no explicit source, the window's decor view is used, so the ids are searched across
        // the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public ThesisGuidActivity_ViewBinding(ThesisGuidActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThesisGuidActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.rv_home = null;
    }
}
