/*
 * Binds the two base-layout views into BaseActivity's fields, looking them up in source, which is
 * the window's decor view by default; unbind clears them.
 */
package com.nf.freenovel.utils.util;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.nf.freenovel.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type.
    target.smalToolBar = Utils.findRequiredViewAsType(source, R.id.myLinearToolBar, "field 'smalToolBar'", LinearLayout.class);
    target.baseAppBar = Utils.findRequiredViewAsType(source, R.id.baseAppBarLayout, "field 'baseAppBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smalToolBar = null;
    target.baseAppBar = null;
  }
}
