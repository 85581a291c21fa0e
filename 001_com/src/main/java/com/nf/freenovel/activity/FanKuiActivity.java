/*
 * A feedback screen that only shows its layout: it uses no presenter and no load-state page, and
 * its lifecycle hooks are empty.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;

import com.nf.freenovel.R;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

//反馈
public class FanKuiActivity extends BaseActivity {
    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter setPresenter() {
        // Returns no presenter, so the base class has none to attach for this screen.
        return null;
    }

    @Override
    protected boolean setShowLoadSir() {
        // Returns false, so this screen is not wrapped in the loading/error/success state pages.
        return false;
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
