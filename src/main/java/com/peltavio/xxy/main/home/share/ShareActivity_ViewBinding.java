/*
 * Binds the nine view fields of ShareActivity to views in the given root by ID: two image buttons,
 * the title text, two radio buttons and four RecyclerViews. unbind sets each field back to null
 * and drops the stored activity. The field names do not always match the IDs; title, for example,
 * is bound to tv_title.
 */
package com.peltavio.xxy.main.home.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the activity's decor view as the root, so views anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the ID is absent or the view is not of the stated class.
    // The quoted field name is only used in that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_uploading = Utils.findRequiredViewAsType(source, R.id.iv_uploading, "field 'iv_uploading'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.rb_class = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'rb_class'", RadioButton.class);
    target.rb_video = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rb_video'", RadioButton.class);
    target.rv_share_title = Utils.findRequiredViewAsType(source, R.id.rv_share_title, "field 'rv_share_title'", RecyclerView.class);
    target.rv_share_home = Utils.findRequiredViewAsType(source, R.id.rv_share_home, "field 'rv_share_home'", RecyclerView.class);
    target.rv_share_show_list = Utils.findRequiredViewAsType(source, R.id.rv_share_show_list, "field 'rv_share_show_list'", RecyclerView.class);
    target.rv_share_main = Utils.findRequiredViewAsType(source, R.id.rv_share_main, "field 'rv_share_main'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // The stored target doubles as a bound flag. Once it is null, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are cleared, so later access through the activity, including the
    // presenter's, gets null.
    target.iv_back = null;
    target.iv_uploading = null;
    target.title = null;
    target.rb_class = null;
    target.rb_video = null;
    target.rv_share_title = null;
    target.rv_share_home = null;
    target.rv_share_show_list = null;
    target.rv_share_main = null;
  }
}
