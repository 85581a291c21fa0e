/*
 * Wires each view field of ClassifyDetailsActivity to its widget in the inflated layout, and
 * clears those fields again on teardown. The constructor lets the base binding set itself up
 * first. It then resolves every id under the source view through ButterKnife's Utils and casts
 * each view to the declared type. unbind nulls the same fields and then hands off to the base. The
 * two phases must stay paired: a field assigned in the constructor but not nulled in unbind keeps
 * its view reachable after the activity is released.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;
import com.nf.freenovel.view.flowview.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only between construction and unbind. Null afterwards marks the binding as spent, which
   * unbind checks so it can reject a second call.
   */
  private ClassifyDetailsActivity target;

  public ClassifyDetailsActivity_ViewBinding(ClassifyDetailsActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyDetailsActivity_ViewBinding(ClassifyDetailsActivity target, View source) {
    // The base binding runs first, so its own fields are set before this subclass's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field text goes into that message. A layout missing any of these ids
    // therefore breaks screen startup instead of leaving a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tgClassify = Utils.findRequiredViewAsType(source, R.id.tg_classify, "field 'tgClassify'", TagFlowLayout.class);
    target.rbWordAll = Utils.findRequiredViewAsType(source, R.id.rb_word_all, "field 'rbWordAll'", RadioButton.class);
    target.rbWordOne = Utils.findRequiredViewAsType(source, R.id.rb_word_one, "field 'rbWordOne'", RadioButton.class);
    target.rbWordTwo = Utils.findRequiredViewAsType(source, R.id.rb_word_two, "field 'rbWordTwo'", RadioButton.class);
    target.rbWordThree = Utils.findRequiredViewAsType(source, R.id.rb_word_three, "field 'rbWordThree'", RadioButton.class);
    // The radio buttons above and their group are bound as separate fields; the group holds which
    // one of its buttons is checked.
    target.rgWordCount = Utils.findRequiredViewAsType(source, R.id.rg_word_count, "field 'rgWordCount'", RadioGroup.class);
    target.rbProgressAll = Utils.findRequiredViewAsType(source, R.id.rb_progress_all, "field 'rbProgressAll'", RadioButton.class);
    target.rbProgressEnd = Utils.findRequiredViewAsType(source, R.id.rb_progress_end, "field 'rbProgressEnd'", RadioButton.class);
    target.rbProgressSerial = Utils.findRequiredViewAsType(source, R.id.rb_progress_serial, "field 'rbProgressSerial'", RadioButton.class);
    target.rbProgressToday = Utils.findRequiredViewAsType(source, R.id.rb_progress_today, "field 'rbProgressToday'", RadioButton.class);
    target.rgProgress = Utils.findRequiredViewAsType(source, R.id.rg_progress, "field 'rgProgress'", RadioGroup.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RadioButton.class);
    target.rgEvaluate = Utils.findRequiredViewAsType(source, R.id.rg_evaluate, "field 'rgEvaluate'", RadioGroup.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.rcHotBook = Utils.findRequiredViewAsType(source, R.id.rc_hot_book, "field 'rcHotBook'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.allLinear = Utils.findRequiredViewAsType(source, R.id.allLL, "field 'allLinear'", LinearLayout.class);
    target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'fatherCOntainer'", LinearLayout.class);
    target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself stops referencing the activity.
    this.target = null;

    target.title = null;
    target.tgClassify = null;
    target.rbWordAll = null;
    target.rbWordOne = null;
    target.rbWordTwo = null;
    target.rbWordThree = null;
    target.rgWordCount = null;
    target.rbProgressAll = null;
    target.rbProgressEnd = null;
    target.rbProgressSerial = null;
    target.rbProgressToday = null;
    target.rgProgress = null;
    target.rbHot = null;
    target.rbNew = null;
    target.rbScore = null;
    target.rgEvaluate = null;
    target.cbAll = null;
    target.rcHotBook = null;
    target.mRefreshLayout = null;
    target.titleBar = null;
    target.allLinear = null;
    target.fatherCOntainer = null;
    target.myTitleFL = null;

    // The base fields are cleared last, the reverse of the constructor, where the base bound
    // first.
    super.unbind();
  }
}
