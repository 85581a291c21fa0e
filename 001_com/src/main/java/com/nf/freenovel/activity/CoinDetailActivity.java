/*
 * Displays the activity_coin_detail layout and nothing more: every lifecycle hook from the base
 * activity is empty, load-state display is off and no presenter is created.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;

import com.nf.freenovel.R;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class CoinDetailActivity extends BaseActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected BasePresenter setPresenter() {
        // Returning null leaves the base activity with no presenter.
        return null;
    }


}
