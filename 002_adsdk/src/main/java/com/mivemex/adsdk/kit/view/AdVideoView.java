/*
 * Plays a video ad from a URI and reports viewEvent, clickEvent and errorEvent to subclasses.
 * Playback starts as soon as the view is built, with the view fully transparent on API 11 and up.
 * Once the player is prepared, a timer waits viewDelay ms. Unless an error has already been
 * reported, it then posts viewEvent to the UI thread and only afterwards installs the tap
 * listener, so taps before the view event are not reported as clicks. The timer thread and the
 * error callback share the isViewOrError flag.
 */
package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract  class AdVideoView extends VideoView {

    private int viewDelay = 500;
    /**
     * Set only by the error callback; the timer reads it to skip the view event after a failure.
     */
    private AtomicBoolean isViewOrError = new AtomicBoolean(false);

    public abstract void viewEvent();

    public abstract void clickEvent();

    public abstract void errorEvent();

    private AdVideoView(Context context) {
        super(context);
    }

    public AdVideoView(String src, Context ctx) {
        super(ctx);
        init(src);
    }

    private void init(String src) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {    // API 11
            setAlpha(0);
         }

        final AdVideoView view = this;
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isViewOrError.get()) {
                            // The view event and listener setup are posted because the Timer runs
                            // on its own thread, not the UI thread.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    viewEvent();
                                    view.setOnTouchListener(new OnTouchListener() {
                                        private long mDownTime, mUpTime;
                                        private float mDownPosX, mUpPosX, mDownPosY, mUpPosY;

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                    // for judging click action
                                                    mDownPosX = event.getX();
                                                    mDownPosY = event.getY();
                                                    mDownTime = System.nanoTime();
                                                    break;
                                                case MotionEvent.ACTION_UP:
                                                    mUpPosX = event.getX();
                                                    mUpPosY = event.getY();
                                                    mUpTime = System.nanoTime();
                                                    // Uses the same tap rule as the web ad: an up event
                                                    // within 0.5 s of the down and less than 20 px away
                                                    // on each axis. For example, a 15 px drag over 0.2 s
                                                    // is a tap, but a 25 px drag is not.
                                                    if (mUpTime - mDownTime < 500000000 && Math.abs(mUpPosX - mDownPosX) < 20 && Math.abs(mUpPosY - mDownPosY) < 20) {
                                                        view.clickEvent();
                                                        // A tap returns false so the up event reaches the
                                                        // VideoView itself, while every other event returns
                                                        // true and is consumed.
                                                        return false;
                                                    }
                                                    break;
                                                case MotionEvent.ACTION_MOVE:
                                                    break;
                                            }
                                            return true;
                                        }
                                    });
                                }
                            });
                        }
                    }
                },viewDelay);
            }
        });

        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isViewOrError.set(true);
                errorEvent();
                // Returning true marks the error as handled, so VideoView does not run its own
                // error handling.
                return true;
            }
        });

        setVideoURI(Uri.parse(src));

        start();
        requestFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
