/*
 * Shows a page the loader draws into a bitmap and turns pages on taps, horizontal drags and
 * autoTurn calls, animating each turn with a PageAnimation chosen by the page mode. Two bitmaps of
 * the same size take turns: startTurn moves the loader, draws the page it arrives at into the
 * spare bitmap and starts the animation, and endTurn swaps the two bitmaps unless the turn was
 * cancelled. computeScroll advances a released turn frame by frame, and finishTurn ends a running
 * turn at once before anything else redraws or starts a turn. Nothing draws until both setLoader
 * has run and the view has a size.
 */
package com.welmetor.glreader.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welmetor.glreader.ReadSettingManager;
import com.welmetor.glreader.page.anim.CoverAnimation;
import com.welmetor.glreader.page.anim.PageAnimation;
import com.welmetor.glreader.page.anim.SimulationAnimation;

/**
 * The reading surface shared by both readers. It shows the page the loader drew, turns pages on
 * taps (left / right zones; the centre opens the menu), drags and volume keys, and animates the
 * turn by the page mode: 0 none, 1 cover, 3 simulation (other values turn like cover).
 */
public abstract class BasePageView extends View {

    /**
     * What the reader screen hears of the touches. onTouch comes first on each touch; false
     * swallows that touch (the screen used it to close its menu).
     */
    public interface TouchCallback {
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    /**
     * Null until setLoader runs; the public entry points return early without it.
     */
    private BasePageLoader mLoader;
    private TouchCallback mTouchCallback;
    private PageAnimation mAnim;
    private int mPageMode;
    /**
     * onDraw shows mCurBitmap, and a turn draws its new page into mNextBitmap; the two are created
     * together in setUpDisplay and swapped, never copied, when a turn completes.
     */
    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;

    private final int mTouchSlop;
    private int mDownX;
    private int mDownY;
    private int mLastX;
    /**
     * Set on ACTION_DOWN when the callback's onTouch returns false; the rest of that gesture is
     * then ignored.
     */
    private boolean mSwallowed;
    /**
     * True once the finger has passed the touch slop horizontally; a gesture that never does
     * counts as a tap on ACTION_UP.
     */
    private boolean mMoved;
    private boolean mDragging;
    private boolean mDragNext;
    /**
     * Whether the latest horizontal step went against mDragNext; on release it decides whether the
     * turn completes or is undone.
     */
    private boolean mDragCancel;
    /** While the loader moves for a new turn; the turn draws the page it moves to itself. */
    private boolean mStartingTurn;

