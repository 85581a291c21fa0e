/*
 * The corner radius is fixed in pixels when the object is built. equals, hashCode and
 * updateDiskCacheKey all depend on ID and that pixel radius, so Glide's memory and disk caches
 * treat instances with the same radius as one transformation and keep different radii apart.
 */
package com.nf.freenovel.utils.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：crops the image to the target size from its centre, then rounds the corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.nf.freenovel.utils.util.GlideRoundTransform";
    /**
     * Encoded once, because updateDiskCacheKey runs for every cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * @param context  gives the screen density; null uses the system density
     * @param radiusDp corner radius in dp
     */
    public GlideRoundTransform(Context context, int radiusDp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // Example: 8dp at density 2.75 gives round(22.0) = 22 px. The dp value is not kept, so a
        // transformation's identity depends only on the pixel radius.
        radius = Math.round(radiusDp * resources.getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the output's corners; rounding first would
        // let the crop cut them off.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the radius, consistent with hashCode and the disk key.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as 4 big-endian bytes, so 22 px and 23 px produce different
        // disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
