/*
 * Stand-in for the Kongzue dialog library (com.kongzue.dialog.v3): a message dialog with an OK and
 * a cancel button, shown as a platform AlertDialog. A button's listener returning false (or no
 * listener) closes the dialog.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private final AppCompatActivity context;
    private String title;
    private String message;
    private Integer backgroundColor;
    private String okButton = "确定";
    private String cancelButton;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    private MessageDialog(AppCompatActivity context) {
        this.context = context;
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        okButton = text;
        onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(String text, OnDialogButtonClickListener listener) {
        cancelButton = text;
        onCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null);
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        dialog = builder.show();
        if (backgroundColor != null && dialog.getWindow() != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
            dialog.getWindow().setBackgroundDrawable(background);
        }
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), onOkButtonClickListener);
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), onCancelButtonClickListener);
        return this;
    }

    private void bind(Button button, OnDialogButtonClickListener listener) {
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener == null || !listener.onClick(this, v)) {
                    doDismiss();
                }
            });
        }
    }
}
