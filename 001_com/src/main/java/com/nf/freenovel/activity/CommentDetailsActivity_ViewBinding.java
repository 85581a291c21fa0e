/*
 * Binds the eight view fields of CommentDetailsActivity on construction and nulls them on unbind.
 * The base binding sets up its own fields before this class does and clears them after. No click
 * listeners are attached, so unbind has only references to clear.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class CommentDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailsActivity target;

  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class,
    // and the quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.detail_icon, "field 'mIconIv'", ImageView.class);
    target.mIconNameTv = Utils.findRequiredViewAsType(source, R.id.icon_name, "field 'mIconNameTv'", TextView.class);
    // The expected class is the hedgehog RatingBar, so the layout must use that widget for the
    // type check to pass.
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.detail_star, "field 'mStarView'", RatingBar.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mDetailTv'", TextView.class);
    target.mDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.detail_timeTv, "field 'mDetailTimeTv'", TextView.class);
    target.mPointCountTv = Utils.findRequiredViewAsType(source, R.id.pointCount, "field 'mPointCountTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommentDetailsActivity target = this.target;
    // Guards against a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mIconIv = null;
    target.mIconNameTv = null;
    target.mStarView = null;
    target.mDetailTv = null;
    target.mDetailTimeTv = null;
    target.mPointCountTv = null;
    target.titleBar = null;

    super.unbind();
  }
}
