/*
 * Connects Glide to the picture selector's ImageEngine so the selector can load plain images,
 * previews, folder covers and grid thumbnails. createGlideEngine creates the engine lazily and
 * then keeps returning it. For previews, a Bitmap request feeds a custom target that chooses
 * between the normal ImageView and a SubsamplingScaleImageView by the bitmap's shape. The same
 * target drives the selector's optional loading callback through start, failure and delivery.
 */
package com.nf.freenovel.utils.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loader, backed by Glide. One shared instance.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Private, so createGlideEngine is the only way to obtain an engine.
     */
    private GlideEngine() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads that both saw null from creating two engines.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of a remote picture: a long picture goes to the tiling view, any other one to the
     * normal view. The callback shows the loading indicator until the bitmap is there.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is needed because setResource reads the pixel width and height to choose a
        // view.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (null != callback) {
                    // The indicator shown here is hidden again on both failure and delivery.
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (null != callback) {
                    // Without this the indicator would stay visible after a failed load.
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Hidden before the null check, so a null bitmap does not leave the indicator
                // showing.
                if (null != callback) {
                    callback.onHideLoading();
                }
                if (null == resource) {
                    return;
                }
                // When no long view is given, every picture takes the normal path, whatever its
                // shape.
                boolean longImage = null != longImageView
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImage) {
                    imageView.setVisibility(View.GONE);
                    longImageView.setVisibility(View.VISIBLE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    // With centre crop as the minimum scale, a tall picture cannot be zoomed out
                    // below filling the view's width.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // scale 0 starts at the smallest scale, i.e. the width filled, from the top
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // Hidden explicitly so the two views are never shown together.
                    if (null != longImageView) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    // The bitmap is set directly instead of through the base target, because this
                    // override replaces its handling.
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded to 180x180 pixels and centre-cropped, so no full-size bitmap
        // is kept for a small cover.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid thumbnails work the same way at 200x200 pixels.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
