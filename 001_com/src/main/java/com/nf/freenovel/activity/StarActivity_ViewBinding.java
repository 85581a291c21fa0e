/*
 * Binds StarActivity's annotated view fields to the views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. The base class constructor runs first, so its own fields are bound before these.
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

public class StarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are bound; null after unbind, which marks the binding as cleared.
   */
  private StarActivity target;

  public StarActivity_ViewBinding(StarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StarActivity_ViewBinding(StarActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rcStar = Utils.findRequiredViewAsType(source, R.id.rc_star, "field 'rcStar'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.star_root, "field 'fatherCOntainer'", RelativeLayout.class);
    target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);
    target.mManagerTv = Utils.findRequiredViewAsType(source, R.id.saveTv, "field 'mManagerTv'", TextView.class);
    target.allSelectTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'allSelectTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.titleBar_backIv, "field 'mBackIv'", ImageView.class);
    target.txDelete = Utils.findRequiredViewAsType(source, R.id.tx_delete, "field 'txDelete'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StarActivity target = this.target;
    // unbind works once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rcStar = null;
    target.titleBar = null;
    target.fatherCOntainer = null;
    target.myTitleFL = null;
    target.mManagerTv = null;
    target.allSelectTv = null;
    target.mBackIv = null;
    target.txDelete = null;
    target.mRefreshLayout = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
