/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog): a rounded dialog with a title, a text or a
 * body view inflated from a layout, and negative/positive buttons, shown as a DialogFragment
 * (BaseCircleDialog). A button closes the dialog and then calls its listener.
 */
package com.mylhyl.circledialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class CircleDialog {

    public static class Builder {
        final DialogParams dialogParams = new DialogParams();
        final TextParams textParams = new TextParams();
        String title;
        String text;
        /** Fractions of the screen width and height; maxHeight 0 means no limit. */
        float width = 0.9f;
        float maxHeight;
        int gravity = Gravity.CENTER;
        boolean canceledOnTouchOutside = true;
        boolean cancelable = true;
        String positive;
        View.OnClickListener positiveListener;
        String negative;
        View.OnClickListener negativeListener;
        int bodyViewId;
        OnCreateBodyViewListener bodyViewListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(dialogParams);
            return this;
        }

        public Builder configText(ConfigText configText) {
            configText.onConfig(textParams);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        /** The body view is inflated when the dialog is created and handed to the listener. */
        public Builder setBodyView(int bodyViewId, OnCreateBodyViewListener listener) {
            this.bodyViewId = bodyViewId;
            bodyViewListener = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
