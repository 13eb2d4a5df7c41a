/*
 * Connects the six @BindView fields of SubmitDiscussActivity to their views by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, so it
 * must run after the content view is set. findRequiredViewAsType fails at once if an id is missing
 * or the view has another type.
 */
package com.peltavio.xxy.main.my.discuss.submit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;

public class SubmitDiscussActivity_ViewBinding implements Unbinder {
    private SubmitDiscussActivity target;

    public SubmitDiscussActivity_ViewBinding(SubmitDiscussActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmitDiscussActivity_ViewBinding(SubmitDiscussActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_fm = Utils.findRequiredViewAsType(source, R.id.iv_fm, "field 'iv_fm'", NiceImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.et_goods_discuss = Utils.findRequiredViewAsType(source, R.id.et_goods_discuss, "field 'et_goods_discuss'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        SubmitDiscussActivity target = this.target;
        // A second unbind is an error rather than a no-op, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.iv_fm = null;
        target.tv_goods_name = null;
        target.et_goods_discuss = null;
        target.btn_submit = null;
    }
}
