/*
 * Stand-in for CustomPopWindow (com.example.zhouwei.library): a PopupWindow built from a view. With
 * background dark on, the activity's window is dimmed to the given alpha while it shows. With
 * outside touch off, touches outside it are swallowed instead of closing it.
 */
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow popupWindow;
    private final Window dimWindow;
    private final float bgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        if (builder.animationStyle != -1) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        if (builder.outsideTouchable) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || (event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getY() < 0
                    || event.getX() >= v.getWidth() || event.getY() >= v.getHeight())));
        }
        dimWindow = builder.backgroundDark && builder.context instanceof Activity
                ? ((Activity) builder.context).getWindow() : null;
        bgDarkAlpha = builder.bgDarkAlpha;
        popupWindow.setOnDismissListener(() -> dim(1f));
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (!popupWindow.isShowing()) {
            dim(bgDarkAlpha);
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void dim(float alpha) {
        if (dimWindow != null) {
            WindowManager.LayoutParams params = dimWindow.getAttributes();
            params.alpha = alpha;
            dimWindow.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private int animationStyle = -1;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
