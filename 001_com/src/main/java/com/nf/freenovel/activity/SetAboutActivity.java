/*
 * Shows the about screen. initView sets the title, writes a fixed version string and fits the
 * title bar under the status bar. The two click handlers open PrivacyPolicyActivity, passing a
 * "key" extra of userAgreement or privacyAgreement respectively.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class SetAboutActivity extends BaseActivity<BasePresenter<ReadContract.View>> {


    @BindView(R.id.about_version)
    TextView versionTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        // No presenter is created, since this screen makes no requests.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binds the @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_about;
    }

    @Override
    protected boolean setShowLoadSir() {
        // No load-state pages are shown, so onLoadSirReload does nothing.
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("设置");
        versionTv.setText("版本v2.0.20");
        //状态栏适配
        ImmersionBar.with(this)
                .titleBar(titleBar)//解决导航栏与布局重叠问题，解决透明导航栏和不透明导航栏布局不至于学伤
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void destoryData() {
    }

    public void userAgreement(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("key", "userAgreement");
        intent(PrivacyPolicyActivity.class, bundle);
    }

    public void privacyAgreement(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("key", "privacyAgreement");
        intent(PrivacyPolicyActivity.class, bundle);
    }
}
