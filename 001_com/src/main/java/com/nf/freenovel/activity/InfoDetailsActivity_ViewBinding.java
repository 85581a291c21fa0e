/*
 * Looks up each of the twelve annotated views of InfoDetailsActivity by id inside a source view
 * and assigns them to the activity's fields. unbind later sets all twelve back to null. The base
 * class handles its own bindings through the matching super calls.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class InfoDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InfoDetailsActivity target;

  public InfoDetailsActivity_ViewBinding(InfoDetailsActivity target) {
    // Without an explicit source view, the window's decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InfoDetailsActivity_ViewBinding(InfoDetailsActivity target, View source) {
    // Passes the same target and source to BaseActivity_ViewBinding before this class binds its
    // own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout and the fields must stay in step.
    target.bigTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'bigTitleTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'titleTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.details_author, "field 'authorTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.isEnd, "field 'endTv'", TextView.class);
    target.mDetailIv = Utils.findRequiredViewAsType(source, R.id.details_img, "field 'mDetailIv'", ImageView.class);
    target.mSmallTitle = Utils.findRequiredViewAsType(source, R.id.smallTitle, "field 'mSmallTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tx_more, "field 'content'", TextView.class);
    target.bigPic = Utils.findRequiredViewAsType(source, R.id.bigPic, "field 'bigPic'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.novelContainer, "field 'linearLayout'", LinearLayout.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.startRead, "field 'startTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.info_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    InfoDetailsActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigTitleTv = null;
    target.titleTv = null;
    target.authorTv = null;
    target.endTv = null;
    target.mDetailIv = null;
    target.mSmallTitle = null;
    target.content = null;
    target.bigPic = null;
    target.linearLayout = null;
    target.startTv = null;
    target.titleBar = null;
    target.webView = null;

    // The superclass bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
