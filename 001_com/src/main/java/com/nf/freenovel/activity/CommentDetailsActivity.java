/*
 * Shows one book review in detail. initView uses ImmersionBar to keep the title bar clear of the
 * status bar and sets the title. It then reads a serialized BookEvaluateBean.DataBean stored under
 * the extra key "db". When that object is present, its portrait, nickname, score, text and like
 * count fill the bound views. When it is absent, the views keep whatever the layout gives them.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hedgehog.ratingbar.RatingBar;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;

public class CommentDetailsActivity extends BaseActivity<BasePresenter<ReadContract.View>> {

    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.detail_icon)
    ImageView mIconIv;
    @BindView(R.id.icon_name)
    TextView mIconNameTv;
    @BindView(R.id.detail_star)
    RatingBar mStarView;
    @BindView(R.id.detail_content)
    TextView mDetailTv;
    @BindView(R.id.detail_timeTv)
    TextView mDetailTimeTv;
    @BindView(R.id.pointCount)
    TextView mPointCountTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_details;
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
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(titleBar)                  //解决状态栏和布局重叠问题，任选其一
                .navigationBarColor(R.color.white)     //导航栏颜色，不写默认为黑色
                .init();
        title.setText("详情");
        // The cast needs the sender to put exactly this type under "db"; any other Serializable
        // stored there throws ClassCastException here.
        BookEvaluateBean.DataBean db = (BookEvaluateBean.DataBean) getIntent().getSerializableExtra("db");
        if (db != null) {
            // Glide loads the portrait asynchronously, and CircleCrop trims it to a circle before
            // it reaches mIconIv.
            Glide.with(this)
                    .load(db.getPortrait())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mIconIv);

            mIconNameTv.setText(db.getNickname());
            // Disabling clicks makes the star bar display-only, so a touch can't change the shown
            // score.
            mStarView.setmClickable(false);
            // The score is cast to float for the rating bar; a score of 4 becomes 4.0 stars.
            mStarView.setStar((float) db.getScore());
            mDetailTv.setText(db.getContent());
            // Appending an empty string turns the count into text. TextView.setText with a bare
            // int would be read as a string resource id instead.
            mPointCountTv.setText(db.getFabulousNumber() + "");//点赞数
        }
    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }
}
