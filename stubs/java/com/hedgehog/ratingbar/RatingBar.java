/*
 * Stand-in for the hedgehog RatingBar: five stars in half steps, on the platform RatingBar. A tap
 * or drag sets the stars and reports them; setmClickable(false) makes it show-only.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(0.5f);
        super.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser && onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        });
    }

    public void setStar(float starCount) {
        setRating(starCount);
    }

    public void setmClickable(boolean clickable) {
        setIsIndicator(!clickable);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
