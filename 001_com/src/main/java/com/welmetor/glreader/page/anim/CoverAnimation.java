/*
 * Draws the cover turn by offsetting one whole bitmap horizontally over the other, with a narrow
 * shadow along its right edge, and gives PageAnimation the touch point where the turn ends.
 */
package com.welmetor.glreader.page.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

/**
 * Cover turn (覆盖): turning on, the current page slides away to the left over the next one;
 * turning back, the previous page slides in from the left over the current one.
 */
public class CoverAnimation extends PageAnimation {

    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});
    private final int mShadowWidth;

    public CoverAnimation(Context context, int width, int height) {
        super(context, width, height);
        // For example, width 1080 gives a 30-pixel shadow.
        mShadowWidth = Math.max(1, width / 36);
    }

    @Override
    public void draw(Canvas canvas, Bitmap cur, Bitmap target) {
        float dx = mTouchX - mStartX;
        float offset;
        if (mNext) {
            // Only leftward travel moves the page; e.g. width 1080, start 1079, touch 500 gives
            // offset −579 and edge 501.
            offset = Math.min(0, dx);
            canvas.drawBitmap(target, 0, 0, null);
            canvas.drawBitmap(cur, offset, 0, null);
        } else {
            // The previous page starts a full width to the left; e.g. start 1, touch 600 gives
            // offset −481 and edge 599.
            offset = Math.min(0, dx - mWidth);
            canvas.drawBitmap(cur, 0, 0, null);
            canvas.drawBitmap(target, offset, 0, null);
        }
        int edge = (int) (offset + mWidth);
        if (edge > 0 && edge < mWidth) {
            mShadow.setBounds(edge, 0, edge + mShadowWidth, mHeight);
            mShadow.draw(canvas);
        }
    }

    @Override
    protected float[] endPoint(boolean cancel) {
        float x;
        if (mNext) {
            // Completion lies a full width past the start, bringing the offset to −width or 0;
            // cancel returns to the start, and y stays where it is.
            x = cancel ? mStartX : mStartX - mWidth;
        } else {
            x = cancel ? mStartX : mStartX + mWidth;
        }
        return new float[]{x, mTouchY};
    }
}
