/*
 * Connects MyFragment's view fields to views in its layout. The constructor looks up each id
 * inside source and assigns it with the expected type, and unbind later clears them all. The
 * constructor needs the inflated layout as source, and unbind may run only once per binding.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the views; unbind sets this to null, which also marks the binding as
     * cleared.
     */
    private MyFragment target;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, if the id is missing
        // from source or the view has another type, so a layout mismatch surfaces at bind time.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.txLogin = Utils.findRequiredViewAsType(source, R.id.tx_login, "field 'txLogin'", TextView.class);
        target.txName = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txName'", TextView.class);
        target.txContent = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'txContent'", TextView.class);
        target.imgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'imgLogin'", ImageView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.txMessage = Utils.findRequiredViewAsType(source, R.id.tx_message, "field 'txMessage'", TextView.class);
        target.txStar = Utils.findRequiredViewAsType(source, R.id.tx_star, "field 'txStar'", TextView.class);
        target.txEye = Utils.findRequiredViewAsType(source, R.id.tx_eye, "field 'txEye'", TextView.class);
        target.txHistory = Utils.findRequiredViewAsType(source, R.id.tx_history, "field 'txHistory'", TextView.class);
        target.txFeedBack = Utils.findRequiredViewAsType(source, R.id.tx_feed_back, "field 'txFeedBack'", TextView.class);
        target.txSet = Utils.findRequiredViewAsType(source, R.id.tx_set, "field 'txSet'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.my_ConstraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.buyVipCl = Utils.findRequiredViewAsType(source, R.id.buyvipCL, "field 'buyVipCl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind call finds target null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing each field drops the fragment's references to the views, so the fragment no
        // longer holds the old view tree after unbinding.
        target.imgHead = null;
        target.txLogin = null;
        target.txName = null;
        target.txContent = null;
        target.imgLogin = null;
        target.imgRight = null;
        target.txMessage = null;
        target.txStar = null;
        target.txEye = null;
        target.txHistory = null;
        target.txFeedBack = null;
        target.txSet = null;
        target.constraintLayout = null;
        target.buyVipCl = null;
    }
}
