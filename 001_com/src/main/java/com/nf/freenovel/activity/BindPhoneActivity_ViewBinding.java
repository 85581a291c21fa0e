/*
 * Connects BindPhoneActivity's annotated view fields to the views with matching ids under a root
 * view, and clears them again on unbind.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindPhoneActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.bind_phoneEt, "field 'editText'", AppCompatEditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", AppCompatEditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.countDownTv, "field 'countDownTv'", TextView.class);
    target.commitBt = Utils.findRequiredViewAsType(source, R.id.commitBt, "field 'commitBt'", Button.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editText = null;
    target.checkCodeEt = null;
    target.titleBar = null;
    target.countDownTv = null;
    target.commitBt = null;

    // Fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
