/*
 * Connects the feedback form activity to its layout. The base class binds its own views from the
 * same root first. The constructor then finds nine views by id, checks each one's type and stores
 * it in the activity. `unbind` nulls those fields and then lets the base class clear its own.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    // The base class's bindings are made before this class's nine fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so a renamed or
    // retyped view in `activity_feed_back` fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txCommit = Utils.findRequiredViewAsType(source, R.id.tx_commit, "field 'txCommit'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    target.txNum = Utils.findRequiredViewAsType(source, R.id.tx_num, "field 'txNum'", TextView.class);
    target.rcPhoto = Utils.findRequiredViewAsType(source, R.id.rc_photo, "field 'rcPhoto'", RecyclerView.class);
    target.llFeedlist = Utils.findRequiredViewAsType(source, R.id.ll_feedlist, "field 'llFeedlist'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.please_select, "field 'selectTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.feedback_titlebar, "field 'titleBar'", FrameLayout.class);
    target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.feedBackRoot, "field 'fatherCOntainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Unbinding twice fails here rather than passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txCommit = null;
    target.edComment = null;
    target.txNum = null;
    target.rcPhoto = null;
    target.llFeedlist = null;
    target.selectTv = null;
    target.titleBar = null;
    target.fatherCOntainer = null;

    // Base class fields are released after this class's own fields.
    super.unbind();
  }
}