    /**
     * Battery changes and time ticks both end in a redraw unless a turn is animating, so the
     * status the loader draws stays current without breaking into a turn.
     */
    private final BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mLoader == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Converts to a percentage, e.g. level 45 of scale 200 gives 4500 / 200 = 22; a
                // scale of zero or less falls back to the raw level.
                mLoader.setBattery(scale > 0 ? level * 100 / scale : level);
            }
            if (mAnim == null || !mAnim.isRunning()) {
                refresh();
            }
        }
    };

    public BasePageView(Context context) {
        this(context, null);
    }

    public BasePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setLoader(BasePageLoader loader) {
        mLoader = loader;
        mPageMode = ReadSettingManager.getInstance().getPageMode();
        // Builds bitmaps and animation now if the view already has a size; otherwise onSizeChanged
        // does it later.
        setUpDisplay(getWidth(), getHeight());
    }

    protected void setTouchCallback(TouchCallback touchCallback) {
        mTouchCallback = touchCallback;
    }

    public void setPageMode(int pageMode) {
        // Ends any running turn so the old animation is not left half way; without a size
        // createAnimation does nothing and setUpDisplay builds it later.
        finishTurn();
        mPageMode = pageMode;
        createAnimation();
    }

    /**
     * Redraws the current page from the loader's state.
     */
    void refresh() {
        // Skipped while startTurn moves the loader: that turn draws the new page into the spare
        // bitmap itself, and drawing here would replace the page the animation starts from.
        if (mLoader == null || mCurBitmap == null || mStartingTurn) {
            return;
        }
        finishTurn();
        mLoader.drawPage(mCurBitmap);
        invalidate();
    }

    /**
     * Turns one page without a touch (volume keys); false when there is no page that way.
     */
    boolean autoTurn(boolean next) {
        if (mLoader == null || mCurBitmap == null) {
            return false;
        }
        // Starts on the bottom row at the edge the turn comes from and releases at once, so the
        // animation runs to its end by itself.
        if (!startTurn(next, getHeight() - 1)) {
            return false;
        }
        releaseTurn(false);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setUpDisplay(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurBitmap == null) {
            return;
        }
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.draw(canvas, mCurBitmap, mNextBitmap);
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Frames only advance after release; during a drag, move plus invalidate drives the
        // redraws instead.
        if (mAnim == null || !mAnim.isRunning()) {
            return;
        }
        if (mAnim.computeScroll()) {
            // The scroller has finished, so endTurn settles the bitmaps; otherwise another frame
            // is requested.
            endTurn();
        } else if (mAnim.isScrolling()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event, even before setup, so the rest of the gesture keeps coming to this
        // view.
        if (mLoader == null || mCurBitmap == null) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mMoved = false;
                mDragging = false;
                mSwallowed = mTouchCallback != null && !mTouchCallback.onTouch();
                if (!mSwallowed) {
                    // A new touch settles any turn still running, so this gesture starts from a
                    // still page.
                    finishTurn();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwallowed) {
                    break;
                }
                if (!mMoved) {
                    // Only horizontal distance counts. For example, down at x 500 and a move to
                    // 480 with slop 16 gives 20 ≥ 16, a drag towards the next page.
                    if (Math.abs(x - mDownX) < mTouchSlop) {
                        break;
                    }
                    mMoved = true;
                    mDragNext = x < mDownX;
                    mDragCancel = false;
                    // The turn is anchored at the down point; if there is no page that way,
                    // mDragging stays false and the rest of the gesture does nothing.
                    mDragging = startTurn(mDragNext, mDownX, mDownY);
                }
                if (mDragging && mAnim != null && mAnim.isRunning()) {
                    // Moving back against the turn means the reader is taking it back.
                    if (x != mLastX) {
                        // Only the latest step counts: for a next turn a step right marks cancel
                        // and a later step left clears it; an unchanged x keeps the previous
                        // value.
                        mDragCancel = mDragNext ? x > mLastX : x < mLastX;
                    }
                    mAnim.move(x, y);
                    invalidate();
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwallowed) {
                    break;
                }
                // A gesture that never passed the slop is a tap on UP and is dropped on CANCEL.
                if (!mMoved) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onTap(x, y);
                    }
                } else if (mDragging && mAnim != null && mAnim.isRunning()) {
                    releaseTurn(mDragCancel);
                }
                mDragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once.
        getContext().registerReceiver(mSystemReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mSystemReceiver);
        super.onDetachedFromWindow();
    }

    private void setUpDisplay(int width, int height) {
        if (mLoader == null || width <= 0 || height <= 0) {
            return;
        }
        // Ends a running turn first, since the bitmaps it draws are about to be replaced.
        finishTurn();
        mCurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        createAnimation();
        // The loader learns the new size before refresh draws the current page into the new
        // bitmap.
        mLoader.prepareDisplay(width, height);
        refresh();
    }

    private void onTap(int x, int y) {
        int width = getWidth();
        int height = getHeight();
        // The centre box is exclusive on all sides; at 1080 × 1920 it spans x 271 to 809 and y 641
        // to 1279.
        if (x > width / 4 && x < width * 3 / 4 && y > height / 3 && y < height * 2 / 3) {
            if (mTouchCallback != null) {
                mTouchCallback.center();
            }
            return;
        }
        // Outside the box, the right half (x ≥ width / 2) turns on and the left half turns back,
        // even above or below the box.
        boolean next = x >= width / 2;
        if (startTurn(next, y)) {
            releaseTurn(false);
        }
    }

    private boolean startTurn(boolean next, int y) {
        // Taps start the turn at the edge it comes from: x = width − 1 for next, x = 1 for
        // previous.
        return startTurn(next, next ? getWidth() - 1 : 1, y);
    }

    /**
     * Moves the loader one page and draws that page into the second bitmap; the animation then
     * shows the way from the first to the second.
     */
    private boolean startTurn(boolean next, int x, int y) {
        finishTurn();
        mStartingTurn = true;
        boolean moved = next ? mLoader.nextPage() : mLoader.prePage();
        mStartingTurn = false;
        // No page that way: nothing was drawn and no callback fires.
        if (!moved) {
            return false;
        }
        mLoader.drawPage(mNextBitmap);
        if (mTouchCallback != null) {
            if (next) {
                mTouchCallback.nextPage();
            } else {
                mTouchCallback.prePage();
            }
        }
        if (mAnim == null) {
            // Page mode none: swap at once, so the next onDraw already shows the new page.
            swapBitmaps();
        } else {
            mAnim.begin(next, x, y);
        }
        invalidate();
        return true;
    }

    private void releaseTurn(boolean cancel) {
        if (cancel) {
            // The loader undoes its move, and since endTurn does not swap on a cancelled turn, the
            // old page stays in front.
            mLoader.cancelTurn();
            if (mTouchCallback != null) {
                mTouchCallback.cancel();
            }
        }
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.release(cancel);
            invalidate();
        }
    }

    private void endTurn() {
        // An aborted turn that was never released is not cancelled, so it swaps too, matching the
        // loader, which has already moved.
        if (!mAnim.isCancel()) {
            swapBitmaps();
        }
        invalidate();
    }

    /**
     * Ends a running turn at once, as if its animation had run to the end.
     */
    private void finishTurn() {
        // Clears mDragging so later move events no longer feed the aborted animation.
        mDragging = false;
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.abort();
            endTurn();
        }
    }

    private void swapBitmaps() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    private void createAnimation() {
        // With no size, mAnim keeps its previous value; setUpDisplay calls this again once a size
        // is known.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        switch (mPageMode) {
            case ReadSettingManager.PAGE_MODE_NONE:
                mAnim = null;
                break;
            case ReadSettingManager.PAGE_MODE_SIMULATION:
                mAnim = new SimulationAnimation(getContext(), getWidth(), getHeight());
                break;
            default:
                mAnim = new CoverAnimation(getContext(), getWidth(), getHeight());
                break;
        }
    }
}
