package com.welmetor.glreader.page.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A page turn from the current page to the next (or previous) one. It follows the finger while
 * the reader drags, then runs by itself to the end of the turn, or back when the turn was
 * cancelled.
 */
public abstract class PageAnimation {

    private static final int FULL_DURATION = 400;

    protected final int mWidth;
    protected final int mHeight;
    private final Scroller mScroller;

    protected boolean mNext;
    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;
    private boolean mRunning;
    private boolean mReleased;
    private boolean mCancel;

    protected PageAnimation(Context context, int width, int height) {
        mWidth = width;
        mHeight = height;
        mScroller = new Scroller(context, new LinearInterpolator());
    }

    /**
     * Draws the turn in progress; cur is the page turned from, target the page turned to.
     */
    public abstract void draw(Canvas canvas, Bitmap cur, Bitmap target);

    /**
     * The touch point at which the turn is complete (or, when cancel, undone).
     */
    protected abstract float[] endPoint(boolean cancel);

    public void begin(boolean next, float x, float y) {
        mScroller.forceFinished(true);
        mNext = next;
        mStartX = x;
        mStartY = y;
        mTouchX = x;
        mTouchY = y;
        mRunning = true;
        mReleased = false;
        mCancel = false;
    }

    public void move(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    /**
     * The finger is up: run on to the end of the turn, or back to its start.
     */
    public void release(boolean cancel) {
        mCancel = cancel;
        mReleased = true;
        float[] end = endPoint(cancel);
        int dx = (int) (end[0] - mTouchX);
        int dy = (int) (end[1] - mTouchY);
        int duration = Math.max(100, FULL_DURATION * Math.abs(dx) / mWidth);
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, dy, duration);
    }

    /**
     * Advances the running turn; true once it has just come to its end.
     */
    public boolean computeScroll() {
        if (!mRunning || !mReleased) {
            return false;
        }
        if (mScroller.computeScrollOffset()) {
            mTouchX = mScroller.getCurrX();
            mTouchY = mScroller.getCurrY();
        }
        if (mScroller.isFinished()) {
            mRunning = false;
            return true;
        }
        return false;
    }

    public void abort() {
        mScroller.forceFinished(true);
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public boolean isScrolling() {
        return mRunning && mReleased;
    }

    public boolean isCancel() {
        return mCancel;
    }
}
