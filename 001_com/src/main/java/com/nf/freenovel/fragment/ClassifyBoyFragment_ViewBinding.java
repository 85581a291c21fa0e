/*
 * Binds the grid RecyclerView with id rc_boy to ClassifyBoyFragment.rcBoy and clears it on unbind.
 * A missing or wrongly typed view throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.nf.freenovel.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;

public class ClassifyBoyFragment_ViewBinding implements Unbinder {
  private ClassifyBoyFragment target;

  @UiThread
  public ClassifyBoyFragment_ViewBinding(ClassifyBoyFragment target, View source) {
    this.target = target;

    target.rcBoy = Utils.findRequiredViewAsType(source, R.id.rc_boy, "field 'rcBoy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyBoyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field so that a second unbind fails on the null check.
    this.target = null;

    target.rcBoy = null;
  }
}
