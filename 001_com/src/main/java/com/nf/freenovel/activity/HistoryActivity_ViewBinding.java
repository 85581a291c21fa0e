/*
 * Binds the reading history screen's views into the activity's fields by id under a root view, and
 * clears them on unbind. These include the list, the refresh layout, the title bar parts and the
 * manage, select-all, back and delete controls. The one-argument constructor uses the window's
 * decor view as root. The two-argument constructor runs the base binding first. Every lookup is
 * required and typed, so a missing id or a view of the wrong class fails while binding. unbind
 * works once: a second call throws, and the base unbind runs after this class clears its own
 * fields.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view contains the whole inflated layout, so every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    // Base bindings are set up before this class fills its own fields.
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rcHistory = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'rcHistory'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.history_root, "field 'fatherCOntainer'", RelativeLayout.class);
    target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);
    target.mManagerTv = Utils.findRequiredViewAsType(source, R.id.saveTv, "field 'mManagerTv'", TextView.class);
    target.allSelectTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'allSelectTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.titleBar_backIv, "field 'mBackIv'", ImageView.class);
    target.txDelete = Utils.findRequiredViewAsType(source, R.id.tx_delete, "field 'txDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails rather than silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rcHistory = null;
    target.titleBar = null;
    target.mRefreshLayout = null;
    target.fatherCOntainer = null;
    target.myTitleFL = null;
    target.mManagerTv = null;
    target.allSelectTv = null;
    target.mBackIv = null;
    target.txDelete = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
