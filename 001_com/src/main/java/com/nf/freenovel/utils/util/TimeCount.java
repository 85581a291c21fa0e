package com.nf.freenovel.utils.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：the button shows the seconds left as "Ns" while counting, and "重新获取" when done.
 */
public class TimeCount extends CountDownTimer {

    private final Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
    }
}
