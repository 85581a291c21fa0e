/*
 * Binds HandFragment's RecyclerView and refresh layout from the given view to its fields, and
 * clears them on unbind.
 */
package com.nf.freenovel.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HandFragment_ViewBinding implements Unbinder {
  private HandFragment target;

  @UiThread
  public HandFragment_ViewBinding(HandFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or has the wrong view type.
    target.rcHand = Utils.findRequiredViewAsType(source, R.id.rc_hand, "field 'rcHand'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    HandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcHand = null;
    target.mRefreshLayout = null;
  }
}
