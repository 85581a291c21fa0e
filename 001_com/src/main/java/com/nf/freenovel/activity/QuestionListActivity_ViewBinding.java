/*
 * Butter Knife view binding for QuestionListActivity: it finds the title text, title bar frame,
 * root layout and title row by id under the root view and stores them in the activity's fields.
 * unbind clears them before the base binding unbinds its own part.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class QuestionListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private QuestionListActivity target;

    public QuestionListActivity_ViewBinding(QuestionListActivity target) {
        // Searches from the window's decor view, which must already hold the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionListActivity_ViewBinding(QuestionListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
        // Each lookup throws when its id is missing or the view is not of the given type, naming
        // the field in the error.
        target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.QuestionList_root, "field 'fatherCOntainer'", LinearLayout.class);
        target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        QuestionListActivity target = this.target;
        if (target == null) {
            // Blocks a second unbind: target became null on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.titleBar = null;
        target.fatherCOntainer = null;
        target.myTitleFL = null;

        super.unbind();
    }
}
