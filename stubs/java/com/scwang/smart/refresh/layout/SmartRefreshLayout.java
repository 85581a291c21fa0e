/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart.refresh; the served 2.x is built on the old
 * support library): holds one content view. Pulling down while the content is at its top
 * refreshes, pulling up while it is at its end loads more, and with auto load-more reaching the
 * end by scrolling loads more too. A text header and footer show the state. Reads no XML
 * attributes.
 */
package com.scwang.smart.refresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library's layout, this stub takes no nested-scroll calls from its content, so only
 * intercepted touches start a pull. Its header and footer are fixed text views that cannot be
 * swapped for other header or footer views.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int triggerHeight;
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean headerTranslationContent = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = NONE;
    /** Offset of the content: above 0 pulled down, below 0 pulled up. */
    private float spinner;
    private float downY;
    /** 1 while pulling down, -1 while pulling up. */
    private int dragging;
    private boolean wasAtEnd;
    /** The content as inflated: the view whose scroll position decides what a pull does. */
    private View scrollView;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = stateText(context);
        footer = stateText(context);
    }

    private static TextView stateText(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF666666);
        view.setTextSize(14);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = content();
        if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    onContentScrolled();
                }
            });
        } else if (scrollView != null && Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onContentScrolled());
        }
        addView(header);
        addView(footer);
        updateTexts();
    }

    /** With auto load-more, arriving at the end of the content by scrolling loads more. */
    private void onContentScrolled() {
        boolean atEnd = scrollView.canScrollVertically(-1) && !scrollView.canScrollVertically(1);
        if (atEnd && !wasAtEnd && enableAutoLoadMore && dragging == 0) {
            autoLoadMore();
        }
        wasAtEnd = atEnd;
    }

    /** The content child; looked up each time, since LoadSir may wrap it in a frame. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int stateWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int stateHeight = MeasureSpec.makeMeasureSpec(triggerHeight, MeasureSpec.EXACTLY);
        header.measure(stateWidth, stateHeight);
        footer.measure(stateWidth, stateHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        View content = content();
        int bottom = content == null ? top : top + content.getMeasuredHeight();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), bottom);
        }
        header.layout(left, top - triggerHeight, right, top);
        footer.layout(left, bottom, right, bottom + triggerHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY() - downY)) {
                    float offset = (ev.getY() - downY) / 2;
                    moveSpinner(dragging > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    dragging = 0;
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    boolean started = up && (spinner >= triggerHeight ? autoRefresh()
                            : spinner <= -triggerHeight && autoLoadMore());
                    if (!started) {
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull once the finger has moved past the touch slop towards a free edge. */
    private boolean startDrag(float dy) {
        if (dragging == 0 && state == NONE && scrollView != null) {
            if (dy > touchSlop && enableRefresh && !scrollView.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && enableLoadMore && !scrollView.canScrollVertically(1)) {
                dragging = -1;
            }
            if (dragging != 0) {
                downY += dragging * touchSlop;
                if (animator != null) {
                    animator.cancel();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging != 0;
    }

    /** Shows the refreshing header and calls the refresh listener, as a released pull does. */
    public boolean autoRefresh() {
        if (state != NONE || !enableRefresh || refreshListener == null) {
            return false;
        }
        state = REFRESHING;
        animateSpinner(triggerHeight);
        refreshListener.onRefresh(this);
        return true;
    }

    /** Shows the loading footer and calls the load-more listener, as a released pull does. */
    public boolean autoLoadMore() {
        if (state != NONE || !enableLoadMore || noMoreData || loadMoreListener == null) {
            return false;
        }
        state = LOADING;
        animateSpinner(-triggerHeight);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void moveSpinner(float value) {
        spinner = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value > 0 && !headerTranslationContent ? 0 : value);
        }
        header.setTranslationY(Math.max(value, 0));
        footer.setTranslationY(Math.min(value, 0));
        updateTexts();
    }

    private void animateSpinner(float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(spinner, to).setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((float) a.getAnimatedValue()));
        animator.start();
    }

    private void updateTexts() {
        header.setText(state == REFRESHING ? "正在刷新..." : spinner >= triggerHeight ? "释放立即刷新" : "下拉可以刷新");
        footer.setText(noMoreData ? "没有更多数据了" : state == LOADING ? "正在加载..."
                : spinner <= -triggerHeight ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateTexts();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a listener also enables load-more unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = NONE;
            // The header collapses at once here, whereas the library first shows a finished state
            // briefly and then springs back.
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = NONE;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }
}
