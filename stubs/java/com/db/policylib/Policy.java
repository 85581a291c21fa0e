/*
 * Stand-in for the policy library (com.db.policylib), which no registry serves: the privacy "rule"
 * dialog shown at first start and the permission check WelcomeActivity uses. Only the members the
 * app calls.
 */
package com.db.policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Policy {
    private static final Policy INSTANCE = new Policy();

    public static Policy getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows title and text; the first 《…》 in the text opens the user agreement (oneClick), the
     * second the privacy policy (twoClick), both in colorRes. 同意 / 不同意 answer rule(true/false).
     */
    public void showRuleDialog(Activity activity, String title, String text, int colorRes, final RuleListener listener) {
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(activity, colorRes);
        int from = 0;
        for (int link = 0; link < 2; link++) {
            int start = text.indexOf('《', from);
            int end = start < 0 ? -1 : text.indexOf('》', start);
            if (end < 0) {
                break;
            }
            final boolean first = link == 0;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (first) {
                        listener.oneClick();
                    } else {
                        listener.twoClick();
                    }
                }

                @Override
                public void updateDrawState(android.text.TextPaint ds) {
                    ds.setColor(color);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 1;
        }
        TextView message = new TextView(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad / 2, pad, 0);
        message.setText(span);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, w) -> listener.rule(true))
                .setNegativeButton("不同意", (d, w) -> listener.rule(false))
                .show();
    }

    public interface RuleListener {
        void rule(boolean isAgree);

        void oneClick();

        void twoClick();
    }

    public interface PolicyClick {
        void policyCancelClick(int result);
    }
}
