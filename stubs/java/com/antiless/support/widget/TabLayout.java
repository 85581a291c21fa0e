/*
 * Stand-in for com.antiless.support.widget.TabLayout (a material TabLayout variant): a horizontal
 * strip of tabs with an indicator under the selected one. setupWithViewPager makes one tab per
 * page titled by the adapter's getPageTitle; tapping a tab selects its page and swiping a page
 * selects its tab. Reads no XML attributes.
 */
package com.antiless.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The material TabLayout is a horizontal scroll view whose scrollable mode scrolls the tabs; this
 * stub is a plain LinearLayout, so tabs wider than the strip do not scroll in any mode.
 */
public class TabLayout extends LinearLayout {
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int mode = MODE_FIXED;
    private Tab selected;
    private ViewPager viewPager;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size() && (selected == null || selected.position != position)) {
                selectTab(tabs.get(position));
            }
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        indicatorPaint.setColor(accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT ? accent.data : 0xFFFF8800);
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** MODE_FIXED shares the width equally; any other mode gives each tab its natural width. */
    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Replaces the tabs with one per page of the pager's adapter and keeps both in step. */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        selected = null;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // The tabs are built once here; the material TabLayout rebuilds them when the pager's
        // adapter changes or notifies a data change, but this stub leaves them as they are.
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(this, i, adapter.getPageTitle(i));
            tabs.add(tab);
            addView(tab.view, tabParams());
        }
        if (count > 0) {
            selectTab(tabs.get(Math.min(pager.getCurrentItem(), count - 1)));
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void selectTab(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        if (old != null) {
            old.view.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(old);
            }
        }
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View view = selected.view;
            // The indicator jumps straight to the selected tab; the material TabLayout slides it
            // and follows the pager's scroll offset.
            canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static final class Tab {
        private final TabLayout parent;
        private final int position;
        private final CharSequence text;
        private final FrameLayout view;
        private final TextView textView;

        Tab(TabLayout parent, int position, CharSequence text) {
            this.parent = parent;
            this.position = position;
            this.text = text;
            Context context = parent.getContext();
            view = new FrameLayout(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(v -> select());
            textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(15);
            textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFF333333, 0xFF888888}));
            textView.setGravity(Gravity.CENTER);
            setCustomView(null);
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        /** Shows the given view in the tab instead of its title; null brings the title back. */
        @NonNull
        public Tab setCustomView(@Nullable View customView) {
            View shown = customView != null ? customView : textView;
            if (shown.getParent() != view) {
                if (shown.getParent() != null) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
                view.removeAllViews();
                view.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            return this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
