/*
 * Robolectric tests for the picture grid of FeedBackActivity. A nested ContentProvider registered
 * under the authority "media" serves PNG files that the tests write with ImageIO, so the real
 * PictureSelectorActivity can list and return them; the other tests skip the gallery and hand back
 * a result intent built with PictureSelector.putIntentResult. Helpers lay the RecyclerView out
 * 1080 px wide to reach tiles by position, tell the add tile by its hidden delete icon, and wait
 * past the picker's 800 ms guard before each tap. openTheForm gives each test a fresh form and an
 * empty picture list.
 */
package com.nf.freenovel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nf.freenovel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pictures of the feedback form: picking from the gallery, the grid, delete, the cap of 4 and
 * the preview. Nothing here needs the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPicturesTest {

    /**
     * The device's media store, holding the pictures that the test puts on the device.
     */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share one list; it
         * outlives each test instance, which is why openTheForm clears it.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // The newer query form carries paging in QUERY_ARG_SQL_LIMIT; the number after
            // "offset" is pulled out of that string, so "40 offset 20" starts at row 20, while a
            // missing limit or one without an offset starts at 0.
            String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            Matcher offset = Pattern.compile("offset (\\d+)").matcher(limit == null ? "" : limit);
            return rows(projection, offset.find() ? Integer.parseInt(offset.group(1)) : 0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The older query form ignores selection and sort order and returns every picture from
            // the start.
            return rows(projection, 0);
        }

        private Cursor rows(String[] projection, int offset) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Starting at offset skips rows already read; an offset at or past the list size
            // yields an empty cursor.
            for (int i = offset; i < pictures.size(); i++) {
                File f = pictures.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // The id is the index plus one, so the first picture gets _id 1; openFile
                    // relies on this to map a URI back to a file.
                    row[c] = column(projection[c], i + 1, f);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private Object column(String name, long id, File f) {
            switch (name) {
                case "_id": return id;
                case "_data": return f.getAbsolutePath();
                case "mime_type": return "image/png";
                // Every picture is written at 64x64, so both dimensions are fixed.
                case "width": case "height": return 64;
                case "_size": return f.length();
                case "bucket_id": return 1L;
                case "bucket_display_name": return "Pictures";
                case "_display_name": return f.getName();
                // lastModified is in milliseconds while date_added is in seconds, hence the
                // division by 1000.
                case "date_added": return f.lastModified() / 1000;
                // Any other requested column gets 0, so each projection still yields a complete
                // row.
                default: return 0;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment is the _id handed out by column, so subtracting one gives the
            // list index: id 3 opens pictures.get(2). A non-numeric segment throws
            // NumberFormatException, and an id outside the list throws IndexOutOfBoundsException.
            File f = pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private FeedBackActivity activity;
    private RecyclerView grid;

    @Before
    public void openTheForm() {
        DeviceMediaStore.pictures.clear();
        // Registered under the authority "media", so content queries for media made while the test
        // runs reach this provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // Both storage permissions are granted before the activity starts, so any permission check
        // it makes passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Runs work the activity posted during setup before the grid is looked up.
        shadowOf(getMainLooper()).idle();
        grid = activity.findViewById(R.id.rc_photo);
    }

    /** A real 64x64 PNG of random pixels (over the gallery's 1 KB minimum). */
    private static File picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Seeding with the name's hash gives the same pixels for the same name, and random pixels
        // keep the PNG from compressing below the gallery's size minimum.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        // The files go into DCIM under the app's external files dir; mkdirs does nothing when the
        // folder already exists.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private void layout() {
        shadowOf(getMainLooper()).idle();
        // The grid has no window here, so it is measured and laid out by hand, exactly 1080 wide
        // and at most 1920 tall, then placed at its measured height; this binds the tiles that
        // findViewByPosition returns.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
    }

    private View tile(int position) {
        layout();
        // Returns null for any position the layout did not bind.
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private boolean isAddTile(int position) {
        // Only picture tiles show the delete icon, so a hidden one marks the trailing add tile.
        return tile(position).findViewById(R.id.img_plot_delete).getVisibility() != View.VISIBLE;
    }

    /**
     * The picker ignores an opening within 800 ms of the last one, by the wall clock; a person is
     * never that fast.
     */
    private void pause() throws InterruptedException {
        // Advancing the looper covers posted delays, but the picker's guard reads the wall clock,
        // so the thread also really sleeps 850 ms, past the 800 ms limit.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(850);
    }

    /** What the gallery hands back: one LocalMedia per picture, with its copy in app storage. */
    private void galleryReturns(String... paths) {
        // Takes the gallery start recorded by the last tap, so the result is delivered against
        // that same request.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(path);
            m.setAndroidQToPath(path);
            media.add(m);
        }
        // putIntentResult packs the list in the form the picker returns its selection, and idling
        // lets the grid update.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        shadowOf(getMainLooper()).idle();
    }

    private void tapAdd() throws InterruptedException {
        pause();
        // The add tile is always the last item, so its position is the item count minus one.
        int last = grid.getAdapter().getItemCount() - 1;
        assertTrue(isAddTile(last));
        tile(last).findViewById(R.id.img_plot).performClick();
    }

    private ArrayList<LocalMedia> tapPictureForPreview(int position) throws InterruptedException {
        pause();
        tile(position).findViewById(R.id.img_plot).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The selection list the preview was opened with; the tests read their pictures' paths
        // from it.
        return preview.getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
    }

    @Test
    public void aPicturePickedInTheGalleryShowsInTheGrid() throws Exception {
        File photo = picture("IMG_0001.png");
        DeviceMediaStore.pictures.add(photo);
        assertEquals("only the add tile", 1, grid.getAdapter().getItemCount());
        assertTrue(isAddTile(0));

        tapAdd();
        Intent open = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), open.getComponent().getClassName());
        // With no pictures on the grid yet, the form lets the picker select up to 4.
        assertEquals(4, PictureSelectionConfig.getInstance().maxSelectNum);

        // The real picker activity is built from the intent the form started, so its loading
        // through DeviceMediaStore runs for real.
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        RecyclerView pictures = gallery.findViewById(R.id.picture_recycler);
        // Loading runs off the main thread, so this sleeps 100 ms and idles up to 50 times, about
        // 5 s, until the list has items.
        for (int i = 0; i < 50 && (pictures.getAdapter() == null || pictures.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("the device's one picture is listed", 1, pictures.getAdapter().getItemCount());
        // Laid out by hand like the form's grid, so position 0 has a bound view whose check button
        // can be tapped.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1920);
        pictures.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnCheck).performClick();
        shadowOf(getMainLooper()).idle();
        gallery.findViewById(R.id.picture_tv_ok).performClick();
        // Finishing also waits on background work, so it is polled the same way, again for up to
        // about 5 s.
        for (int i = 0; i < 50 && !gallery.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent picked = shadowOf(gallery).getResultIntent();

        // The gallery's own result intent is handed back to the form against the start request the
        // form recorded.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked);
        shadowOf(getMainLooper()).idle();
        assertEquals("the picture and the add tile", 2, grid.getAdapter().getItemCount());
        assertTrue(!isAddTile(0));
        assertTrue(isAddTile(1));

        // the form keeps a file of its own with the picture's bytes, which it uploads on submit
        String kept = tapPictureForPreview(0).get(0).getPath();
        // The kept path differs from the device file but holds identical bytes, which shows the
        // form copied the picture.
        assertNotEquals(photo.getAbsolutePath(), kept);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(kept).toPath()));
    }

    @Test
    public void deleteRemovesThatPicture() throws Exception {
        String one = picture("one.png").getAbsolutePath();
        String two = picture("two.png").getAbsolutePath();
        tapAdd();
        galleryReturns(one, two);
        // Two pictures plus the add tile make 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Deleting tile 0 removes one.png, which moves two.png to position 0.
        tile(0).findViewById(R.id.img_plot_delete).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("one picture and the add tile", 2, grid.getAdapter().getItemCount());
        assertTrue(isAddTile(1));
        assertEquals(two, tapPictureForPreview(0).get(0).getPath());
    }

    @Test
    public void atMostFourPictures() throws Exception {
        tapAdd();
        galleryReturns(picture("a.png").getAbsolutePath(), picture("b.png").getAbsolutePath(),
                picture("c.png").getAbsolutePath());
        // Three pictures plus the add tile make 4 items.
        assertEquals(4, grid.getAdapter().getItemCount());

        tapAdd();
        // With 3 of the 4 slots used, the next opening allows 4 minus 3, that is 1 picture.
        assertEquals("the gallery allows the one that is left", 1, PictureSelectionConfig.getInstance().maxSelectNum);
        galleryReturns(picture("d.png").getAbsolutePath());

        // With four pictures the add tile is gone, so the count stays at 4 rather than rising to
        // 5.
        assertEquals("four pictures and no add tile", 4, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(!isAddTile(i));
        }
    }

    @Test
    public void tappingAPictureShowsItInThePreview() throws Exception {
        String one = picture("one.png").getAbsolutePath();
        String two = picture("two.png").getAbsolutePath();
        tapAdd();
        galleryReturns(one, two);

        pause();
        // Taps the second of the two pictures, at position 1.
        tile(1).findViewById(R.id.img_plot).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        PictureExternalPreviewActivity preview =
                Robolectric.buildActivity(PictureExternalPreviewActivity.class, open).setup().get();
        shadowOf(getMainLooper()).idle();

        ViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager counts from 0 and the title counts from 1, so item 1 of 2 shows as 2/2.
        assertEquals("opens on the tapped picture", 1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.picture_title)).getText().toString());
    }
}
