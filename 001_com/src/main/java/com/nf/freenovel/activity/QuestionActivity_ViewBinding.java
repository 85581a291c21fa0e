/*
 * Butter Knife view binding for QuestionActivity: it looks up the heading, question title,
 * question body and title bar by id under the root view and stores them in the activity's fields,
 * and unbind clears them before delegating to the base binding.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class QuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private QuestionActivity target;

    public QuestionActivity_ViewBinding(QuestionActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Each lookup throws if its id is absent or the view has a different type.
        target.mLittleTitleTv = Utils.findRequiredViewAsType(source, R.id.question_titleTv, "field 'mLittleTitleTv'", TextView.class);
        target.mContentDetailTv = Utils.findRequiredViewAsType(source, R.id.question_detailTv, "field 'mContentDetailTv'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        QuestionActivity target = this.target;
        // A repeated unbind is rejected because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.mLittleTitleTv = null;
        target.mContentDetailTv = null;
        target.titleBar = null;

        super.unbind();
    }
}
