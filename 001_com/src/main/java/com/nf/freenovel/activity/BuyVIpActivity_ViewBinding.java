/*
 * Binds BuyVIpActivity's title frame and title text fields by id under a root view and nulls them
 * on unbind; a second unbind throws because target is already cleared.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class BuyVIpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuyVIpActivity target;

  public BuyVIpActivity_ViewBinding(BuyVIpActivity target) {
    // The one-argument constructor searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyVIpActivity_ViewBinding(BuyVIpActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyVIpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.title = null;

    super.unbind();
  }
}
