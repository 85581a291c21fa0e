/*
 * Fills the four ClassifyFragment fields the screen needs (tab strip, pager, search icon and
 * toolbar) from the inflated root, and nulls them on unbind. Each lookup throws with the field
 * name if its id is missing or the view has another class. A second unbind throws
 * IllegalStateException, because the target reference is cleared first.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.nf.freenovel.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // The expected class is the com.antiless TabLayout, so a different TabLayout class under
    // mtablayout fails the cast.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mtablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mviewpager, "field 'viewPager'", ViewPager.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.classify_titleBar, "field 'titleBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.imgSearch = null;
    target.titleBar = null;
  }
}
