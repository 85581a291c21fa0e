/*
 * Screen that only inflates activity_welfare_center. Every BaseActivity hook is empty or returns a
 * default: no presenter, no LoadSir layer, and nothing set up or released.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;

import com.nf.freenovel.R;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class WelfareCenterActivity extends BaseActivity {
    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void destoryData() {

    }
}
