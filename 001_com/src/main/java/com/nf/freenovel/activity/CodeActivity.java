/*
 * Shows the activity_code layout with no presenter, no load-state wrapper and no view setup, and
 * offers a single click handler that moves on to MainActivity.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.view.View;

import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class CodeActivity extends BaseActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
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
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    /**
     * Public with a View parameter so it can be named as an onClick handler in the layout. It
     * passes the target class to the base class's intent helper.
     */
    public void mainClick(View v) {
        intent(MainActivity.class);

    }
}
