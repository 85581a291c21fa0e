/*
 * Binds WelSelectActivity's annotated buttons, images and layouts to the views found by id under a
 * root view, and clears them on unbind. The one-argument constructor takes the window's decor view
 * as the root, and the base class binds its fields before these. Each lookup throws, naming the
 * field, if the id is missing or the view has another type.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class WelSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind to mark the binding as cleared.
   */
  private WelSelectActivity target;

  public WelSelectActivity_ViewBinding(WelSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelSelectActivity_ViewBinding(WelSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
    target.btnBoy = Utils.findRequiredViewAsType(source, R.id.btn_boy, "field 'btnBoy'", ImageView.class);
    target.btnGirl = Utils.findRequiredViewAsType(source, R.id.btn_girl, "field 'btnGirl'", ImageView.class);
    target.boySmallIv = Utils.findRequiredViewAsType(source, R.id.boySamllImage, "field 'boySmallIv'", ImageView.class);
    target.girlSmallIv = Utils.findRequiredViewAsType(source, R.id.girlSamllImage, "field 'girlSmallIv'", ImageView.class);
    target.boyRl = Utils.findRequiredViewAsType(source, R.id.boyRl, "field 'boyRl'", RelativeLayout.class);
    target.girlRl = Utils.findRequiredViewAsType(source, R.id.girlRl, "field 'girlRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WelSelectActivity target = this.target;
    // A second unbind throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkip = null;
    target.btnBoy = null;
    target.btnGirl = null;
    target.boySmallIv = null;
    target.girlSmallIv = null;
    target.boyRl = null;
    target.girlRl = null;

    // The base class clears its own bindings after this class's fields are cleared.
    super.unbind();
  }
}
