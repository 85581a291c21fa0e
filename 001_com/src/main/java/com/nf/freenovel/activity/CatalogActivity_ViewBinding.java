/*
 * Binds CatalogActivity's four annotated views by looking each id up under a root view and casting
 * it to the field's type. unbind nulls those fields again and hands off to the base binding.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class CatalogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CatalogActivity target;

  public CatalogActivity_ViewBinding(CatalogActivity target) {
    // With no root view given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CatalogActivity_ViewBinding(CatalogActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is a required view. A missing id or a wrong view type fails here, naming the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rcCatalog = Utils.findRequiredViewAsType(source, R.id.rc_catalog, "field 'rcCatalog'", RecyclerView.class);
    target.cbSort = Utils.findRequiredViewAsType(source, R.id.cb_sort, "field 'cbSort'", CheckBox.class);
    target.startTitle = Utils.findRequiredViewAsType(source, R.id.startTitle, "field 'startTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rcCatalog = null;
    target.cbSort = null;
    target.startTitle = null;

    super.unbind();
  }
}
