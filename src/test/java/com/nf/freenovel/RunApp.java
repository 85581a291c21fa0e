/*
 * Launches the app as the system would and captures its first screen. The launcher activity is
 * resolved through the package manager with a MAIN/LAUNCHER intent limited to the app's package,
 * then built through its whole lifecycle. Its decor view is walked for visible texts and drawn
 * onto a bitmap written as PNG. A showing dialog is printed after the activity and drawn centred
 * over a dimmed copy of the screen.
 */
package com.nf.freenovel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part only. It starts the backend stand-in, launches
 * the launcher activity that the manifest names, as Android would, prints the texts on screen and
 * saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; get(0) throws when no activity of the package answers the
        // launcher intent.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so a decor view with zero width or
        // height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dv);
            // Dims what is already drawn with half-transparent black, then centres the dialog: a
            // 1080x1920 screen and a 900x600 dialog give an offset of (90, 660).
            canvas.drawColor(0x88000000);
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File out = new File("target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks depth-first. A view that is not VISIBLE is skipped with its whole subtree, and each
     * non-empty TextView text, buttons and edit fields included, is printed on its own line.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
