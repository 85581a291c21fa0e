/*
 * Stand-in for EasyFloat (com.lzf.easyfloat): a floating view over one activity, added to its
 * decor view at the given gravity and removed again by tag. A tag already showing is not shown
 * twice.
 */
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EasyFloat {
    private static final Map<String, WeakReference<View>> FLOATS = new HashMap<>();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismiss(String tag) {
        WeakReference<View> ref = FLOATS.remove(tag);
        View view = ref == null ? null : ref.get();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String tag = "default";
        private int layoutId;
        private OnInvokeView invokeView;
        private Animator animator;
        private int gravity = Gravity.TOP | Gravity.START;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Played on the view when it shows; null shows it without animation. */
        public Builder setAnimator(Animator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void show() {
            WeakReference<View> shown = FLOATS.get(tag);
            if (shown != null && shown.get() != null && shown.get().getParent() != null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View view = LayoutInflater.from(activity).inflate(layoutId, decor, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = gravity;
            // The float is added as a fixed view with no touch handling, so it cannot be dragged,
            // unlike EasyFloat, whose floats can be dragged by default.
            decor.addView(view, params);
            FLOATS.put(tag, new WeakReference<>(view));
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            if (animator != null) {
                animator.setTarget(view);
                animator.start();
            }
        }
    }
}
