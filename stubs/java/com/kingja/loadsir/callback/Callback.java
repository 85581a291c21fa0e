/*
 * Stand-in for LoadSir (com.kingja.loadsir, not served): one state page (loading, error, empty)
 * drawn over a registered target. A tap on the page asks the target to reload, unless
 * onReloadEvent takes it.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page; 0 for none. */
    protected abstract int onCreateView();

    /** Returns true when a tap on the page is handled here and no reload follows. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View createView(Context context, ViewGroup parent, final OnReloadListener listener) {
        final View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && listener != null) {
                listener.onReload(v);
            }
        });
        return view;
    }
}
