/*
 * Shows one help question: a title and an HTML body taken from the launching intent, under the
 * fixed heading "具体场景". No presenter or LoadSir state is used. onResolved does nothing, while
 * onUnresolved opens the feedback screen and closes this one.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class QuestionActivity extends BaseActivity<BasePresenter<ReadContract.View>> {

    @BindView(R.id.question_titleTv)
    TextView mLittleTitleTv;
    @BindView(R.id.question_detailTv)
    TextView mContentDetailTv;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        // Either extra may be missing; the checks below then leave that view with its layout text.
        String contentDetail = getIntent().getStringExtra("contentDetail");
        String titleDetail = getIntent().getStringExtra("titleDetail");

        if (!TextUtils.isEmpty(titleDetail)) {
            mLittleTitleTv.setText(titleDetail);
        }

        if (!TextUtils.isEmpty(contentDetail)) {
            // The body is parsed as HTML, so tags such as <b> or <br> show as formatting rather
            // than as raw text.
            Spanned spanned = Html.fromHtml(contentDetail);
            mContentDetailTv.setText(spanned);
        }
        title.setText("具体场景");
    }

    /**
     * Left empty: answering that the problem is solved keeps the user on this screen.
     */
    public void onResolved(View view) {
    }

    /**
     * Opens FeedBackActivity through the base helper, then finishes so that Back does not return
     * here.
     */
    public void onUnresolved(View view) {
        intent(FeedBackActivity.class);
        finish();
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

}
