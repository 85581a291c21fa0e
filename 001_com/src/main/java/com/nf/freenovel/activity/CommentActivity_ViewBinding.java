/*
 * Binds CommentActivity's four view fields and attaches click listeners to title_back and
 * ll_comment; both listeners forward to the activity's onClick. The clicked views are kept in
 * fields so unbind can remove the listeners later. unbind nulls the activity's fields, detaches
 * both listeners, and only then lets the base binding clean up.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for these two views.
   */
  private View titleBackView;
  private View llCommentView;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local reused for each click target.
    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'loading'", RelativeLayout.class);
    // The quoted method text is what appears in the failure message if this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The clicked
    // view is passed through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loading = null;

    // Removing the listener drops the anonymous class, which holds the activity through the
    // captured final target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;

    super.unbind();
  }
}
