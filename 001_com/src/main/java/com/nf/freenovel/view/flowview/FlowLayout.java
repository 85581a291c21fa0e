/*
 * Places children in rows from left to right and wraps to a new row when the next child's width
 * plus margins would pass the available width. onMeasure and onLayout walk the children with the
 * same wrapping rule, so the measured rows are the placed rows, and with the limit on both stop at
 * the same child. GONE children take no space. Layout params are kept as MarginLayoutParams, so
 * each child's margins count toward its slot.
 */
package com.nf.freenovel.view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * Children use MarginLayoutParams. With setLimit(true) only the first LIMIT_LINE_COUNT lines are
 * measured and shown.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Lines shown while the limit is on.
     */
    private static final int LIMIT_LINE_COUNT = 2;

    /**
     * When true, rows past LIMIT_LINE_COUNT are neither measured nor given space.
     */
    private boolean isLimit = false;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns the line limit on or off.
     */
    public void setLimit(boolean limit) {
        if (isLimit != limit) {
            isLimit = limit;
            // The row count changes the measured height, so a new measure pass is needed.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Without an upper bound on the width everything goes into one line.
        int lineMax = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Passing 0 used space lets each child be as wide as the whole layout, since overflow
            // is handled by wrapping, not by shrinking.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 puts a child wider than lineMax on a row of its own instead of leaving
            // an empty row. Example with lineMax 300: children of 120, 120 and 120 give rows of
            // 240 and 120.
            if (lineWidth > 0 && lineWidth + childWidth > lineMax) {
                if (isLimit && lines >= LIMIT_LINE_COUNT) {
                    // The row that did not fit is dropped, so the height counts only the allowed
                    // rows.
                    break;
                }
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is added only here, because rows are closed only when a child overflows.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();

        // resolveSize keeps the content size under AT_MOST, up to the given limit, and uses it as
        // is under UNSPECIFIED.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : resolveSize(width, widthMeasureSpec),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineMax = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        boolean hidden = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once hidden is set it stays set, so every later child is hidden even if it would
            // fit, which matches the break in onMeasure.
            if (!hidden && lineWidth > 0 && lineWidth + childWidth > lineMax) {
                if (isLimit && lines >= LIMIT_LINE_COUNT) {
                    hidden = true;
                } else {
                    top += lineHeight;
                    lines++;
                    lineWidth = 0;
                    lineHeight = 0;
                }
            }
            if (hidden) {
                // Children past the last allowed line get no room.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Children sit at the row's top plus their own top margin, so rows are not vertically
            // centred.
            int cl = left + lineWidth + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain params become MarginLayoutParams with zero margins and keep their width and
        // height.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes ViewGroup convert incoming params through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold for
        // children added through addView.
        return p instanceof MarginLayoutParams;
    }
}
