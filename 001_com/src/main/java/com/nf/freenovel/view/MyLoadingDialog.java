/*
 * A loading dialog whose image spins for as long as the dialog is shown and stops when it is
 * dismissed. Taps outside the dialog do not close it.
 */
package com.nf.freenovel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.nf.freenovel.R;

public class MyLoadingDialog extends Dialog {
    private ImageView imageView;
    private Animation animation;
    public MyLoadingDialog(Context context) {
        super(context, R.style.ActDialog);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_loading);
        setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.image_loading);

        // Turns 1800 degrees about the image's centre every 4000 ms at constant speed, which is
        // 1.25 turns per second, repeating without end.
        animation = new RotateAnimation(0f, 360F * 5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(4000);
        animation.setInterpolator(new LinearInterpolator());

    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, so imageView and animation are set by
        // this point. The null check matters when dismiss() is called on a dialog that was never
        // shown.
        if (imageView != null) {
            imageView.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

}
