/* Stand-in for CircleDialog's DialogFragment (see CircleDialog): builds the dialog from the Builder. */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // Recreated by the system: the builder's callbacks are gone, so the dialog is not shown again.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(builder.cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(context));
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * builder.width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(builder.gravity);
            if (builder.dialogParams.animStyle != 0) {
                window.setWindowAnimations(builder.dialogParams.animStyle);
            }
        }
        return dialog;
    }

    private View createView(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int padding = (int) (16 * metrics.density);
        final int maxHeight = (int) (metrics.heightPixels * builder.maxHeight);
        LinearLayout root = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                if (maxHeight > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * metrics.density);
        root.setBackground(background);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
        }
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        if (builder.bodyViewId != 0) {
            View body = LayoutInflater.from(context).inflate(builder.bodyViewId, root, false);
            root.addView(body, fill);
            builder.bodyViewListener.onCreateBodyView(new CircleViewHolder(body));
        } else if (builder.text != null) {
            TextView text = new TextView(context);
            text.setText(builder.text);
            text.setTextSize(builder.textParams.textSize);
            text.setTextColor(builder.textParams.textColor);
            text.setPadding(padding, padding, padding, padding);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(text);
            root.addView(scroll, fill);
        }
        if (builder.negative != null || builder.positive != null) {
            View line = new View(context);
            line.setBackgroundColor(0xFFDDDDDD);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            if (builder.negative != null) {
                buttons.addView(button(context, builder.negative, 0xFF999999, builder.negativeListener),
                        new LinearLayout.LayoutParams(0, (int) (48 * metrics.density), 1));
            }
            if (builder.positive != null) {
                buttons.addView(button(context, builder.positive, 0xFF007AFF, builder.positiveListener),
                        new LinearLayout.LayoutParams(0, (int) (48 * metrics.density), 1));
            }
            root.addView(buttons);
        }
        return root;
    }

    private TextView button(Context context, String label, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.dialogParams.backgroundColorPress));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(background);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return button;
    }
}
