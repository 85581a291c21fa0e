/*
 * Connects PersonInformActivity's view fields to its layout. The one-argument constructor looks
 * the views up in the window's decor view; the two-argument one lets the superclass bind its own
 * fields first and then assigns each field by id. unbind clears the same fields before handing
 * over to the superclass.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

/**
 * Butter Knife binding for PersonInformActivity. Each lookup throws if the id is missing or the
 * view has another type.
 */
public class PersonInformActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonInformActivity target;

  public PersonInformActivity_ViewBinding(PersonInformActivity target) {
    // The decor view contains the whole content, so every id in activity_person_inform can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInformActivity_ViewBinding(PersonInformActivity target, View source) {
    super(target, source);

    // target is kept so that unbind clears the same object; once it is null, unbind has already
    // run.
    this.target = target;

    // The quoted description ends up in the exception message and names the field whose view
    // failed to bind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.personHeadIv, "field 'headIv'", ImageView.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickNameEt, "field 'nickNameEt'", AppCompatEditText.class);
    target.signEt = Utils.findRequiredViewAsType(source, R.id.signEt, "field 'signEt'", AppCompatEditText.class);
    target.maleRb = Utils.findRequiredViewAsType(source, R.id.maleRb, "field 'maleRb'", RadioButton.class);
    target.femaleRb = Utils.findRequiredViewAsType(source, R.id.femaleRb, "field 'femaleRb'", RadioButton.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", AppCompatEditText.class);
    target.saveBt = Utils.findRequiredViewAsType(source, R.id.saveBt, "field 'saveBt'", Button.class);
  }

  @Override
  public void unbind() {
    PersonInformActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleBar = null;
    target.headIv = null;
    target.nickNameEt = null;
    target.signEt = null;
    target.maleRb = null;
    target.femaleRb = null;
    target.birthdayTv = null;
    target.emailEt = null;
    target.saveBt = null;

    // The superclass is unbound last, after this class's fields.
    super.unbind();
  }
}
