/*
 * Lets the user choose between two reading-preference panels and remembers the choice. On start it
 * reads the "like" key from MySp and highlights the matching arrow. Tapping either panel does four
 * things: it swaps the arrows, saves the label locally, asks PersonPreferencePresenter to send a
 * code for the current user ("0" from the boy panel, "1" from the girl panel), and queues a
 * message that finishes the screen 300 ms later. The presenter is attached in initView and
 * detached in destoryData. onResult is empty, so the screen closes on the timer whatever the
 * request returns.
 */
package com.nf.freenovel.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.PersonPreferenceContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.PersonPreferencePresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MySp;

public class EyeActivity extends BaseActivity<BasePresenter<ReadContract.View>>
        implements PersonPreferenceContract.IView {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_boy)
    ImageView btnBoy;
    @BindView(R.id.boyRl)
    RelativeLayout boyRl;
    @BindView(R.id.boySamllImage)
    ImageView boySmallIv;
    @BindView(R.id.btn_girl)
    ImageView btnGirl;
    @BindView(R.id.girlRl)
    RelativeLayout girlRl;
    @BindView(R.id.girlSamllImage)
    ImageView girlSmallIv;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;

    private PersonPreferencePresenter personPreferencePresenter;

    /**
     * Any message on this handler closes the screen. The constructor without a Looper binds the
     * handler to the creating thread's looper, here the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finish();
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eye;
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(titleBar)                  //解决状态栏和布局重叠问题，任选其一
                .navigationBarColor(R.color.white)     //导航栏颜色，不写默认为黑色
                .init();
        BitmapFactory.decodeResource(getResources(), R.drawable.bg_wel_select_girl);
        BitmapFactory.decodeResource(getResources(), R.drawable.bg_wel_select_boy);
        personPreferencePresenter = new PersonPreferencePresenter();
        personPreferencePresenter.attchView(this);

        // An absent or empty "like" value leaves both arrows as the layout sets them.
        if (!TextUtils.isEmpty(MySp.getString(this, "like"))) {
            // Only the exact girl label lights the red arrow; any other non-empty value is treated
            // as the boy choice.
            if (MySp.getString(this, "like").equals("女生")) {
                // Context.getDrawable(int) exists only from API 21, hence the version check. Below
                // that level the arrow stays unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    girlSmallIv.setBackground(getDrawable(R.mipmap.red_arrow));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    boySmallIv.setBackground(getDrawable(R.mipmap.bluearrow));
                }
            }

        }
        title.setText("阅读偏好");
        boyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false selects the boy side.
                changeArrow(false);

                // The code sent to the presenter is "0" here and "1" for the girl panel, while the
                // local store keeps the text label instead.
                personPreferencePresenter.setPersonPreference(((App) getApplication()).getCurrentUserId(),"0");
            }
        });

        girlRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeArrow(true);

                personPreferencePresenter.setPersonPreference(((App) getApplication()).getCurrentUserId(),"1");
            }
        });


    }

    /**
     * Sets both arrows on every call, so switching sides also clears the earlier highlight. It
     * then stores the label and schedules the finish 300 ms later. Tapping twice inside that
     * window queues two messages, and the first to fire closes the screen.
     */
    private void changeArrow(boolean changeToGril) {
        if (changeToGril) {
            //1 去切换ui
            girlSmallIv.setBackground(ContextCompat.getDrawable(this, R.mipmap.red_arrow));
            boySmallIv.setBackground(ContextCompat.getDrawable(this, R.mipmap.normal_arow));
        } else {
            boySmallIv.setBackground(ContextCompat.getDrawable(this, R.mipmap.bluearrow));
            girlSmallIv.setBackground(ContextCompat.getDrawable(this, R.mipmap.normal_arow));
        }
        //2 去sp里面吧值保存下
        MySp.putString(this, "like", changeToGril ? "女生" : "男生");
        //3 300ms后去finish
        handler.sendMessageDelayed(handler.obtainMessage(), 300);
    }

    /**
     * The filter is applied when the view draws; the bitmap itself is not changed, so removing the
     * filter restores the original colours.
     */
    private void setGrayImage(ImageView imageView, Bitmap bitmap, float saturation) {
        // 设置灰度
        ColorMatrix colorMatrix = new ColorMatrix();
        //设置饱和度 0将产生灰度图像，1被认为是正常的，大于1时产生饱和的图像。
        colorMatrix.setSaturation(saturation);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(colorMatrix);
        imageView.setImageBitmap(bitmap);
        imageView.setColorFilter(cmcf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate returns, so the views must be in the window by then
        // for the lookups to succeed.
        ButterKnife.bind(this);

    }

    @Override
    protected void destoryData() {
        // The null check covers teardown before initView has created the presenter.
        if (personPreferencePresenter != null)
            personPreferencePresenter.dettchView();

    }

    /**
     * Slides the other panel right by one btnBoy width over 1000 ms, lighting the chosen arrow
     * when the slide starts. When it ends, it hides that panel, saves the label and finishes the
     * screen.
     */
    private void startAmimal(final boolean isGril) {
        // Offsets are in pixels from the view's own position. The width is read now, so a btnBoy
        // that has not been laid out yet gives 0 and no visible movement.
        Animation animation = new TranslateAnimation(0, btnBoy.getWidth(), 0, 0);
        animation.setDuration(1000);
        // A repeat count of 0 plays the slide once.
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isGril) {
                    girlSmallIv.setBackground(getDrawable(R.mipmap.red_arrow));
                } else {
                    boySmallIv.setBackground(getDrawable(R.mipmap.bluearrow));
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isGril) {
                    boyRl.setVisibility(View.GONE);
                } else {
                    girlRl.setVisibility(View.GONE);
                }
                //保存在sp里面
                MySp.putString(EyeActivity.this, "like", isGril ? "女生" : "男生");
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (isGril) {
            // Choosing girl animates the boy panel away, and choosing boy animates the girl panel
            // away.
            boyRl.startAnimation(animation);

        } else {
            girlRl.startAnimation(animation);
        }
    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    public void onResult(boolean isSuccess) {
    }
}
