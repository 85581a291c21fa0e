package com.nf.freenovel.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.nf.freenovel.R;

/**
 * 空数据页面 with its text in R.id.tv_empty; a tap on it reloads.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
