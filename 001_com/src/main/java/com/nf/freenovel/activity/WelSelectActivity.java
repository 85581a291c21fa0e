/*
 * First-run screen where the user picks a reading preference or skips, then moves on to
 * MainActivity. A Handler drives a countdown: message 1 ticks once a second and updates the skip
 * button, message 2 opens MainActivity at once; both routes clear the handler's queue and finish.
 * Picking an option saves it under "like" in MySp, and a non-empty saved value makes initView open
 * MainActivity immediately.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MySp;

public class WelSelectActivity extends BaseActivity<BasePresenter<ReadContract.View>> {

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void destoryData() {
        // Removes queued countdown ticks (what == 1).
        handler.removeMessages(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wel_select;
    }

    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_boy)
    ImageView btnBoy;
    @BindView(R.id.btn_girl)
    ImageView btnGirl;
    @BindView(R.id.boySamllImage)
    ImageView boySmallIv;
    @BindView(R.id.girlSamllImage)
    ImageView girlSmallIv;
    @BindView(R.id.boyRl)
    RelativeLayout boyRl;
    @BindView(R.id.girlRl)
    RelativeLayout girlRl;


    @Override
    protected void onLoadSirReload() {
    }

    /**
     * The first tick is sent with no delay, so the label shows "跳转 5" at once, then 4 to 1 one
     * second apart; the tick that brings the value to 0, about five seconds after start, opens
     * MainActivity.
     */
    int countdown = 6;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                countdown -= 1;
                if (countdown <= 0) {
                    // The whole queue is cleared before navigating so no pending tick or message 2
                    // starts a second navigation.
                    handler.removeCallbacksAndMessages(null);
                    toMainActivity();
                    return true;
                } else {
                    btnSkip.setText("跳转 " + countdown);
                    handler.sendEmptyMessageDelayed(1, 1 * 1000);/*一秒执行一次*/
                }
            } else if (msg.what == 2) {
                handler.removeCallbacksAndMessages(null);
                toMainActivity();
            }
            return false;
        }
    });

    @Override
    protected void initView(Bundle savedInstanceState) {

        String like = MySp.getString(this, "like");
        if (like != null&&!like.isEmpty()){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }

        // The swipe-back gesture is turned off on this screen.
        getSwipeBackLayout().setEnableGesture(false);

        // Draws both arrow images above their sibling views within their parents.
        boySmallIv.bringToFront();
        girlSmallIv.bringToFront();


        btnBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeArrow(false);
            }
        });
        btnGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeArrow(true);
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnable();
                handler.sendEmptyMessage(2);
            }
        });
        handler.sendEmptyMessage(1);

    }

    /**
     * Disables all three buttons so that once a choice or skip is made no second one can be
     * queued.
     */
    private void setEnable() {
        btnBoy.setEnabled(false);
        btnBoy.setClickable(false);
        btnGirl.setEnabled(false);
        btnGirl.setClickable(false);
        btnSkip.setEnabled(false);
        btnSkip.setClickable(false);

    }

    /**
     * Highlights the chosen arrow, resets the other, saves "女生" or "男生" under "like", then stops
     * the countdown and opens MainActivity after 300 ms.
     */
    private void changeArrow(boolean isGil) {
        setEnable();
        if (isGil) {
            girlSmallIv.setBackgroundResource(R.mipmap.red_arrow);
            boySmallIv.setBackgroundResource(R.mipmap.normal_arow);
        } else {
            boySmallIv.setBackgroundResource(R.mipmap.bluearrow);
            girlSmallIv.setBackgroundResource(R.mipmap.normal_arow);
        }
        MySp.putString(this,"like",isGil ? "女生":"男生");
        // Countdown ticks are removed first so a tick reaching 0 during the 300 ms wait cannot
        // navigate too.
        handler.removeMessages(1);
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessageDelayed(message, 300);
    }

    private void toMainActivity() {
        startActivity(new Intent(WelSelectActivity.this, MainActivity.class));
        finish();
    }
}
