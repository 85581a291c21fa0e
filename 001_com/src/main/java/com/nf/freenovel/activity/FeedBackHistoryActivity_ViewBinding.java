/*
 * Binds the feedback history screen's views into the activity's fields by id under a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as root.
 * Each lookup is required and typed, so a missing or wrongly typed view fails while binding.
 * unbind throws on a second call and runs the base unbind last.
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

public class FeedBackHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackHistoryActivity target;

  public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target) {
    // The decor view contains the whole inflated layout, so every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target, View source) {
    // Base bindings are set up before this class fills its own fields.
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rcChat = Utils.findRequiredViewAsType(source, R.id.rc_chat, "field 'rcChat'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.FeedBackHistory_root, "field 'fatherCOntainer'", LinearLayout.class);
    target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackHistoryActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rcChat = null;
    target.titleBar = null;
    target.fatherCOntainer = null;
    target.myTitleFL = null;

    super.unbind();
  }
}
