/*
 * Copies three views from a view tree into the fields of a SetAboutActivity, looking each up by id
 * and checking its type, then sets them back to null on unbind before the base binding clears its
 * own fields.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class SetAboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetAboutActivity target;

  public SetAboutActivity_ViewBinding(SetAboutActivity target) {
    // Searches the window's decor view, so a required view that is missing from the current
    // content makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public SetAboutActivity_ViewBinding(SetAboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'versionTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SetAboutActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.versionTv = null;
    target.titleBar = null;

    super.unbind();
  }
}
