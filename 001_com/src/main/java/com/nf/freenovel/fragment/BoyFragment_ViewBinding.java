/*
 * Looks up each view the boy fragment's layout declares and stores it in the matching field of the
 * given BoyFragment, then clears those fields again on unbind. The constructor must run on the UI
 * thread against the inflated root view. Each lookup throws an exception naming the field if the
 * id is missing or the view has a different class. unbind works once per binding, because it drops
 * its reference to the target first.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BoyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; it is null after unbind, and that is how a
   * repeated unbind is detected.
   */
  private BoyFragment target;

  @UiThread
  public BoyFragment_ViewBinding(BoyFragment target, View source) {
    this.target = target;

    // Every field is required: a layout without one of these ids, or with a view of another class
    // under it, aborts the constructor at that line and leaves the later fields unset. The quoted
    // text only appears in that failure message.
    target.rcRank = Utils.findRequiredViewAsType(source, R.id.rc_rank, "field 'rcRank'", RecyclerView.class);
    target.txRefresh = Utils.findRequiredViewAsType(source, R.id.tx_refresh, "field 'txRefresh'", TextView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.rcLike = Utils.findRequiredViewAsType(source, R.id.rc_like, "field 'rcLike'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.niuwajingxuanRl = Utils.findRequiredViewAsType(source, R.id.boyfragmentRl, "field 'niuwajingxuanRl'", RelativeLayout.class);
    target.mhightRv = Utils.findRequiredViewAsType(source, R.id.hightRecRv, "field 'mhightRv'", RecyclerView.class);
    target.niuwaJxLl = Utils.findRequiredViewAsType(source, R.id.niuwajingxuanModuleLL, "field 'niuwaJxLl'", LinearLayout.class);
    target.mBigJxTitle = Utils.findRequiredViewAsType(source, R.id.niiuwajingxuantv, "field 'mBigJxTitle'", TextView.class);
    target.bottomContinueCl = Utils.findRequiredViewAsType(source, R.id.bottom_continue, "field 'bottomContinueCl'", ConstraintLayout.class);
    target.img_tu = Utils.findRequiredViewAsType(source, R.id.img_like_tu, "field 'img_tu'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.like_tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.like_tv_num, "field 'tv_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.like_tv_Name, "field 'tv_name'", TextView.class);
    target.tv_pingfen = Utils.findRequiredViewAsType(source, R.id.like_tv_pingfen, "field 'tv_pingfen'", TextView.class);
    target.gaofenTv = Utils.findRequiredViewAsType(source, R.id.gaofenTv, "field 'gaofenTv'", TextView.class);
    target.gaofenRefreshTv = Utils.findRequiredViewAsType(source, R.id.gaofen_refresh, "field 'gaofenRefreshTv'", TextView.class);
    target.gaofenIv = Utils.findRequiredViewAsType(source, R.id.gaofen_img_refresh, "field 'gaofenIv'", ImageView.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.id.continueTv, "field 'continueTv'", TextView.class);
    // Field names and ids differ here: titleTv takes details_name, lastChapter takes
    // details_author and closeContinue takes iv_clear_search, so a changed layout id must be
    // matched on these lines.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'titleTv'", TextView.class);
    target.lastChapter = Utils.findRequiredViewAsType(source, R.id.details_author, "field 'lastChapter'", TextView.class);
    target.details_img = Utils.findRequiredViewAsType(source, R.id.details_img, "field 'details_img'", ImageView.class);
    target.closeContinue = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'closeContinue'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before this.target is cleared, so its fields can still be
    // nulled after the binding has let go of it.
    BoyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the old view tree be collected while the fragment object lives
    // on; any of these fields read after this point is null.
    target.rcRank = null;
    target.txRefresh = null;
    target.imgRefresh = null;
    target.rcLike = null;
    target.mRefreshLayout = null;
    target.niuwajingxuanRl = null;
    target.mhightRv = null;
    target.niuwaJxLl = null;
    target.mBigJxTitle = null;
    target.bottomContinueCl = null;
    target.img_tu = null;
    target.tv_desc = null;
    target.tv_num = null;
    target.tv_name = null;
    target.tv_pingfen = null;
    target.gaofenTv = null;
    target.gaofenRefreshTv = null;
    target.gaofenIv = null;
    target.continueTv = null;
    target.titleTv = null;
    target.lastChapter = null;
    target.details_img = null;
    target.closeContinue = null;
  }
}
