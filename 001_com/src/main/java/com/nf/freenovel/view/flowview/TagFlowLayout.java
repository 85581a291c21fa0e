/*
 * Builds one checkable container per adapter item and tracks which positions are selected.
 * setAdapter registers a change listener, and both it and every notifyDataChanged run
 * changeAdapter. That call drops all children and the selection and rebuilds the containers in
 * adapter order, so each child index equals its item position. A click lands on the container:
 * doSelect updates the checked state and mSelectedView and calls the adapter's onSelected or
 * unSelected, and only then is the click listener told, so it sees the new state.
 */
package com.nf.freenovel.view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A click selects or deselects the tag, then goes to the
 * OnTagClickListener; a long click goes to the OnLongClickListener. setMaxSelectCount bounds the
 * selection: 1 makes a new click replace the selected tag, 0 turns selection off, a negative count
 * (the default) allows any number. A selected tag's view has the checked state, so a selector with
 * state_checked styles it.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    /**
     * Holds the selected positions in the order they were selected; with a limit of 1 it holds at
     * most one, which doSelect replaces.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnLongClickListener mOnLongClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        // The adapter must not be null.
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // The selection is cleared without unSelected calls for the removed views.
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // The tag's own layout params (with their margins) go to the container, which is the
            // child of this layout; the tag fills the container.
            if (tagView.getLayoutParams() != null) {
                // Copies the tag's params into a new MarginLayoutParams, keeping the margins when
                // they are MarginLayoutParams.
                tagViewContainer.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // A tag with no params gets 5 dp on each side; at density 3, dip2px gives 15 px.
                int margin = dip2px(5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // Set after the copy, so the tag fills its container whatever size it asked for.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The container takes the clicks and the tag shows the container's checked state.
            tagView.setDuplicateParentStateEnabled(true);
            tagView.setClickable(false);
            tagView.setLongClickable(false);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            // Captured for each item so each listener reports its own position.
            final int position = i;
            tagViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(((TagView) v).getTagView(), position, TagFlowLayout.this);
                    }
                }
            });
            tagViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongClickListener == null) {
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                    mOnLongClickListener.onLongClick(((TagView) v).getTagView(), position);
                    return true;
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 0) {
                return;
            }
            // Example with a limit of 1: tag 2 is selected, and a click on tag 4 unchecks 2 and
            // checks 4.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // Single choice: the new tag replaces the selected one.
                Integer preIndex = mSelectedView.iterator().next();
                setChildChecked(preIndex, false);
                mSelectedView.remove(preIndex);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            setChildChecked(position, true);
            mSelectedView.add(position);
        } else {
            setChildChecked(position, false);
            // Set has no remove(int), so position is boxed and removed as a value, not as an
            // index.
            mSelectedView.remove(position);
        }
    }

    @SuppressWarnings("unchecked")
    private void setChildChecked(int position, boolean checked) {
        // Relies on the child index being equal to the adapter position, as changeAdapter adds the
        // containers in order.
        TagView view = (TagView) getChildAt(position);
        view.setChecked(checked);
        if (checked) {
            mTagAdapter.onSelected(position, view.getTagView());
        } else {
            mTagAdapter.unSelected(position, view.getTagView());
        }
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 to round to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5, which casts
        // to 14.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds one tag view and carries the checked state for it.
     */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        View getTagView() {
            // The tag is the container's only child, added in changeAdapter.
            return getChildAt(0);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved for state_checked, which mergeDrawableStates writes into.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (isChecked != checked) {
                isChecked = checked;
                // Rebuilds the drawable state; the tag view duplicates its parent's state, so it
                // restyles as well.
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
