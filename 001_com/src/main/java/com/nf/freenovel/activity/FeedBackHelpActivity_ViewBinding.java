/*
 * Binds the feedback help screen's views into the activity's fields by looking each one up by id
 * under a root view, and clears those fields again on unbind. The one-argument constructor uses
 * the activity window's decor view as that root. The two-argument constructor runs the base
 * binding first and then fills the fields. Each lookup is required and typed, so a missing id or a
 * view of the wrong class fails while binding. unbind works once: a second call throws, and the
 * base unbind runs after this class has cleared its own fields.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class FeedBackHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackHelpActivity target;

  public FeedBackHelpActivity_ViewBinding(FeedBackHelpActivity target) {
    // The decor view is the window's top view, so every id in the inflated layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackHelpActivity_ViewBinding(FeedBackHelpActivity target, View source) {
    // Base bindings are set up before this class fills its own fields.
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.txFeedBackHistory = Utils.findRequiredViewAsType(source, R.id.tx_feed_back_history, "field 'txFeedBackHistory'", TextView.class);
    target.txFeedBack = Utils.findRequiredViewAsType(source, R.id.tx_feed_back, "field 'txFeedBack'", TextView.class);
    target.rcQuestion = Utils.findRequiredViewAsType(source, R.id.rc_question, "field 'rcQuestion'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.feedBack_Root, "field 'fatherCOntainer'", LinearLayout.class);
    target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackHelpActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly and does not repeat
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rcType = null;
    target.txFeedBackHistory = null;
    target.txFeedBack = null;
    target.rcQuestion = null;
    target.titleBar = null;
    target.fatherCOntainer = null;
    target.myTitleFL = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
