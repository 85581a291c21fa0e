/*
 * Binds LoginActivity's view fields to the inflated layout and later releases them. The
 * constructor looks up each id under the given root, which defaults to the window's decor view,
 * and stores the view with the expected type. findRequiredViewAsType throws if a view is absent or
 * has another type. unbind nulls every field and then hands off to the base binding.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lwjfork.code.CodeEditText;
import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.phonecodeEt = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'phonecodeEt'", EditText.class);
    target.txUser = Utils.findRequiredViewAsType(source, R.id.tx_user, "field 'txUser'", TextView.class);
    target.txPrivacy = Utils.findRequiredViewAsType(source, R.id.tx_privacy, "field 'txPrivacy'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.pc1 = Utils.findRequiredViewAsType(source, R.id.pc_1, "field 'pc1'", CodeEditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", Button.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Button.class);
    target.last_code = Utils.findRequiredViewAsType(source, R.id.last_code, "field 'last_code'", TextView.class);
    target.loginCb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'loginCb'", CheckBox.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.bottomLL, "field 'linearLayout'", LinearLayout.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonecodeEt = null;
    target.txUser = null;
    target.txPrivacy = null;
    target.llLogin = null;
    target.pc1 = null;
    target.llCode = null;
    target.tvCommit = null;
    target.tvTime = null;
    target.last_code = null;
    target.loginCb = null;
    target.linearLayout = null;
    target.loadingIndicatorView = null;

    super.unbind();
  }
}
