/*
 * Binds twenty-five of BookDetailsActivity's view fields to views found by id under a root view,
 * and clears those same fields on unbind before the base binding releases its own. Every lookup is
 * required, so the layout must already be in place when this is built. Unbind may run only once.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class BookDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * caught.
   */
  private BookDetailsActivity target;

  /**
   * Shorter form that searches from the window's decor view, meaning the whole activity content.
   */
  public BookDetailsActivity_ViewBinding(BookDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailsActivity_ViewBinding(BookDetailsActivity target, View source) {
    // The base binding runs first, so its bindings exist before these fields are set.
    super(target, source);

    this.target = target;

    // Several field names differ from their ids; for example, loadContent comes from
    // detail_container and mRefreshLayout from refreshLayout. Renaming a layout id means changing
    // the id here, not the field.
    target.loadContent = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'loadContent'", FrameLayout.class);
    target.llCatalog = Utils.findRequiredViewAsType(source, R.id.ll_catalog, "field 'llCatalog'", LinearLayout.class);
    target.rcComment = Utils.findRequiredViewAsType(source, R.id.rc_comment, "field 'rcComment'", RecyclerView.class);
    // Each lookup casts to the declared class, so a layout that changes refreshLayout to another
    // widget type fails here instead of later in the activity.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.txComment = Utils.findRequiredViewAsType(source, R.id.tx_comment, "field 'txComment'", TextView.class);
    target.txMore = Utils.findRequiredViewAsType(source, R.id.tx_more, "field 'txMore'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.details_img = Utils.findRequiredViewAsType(source, R.id.details_img, "field 'details_img'", ImageView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    // Each call passes a description that names the Java field, and that description is what the
    // error shows if the view is missing.
    target.cbAddBookrack = Utils.findRequiredViewAsType(source, R.id.cb_add_bookrack, "field 'cbAddBookrack'", CheckBox.class);
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cbRead'", CheckBox.class);
    target.cbDownload = Utils.findRequiredViewAsType(source, R.id.cb_download, "field 'cbDownload'", CheckBox.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    target.imgSetmore = Utils.findRequiredViewAsType(source, R.id.img_setmore, "field 'imgSetmore'", ImageView.class);
    target.details_name = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'details_name'", TextView.class);
    target.details_author = Utils.findRequiredViewAsType(source, R.id.details_author, "field 'details_author'", TextView.class);
    target.isEnd = Utils.findRequiredViewAsType(source, R.id.isEnd, "field 'isEnd'", TextView.class);
    target.paihang = Utils.findRequiredViewAsType(source, R.id.paihang, "field 'paihang'", TextView.class);
    target.details_pingfen = Utils.findRequiredViewAsType(source, R.id.details_pingfen, "field 'details_pingfen'", TextView.class);
    // renqizhiTv, updatetimeTv and wanjieTv come from details_renqizhi, detail_updateTimeTv and
    // detail_wanjietv; the mixed details_ and detail_ prefixes must match the layout exactly.
    target.renqizhiTv = Utils.findRequiredViewAsType(source, R.id.details_renqizhi, "field 'renqizhiTv'", TextView.class);
    target.details_person = Utils.findRequiredViewAsType(source, R.id.details_person, "field 'details_person'", TextView.class);
    target.details_ten = Utils.findRequiredViewAsType(source, R.id.details_ten, "field 'details_ten'", TextView.class);
    target.details_person_ten = Utils.findRequiredViewAsType(source, R.id.details_person_ten, "field 'details_person_ten'", TextView.class);
    target.updatetimeTv = Utils.findRequiredViewAsType(source, R.id.detail_updateTimeTv, "field 'updatetimeTv'", TextView.class);
    target.wanjieTv = Utils.findRequiredViewAsType(source, R.id.detail_wanjietv, "field 'wanjieTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDetailsActivity target = this.target;
    // After the first unbind target is null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind; each new binding above needs a matching line here.
    target.loadContent = null;
    target.llCatalog = null;
    target.rcComment = null;
    target.mRefreshLayout = null;
    target.txComment = null;
    target.txMore = null;
    target.imgMore = null;
    target.details_img = null;
    target.rlMore = null;
    target.cbAddBookrack = null;
    target.cbRead = null;
    target.cbDownload = null;
    target.cbCollect = null;
    target.imgSetmore = null;
    target.details_name = null;
    target.details_author = null;
    target.isEnd = null;
    target.paihang = null;
    target.details_pingfen = null;
    target.renqizhiTv = null;
    target.details_person = null;
    target.details_ten = null;
    target.details_person_ten = null;
    target.updatetimeTv = null;
    target.wanjieTv = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
