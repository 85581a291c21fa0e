package com.welmetor.glreader.page.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * Simulation turn (仿真): the page is folded over like paper. Turning on, the finger holds the
 * right-hand corner (top or bottom, by where the turn started; from the middle band the fold is
 * upright) and folds the current page over to the left, showing the next page beneath. Turning
 * back, the previous page unfolds over the current one, its fold line following the finger.
 * The fold line is the perpendicular bisector of the corner and the point it is carried to; the
 * lifted part is drawn mirrored across that line, seen from its paler back.
 */
public class SimulationAnimation extends PageAnimation {

    private static final int BACK_TINT = 0xAAFFFFFF;
    private static final int SHADOW_COLOR = 0x55000000;

    private final Paint mShadowPaint = new Paint();
    private final Matrix mMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final float mShadowWidth;
    private float mCornerY;
    private boolean mUpright;

    public SimulationAnimation(Context context, int width, int height) {
        super(context, width, height);
        mShadowWidth = Math.max(1, width / 20f);
    }

    @Override
    public void begin(boolean next, float x, float y) {
        super.begin(next, x, y);
        mUpright = !next || (y > mHeight / 3f && y < mHeight * 2 / 3f);
        mCornerY = y > mHeight / 2f ? mHeight : 0;
    }

    @Override
    public void draw(Canvas canvas, Bitmap cur, Bitmap target) {
        if (mNext) {
            fold(canvas, cur, target, mTouchX, mUpright ? mCornerY : mTouchY);
        } else {
            fold(canvas, target, cur, -mWidth + 2 * (mTouchX - mStartX), mCornerY);
        }
    }

    @Override
    protected float[] endPoint(boolean cancel) {
        if (mNext) {
            return new float[]{cancel ? mWidth : -mWidth, mCornerY};
        }
        return new float[]{cancel ? mStartX : mStartX + mWidth, mTouchY};
    }

    /**
     * Draws top folded so that its right-hand corner lies at (px, py), with under beneath it.
     */
    private void fold(Canvas canvas, Bitmap top, Bitmap under, float px, float py) {
        float cx = mWidth;
        float cy = mCornerY;
        float dx = cx - px;
        float dy = cy - py;
        float length = (float) Math.hypot(dx, dy);
        if (length < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        // unit normal of the fold line, pointing to the corner; the line runs through (mx, my)
        float nx = dx / length;
        float ny = dy / length;
        float mx = (px + cx) / 2;
        float my = (py + cy) / 2;
        Path kept = halfPlane(mx, my, -nx, -ny);
        Path lifted = halfPlane(mx, my, nx, ny);

        canvas.drawBitmap(under, 0, 0, null);

        canvas.save();
        canvas.clipPath(lifted);
        mShadowPaint.setShader(new LinearGradient(mx, my, mx + nx * mShadowWidth, my + ny * mShadowWidth,
                SHADOW_COLOR, 0, Shader.TileMode.CLAMP));
        canvas.drawPaint(mShadowPaint);
        canvas.restore();

        canvas.save();
        canvas.clipPath(kept);
        canvas.drawBitmap(top, 0, 0, null);
        // the lifted part, mirrored across the fold line
        float ux = -ny;
        float uy = nx;
        float a = 2 * ux * ux - 1;
        float b = 2 * ux * uy;
        float d = 2 * uy * uy - 1;
        mMatrixValues[0] = a;
        mMatrixValues[1] = b;
        mMatrixValues[2] = mx - a * mx - b * my;
        mMatrixValues[3] = b;
        mMatrixValues[4] = d;
        mMatrixValues[5] = my - b * mx - d * my;
        mMatrixValues[6] = 0;
        mMatrixValues[7] = 0;
        mMatrixValues[8] = 1;
        mMatrix.setValues(mMatrixValues);
        canvas.concat(mMatrix);
        canvas.clipRect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawColor(BACK_TINT);
        canvas.restore();
    }

    /**
     * The half plane on the side (sx, sy) of the line through (mx, my) normal to (sx, sy),
     * as a polygon large enough to cover the page.
     */
    private Path halfPlane(float mx, float my, float sx, float sy) {
        float far = 2f * (mWidth + mHeight);
        float ux = -sy * far;
        float uy = sx * far;
        Path path = new Path();
        path.moveTo(mx + ux, my + uy);
        path.lineTo(mx - ux, my - uy);
        path.lineTo(mx - ux + sx * far, my - uy + sy * far);
        path.lineTo(mx + ux + sx * far, my + uy + sy * far);
        path.close();
        return path;
    }
}
