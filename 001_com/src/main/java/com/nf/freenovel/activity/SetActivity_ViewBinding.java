/*
 * Fills the title, cache-size, logout and title-bar fields of a SetActivity from a view tree,
 * failing if an id is missing or has the wrong type. On unbind it sets the same four fields to
 * null before the base binding clears its own.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetActivity target;

  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(SetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.exitApp = Utils.findRequiredViewAsType(source, R.id.exitApp, "field 'exitApp'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Because target is set to null first, a repeated unbind fails here instead of clearing the
    // activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvCache = null;
    target.exitApp = null;
    target.titleBar = null;

    super.unbind();
  }
}
