/*
 * Binds BookCityFragment's seven view fields from an inflated root by id and clears them again on
 * unbind. The constructor resolves each id with findRequiredViewAsType, which fails with the
 * quoted field name when a view is missing or of the wrong type. unbind nulls the target reference
 * and every field.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.nf.freenovel.R;

public class BookCityFragment_ViewBinding implements Unbinder {
  private BookCityFragment target;

  public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.pai = Utils.findRequiredViewAsType(source, R.id.pai, "field 'pai'", CheckBox.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.gl_toolbar, "field 'myToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookCityFragment target = this.target;
    // A second unbind finds target already nulled by the line below and throws, so bindings can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.pai = null;
    target.btnSearch = null;
    target.tablayout = null;
    target.viewpager = null;
    target.imgSearch = null;
    target.myToolBar = null;
  }
}
