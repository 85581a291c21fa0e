/*
 * Binds the RecyclerView with id rc_gril into ClassifyGirlFragment.rcGril and sets it back to null
 * on unbind. A missing or differently typed view throws while binding, and a second unbind throws
 * IllegalStateException because the first call drops the target reference.
 */
package com.nf.freenovel.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;

public class ClassifyGirlFragment_ViewBinding implements Unbinder {
  private ClassifyGirlFragment target;

  @UiThread
  public ClassifyGirlFragment_ViewBinding(ClassifyGirlFragment target, View source) {
    this.target = target;

    target.rcGril = Utils.findRequiredViewAsType(source, R.id.rc_gril, "field 'rcGril'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyGirlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcGril = null;
  }
}
