package com.nf.freenovel.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.nf.freenovel.R;

/**
 * 加载出错页面; a tap on it reloads.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
