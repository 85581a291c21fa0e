/*
 * Stand-in for LoadSir: puts a frame in the target's place, holding the target and, above it, the
 * page of the current state.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final LoadSir loadSir;
    private final FrameLayout frame;
    private final View content;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, Transport> transports = new HashMap<>();
    private View statePage;
    private Class<? extends Callback> state;

    /**
     * The convertor given to LoadSir.register never reaches this service, so it is ignored here
     * and there is no showWithConvertor, unlike LoadSir.
     */
    LoadService(LoadSir loadSir, Object target, Callback.OnReloadListener listener) {
        this.loadSir = loadSir;
        this.listener = listener;
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        }
        frame = new FrameLayout(content.getContext());
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(content);
        if (parent != null) {
            parent.removeView(content);
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            parent.addView(frame, index, lp);
        }
    }

    /**
     * This stub changes the views on whatever thread calls it, while LoadSir posts the change to
     * the main thread when it is called from another thread.
     */
    public void showCallback(Class<? extends Callback> state) {
        this.state = state;
        if (statePage != null) {
            frame.removeView(statePage);
            statePage = null;
        }
        if (state == SuccessCallback.class) {
            content.setVisibility(View.VISIBLE);
            return;
        }
        for (Callback callback : loadSir.callbacks) {
            if (callback.getClass() == state) {
                statePage = callback.createView(frame.getContext(), frame, listener);
                Transport transport = transports.get(state);
                if (transport != null) {
                    transport.order(frame.getContext(), statePage);
                }
                frame.addView(statePage);
                content.setVisibility(View.INVISIBLE);
                return;
            }
        }
        throw new IllegalArgumentException(state.getSimpleName() + " is not added to LoadSir");
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /** The frame to use in the target's place when the target had no parent yet (a fragment's root). */
    public FrameLayout getLoadLayout() {
        return frame;
    }

    public LoadService setCallBack(Class<? extends Callback> state, Transport transport) {
        transports.put(state, transport);
        if (statePage != null && this.state == state) {
            transport.order(frame.getContext(), statePage);
        }
        return this;
    }
}
