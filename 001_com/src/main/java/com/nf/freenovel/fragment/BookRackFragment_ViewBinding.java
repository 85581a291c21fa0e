/*
 * Binds BookRackFragment's annotated view fields to views in the inflated layout and clears them
 * again afterwards. The constructor looks up each required id in the source view and casts it to
 * the field's type, while unbind sets every field to null and may run only once.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;

public class BookRackFragment_ViewBinding implements Unbinder {
  private BookRackFragment target;

  public BookRackFragment_ViewBinding(BookRackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout and the field types must match.
    target.rcRack = Utils.findRequiredViewAsType(source, R.id.rc_rack, "field 'rcRack'", RecyclerView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", CheckBox.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", Toolbar.class);
    target.importFatherLL = Utils.findRequiredViewAsType(source, R.id.importFatherLL, "field 'importFatherLL'", LinearLayout.class);
    target.txDelete = Utils.findRequiredViewAsType(source, R.id.tx_delete, "field 'txDelete'", TextView.class);
    target.txSelectAll = Utils.findRequiredViewAsType(source, R.id.tx_select_all, "field 'txSelectAll'", TextView.class);
    target.txCancle = Utils.findRequiredViewAsType(source, R.id.tx_cancle, "field 'txCancle'", TextView.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'imgHistory'", TextView.class);
    target.importIv = Utils.findRequiredViewAsType(source, R.id.img_import, "field 'importIv'", TextView.class);
  }

  @Override
  public void unbind() {
    BookRackFragment target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcRack = null;
    target.btnDelete = null;
    target.flTitle = null;
    target.importFatherLL = null;
    target.txDelete = null;
    target.txSelectAll = null;
    target.txCancle = null;
    target.imgHistory = null;
    target.importIv = null;
  }
}
