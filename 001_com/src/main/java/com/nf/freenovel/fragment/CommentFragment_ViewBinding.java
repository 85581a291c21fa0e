/*
 * Binds the comment RecyclerView and the SmartRefreshLayout with id refreshLayout into
 * CommentFragment, and nulls both on unbind. Each lookup throws with the field name if the id is
 * absent or the view has another class. A second unbind throws IllegalStateException, because the
 * target is cleared before the fields.
 */
package com.nf.freenovel.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.rcComment = Utils.findRequiredViewAsType(source, R.id.rc_comment, "field 'rcComment'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcComment = null;
    target.mRefreshLayout = null;
  }
}
