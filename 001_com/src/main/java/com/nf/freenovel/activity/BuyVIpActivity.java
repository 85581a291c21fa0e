/*
 * Shows the VIP screen. It fits the title frame under the status bar, sets a white navigation bar,
 * and styles the title as bold black text of size 19 reading VIP. It has no presenter, no
 * load-state page and nothing to clean up.
 */
package com.nf.freenovel.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class BuyVIpActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_v_ip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        title.setText("VIP");
        // The one-argument setTextSize uses scaled pixels, so 19 follows the user's font scale.
        title.setTextSize(19);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void destoryData() {

    }
}
