package com.nf.freenovel.utils.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.photoview.PhotoView;
import com.nf.freenovel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture helpers: storage permission, the gallery picker and loading into a zoomable view.
 */
public class Tools {

    public static final int REQUEST_PERMISSIONS = 100;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for the storage permissions not granted yet; nothing happens when all are granted.
     */
    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    /**
     * Opens the picture gallery for up to maxCount images, without camera or crop. The choice
     * comes back in activity.onActivityResult with PictureConfig.CHOOSE_REQUEST; from Android Q on
     * each picture is also copied into the app's own storage (LocalMedia.getAndroidQToPath), so the
     * caller gets a plain file path.
     */
    public static void galleryPictures(Activity activity, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxCount)
                .isCamera(false)
                .isAndroidQTransform(true)
                // the same as forResult(requestCode) with the default window animations; that
                // overload cannot be resolved by javac here, as one of its siblings takes an
                // androidx.activity.result.ActivityResultLauncher (activity >= 1.2; this app has 1.1)
                .forResult(PictureConfig.CHOOSE_REQUEST, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    public static void showGlide(Activity activity, PhotoView photoView, String url) {
        Glide.with(activity).load(url).into(photoView);
    }
}
