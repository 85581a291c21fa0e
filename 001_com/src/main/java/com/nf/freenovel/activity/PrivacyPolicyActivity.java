/*
 * Shows the user agreement or the privacy terms inside a WebView that is created in code and
 * placed into a container from the layout. The "key" extra in the launching intent chooses the
 * title; both choices load the same bundled asset page. No presenter or LoadSir state is used, and
 * onDestroy detaches the WebView and then destroys it.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    private WebView web_view;

    private FrameLayout web_view_container;

    private final String LANGUAGE_CN = "zh-CN";

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;

    /**
     * Log tag named after the class.
     */
    private final static String TAG = "PrivacyPolicyActivity";

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    private void initView() {
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        web_view_container = findViewById(R.id.web_view_container);
        // Built with the application context rather than this activity, then sized to fill the
        // container it is added to below.
        web_view = new WebView(getApplicationContext());
        // Passing true clears the disk cache as well as the memory cache before loading.
        web_view.clearCache(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(params);
        WebSettings web_settings = web_view.getSettings();
        web_settings.setJavaScriptEnabled(true);
        web_settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A wide viewport together with overview mode makes the page start zoomed out to the
        // screen width; pinch zoom stays on with the on-screen zoom buttons hidden.
        web_settings.setUseWideViewPort(true);
        web_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_settings.setDisplayZoomControls(false);
        web_settings.setJavaScriptEnabled(true);
        web_settings.setAllowFileAccess(true);//设置可以访问文件
        web_settings.setBuiltInZoomControls(true);//设置支持缩放
        web_settings.setSupportZoom(true);
        web_settings.setLoadWithOverviewMode(true);
        web_settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);

        // The intent must carry extras holding "key"; if either is missing, the lines below throw
        // a NullPointerException.
        Bundle bundle = getIntent().getExtras();


        String key = bundle.getString("key");


        // Only the exact value "userAgreement" selects the agreement title; any other value gets
        // the privacy title, and both branches load the same file.
        if (key.equals("userAgreement")) {
            title.setText("用户协议");
            web_view.loadUrl("file:///android_asset/agreement.html");
        } else {
            title.setText("隐私条款");
            web_view.loadUrl("file:///android_asset/agreement.html");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before destroy so it is no longer attached to
        // the view tree.
        web_view_container.removeAllViews();
        web_view.destroy();
    }

}
