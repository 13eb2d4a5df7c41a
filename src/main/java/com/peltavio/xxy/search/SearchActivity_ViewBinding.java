/*
 * Connects SearchActivity's view fields to the views in its layout and later releases them. The
 * single-argument constructor searches the window's decor view. Each lookup requires the view to
 * exist and, where a type is given, to match it, and otherwise fails with the quoted field name.
 * unbind nulls every field and may be called once.
 */
package com.peltavio.xxy.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // view_bottom is bound as a plain View, so no type check is applied.
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.rv_def = Utils.findRequiredViewAsType(source, R.id.rv_def, "field 'rv_def'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released, so a second unbind throws
        // IllegalStateException instead of running again.
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.view_bottom = null;
        target.et_search = null;
        target.rv_home = null;
        target.rv_def = null;
    }
}
