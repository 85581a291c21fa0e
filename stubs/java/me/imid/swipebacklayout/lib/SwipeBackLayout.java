/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not served on androidx): wraps an
 * activity's content; a drag that starts at a tracked edge and crosses a third of the width
 * closes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;

    private final Activity activity;
    private boolean enableGesture = true;
    private int edges = EDGE_LEFT;
    private float downX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
    }

    /** Moves the decor view's content into this layout. */
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    private boolean atEdge(float x) {
        float edgeSize = 20 * getResources().getDisplayMetrics().density;
        return ((edges & EDGE_LEFT) != 0 && x <= edgeSize)
                || ((edges & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = atEdge(ev.getX()) ? ev.getX() : -1;
        }
        return downX >= 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || downX < 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        // While dragging, the content stays in place here, and on release the activity finishes at
        // once. The library slides the content with the finger and also accepts a fast fling. A
        // drag in either direction from a tracked edge counts here.
        if (action == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > getWidth() / 3f) {
            downX = -1;
            activity.finish();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downX = -1;
        }
        return true;
    }
}
