/*
 * Connects an eye-related screen's activity to its layout. The constructor finds eight views by
 * resource id in a root view, checks each one's type, and stores it in the activity's fields.
 * `unbind` later clears those fields and then the base class's fields.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class EyeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EyeActivity target;

  public EyeActivity_ViewBinding(EyeActivity target) {
    // The window's decor view is used as the root, so this constructor only works once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public EyeActivity_ViewBinding(EyeActivity target, View source) {
    super(target, source);

    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from the root or the view is of another
    // class, so a layout change shows up here at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btnBoy = Utils.findRequiredViewAsType(source, R.id.btn_boy, "field 'btnBoy'", ImageView.class);
    target.btnGirl = Utils.findRequiredViewAsType(source, R.id.btn_girl, "field 'btnGirl'", ImageView.class);
    target.boySmallIv = Utils.findRequiredViewAsType(source, R.id.boySamllImage, "field 'boySmallIv'", ImageView.class);
    target.girlSmallIv = Utils.findRequiredViewAsType(source, R.id.girlSamllImage, "field 'girlSmallIv'", ImageView.class);
    target.boyRl = Utils.findRequiredViewAsType(source, R.id.boyRl, "field 'boyRl'", RelativeLayout.class);
    target.girlRl = Utils.findRequiredViewAsType(source, R.id.girlRl, "field 'girlRl'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EyeActivity target = this.target;
    // A second `unbind` on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnBoy = null;
    target.btnGirl = null;
    target.boySmallIv = null;
    target.girlSmallIv = null;
    target.boyRl = null;
    target.girlRl = null;
    target.titleBar = null;

    // The base class's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
