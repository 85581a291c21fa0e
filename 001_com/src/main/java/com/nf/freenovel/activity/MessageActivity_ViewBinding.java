/*
 * Binds MessageActivity's six view fields by id under the given root, which defaults to the
 * window's decor view, and clears them in unbind. Each lookup requires the view to exist with the
 * stated type. unbind throws if it is called twice, and otherwise hands off to the base binding.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class MessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    // The base class binds its own fields before these six are looked up.
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tablayoutMes = Utils.findRequiredViewAsType(source, R.id.tablayout_mes, "field 'tablayoutMes'", TabLayout.class);
    target.viewpagerMes = Utils.findRequiredViewAsType(source, R.id.viewpager_mes, "field 'viewpagerMes'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.loginLinear = Utils.findRequiredViewAsType(source, R.id.inform_loginLL2, "field 'loginLinear'", LinearLayout.class);
    target.todoTv = Utils.findRequiredViewAsType(source, R.id.todo_textTv2, "field 'todoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Because target was cleared on the first call, any later call fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tablayoutMes = null;
    target.viewpagerMes = null;
    target.titleBar = null;
    target.loginLinear = null;
    target.todoTv = null;

    super.unbind();
  }
}
