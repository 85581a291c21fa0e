/*
 * Binds the five views of GirlFragment's layout to its annotated fields when constructed, and
 * clears them again on unbind.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GirlFragment_ViewBinding implements Unbinder {
  private GirlFragment target;

  @UiThread
  public GirlFragment_ViewBinding(GirlFragment target, View source) {
    this.target = target;

    target.rcRank = Utils.findRequiredViewAsType(source, R.id.rc_rank, "field 'rcRank'", RecyclerView.class);
    target.txRefresh = Utils.findRequiredViewAsType(source, R.id.tx_refresh, "field 'txRefresh'", TextView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.rcLike = Utils.findRequiredViewAsType(source, R.id.rc_like, "field 'rcLike'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException instead of running twice.
    GirlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcRank = null;
    target.txRefresh = null;
    target.imgRefresh = null;
    target.rcLike = null;
    target.mRefreshLayout = null;
  }
}
