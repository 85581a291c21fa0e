/*
 * Drives ClassifyDetailsActivity under Robolectric against TestBackend, which is started before
 * each test and put back online after it, so a test that goes offline cannot spoil the next one.
 * Each test first calls open, which builds the activity from a category name and id and keeps its
 * book list. choose taps a control and then showing polls through await until the list's names
 * match. tags reads the chip labels the same way. The tests cover the filter radios and tag chips,
 * load-more paging with the tap into book details, and recovery from the error page.
 */
package com.nf.freenovel.classify;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.ClassifyDetailsActivity;
import com.nf.freenovel.view.flowview.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nf.freenovel.TestBackend.await;
import static com.nf.freenovel.classify.Views.errorPage;
import static com.nf.freenovel.classify.Views.offline;
import static com.nf.freenovel.classify.Views.online;
import static com.nf.freenovel.classify.Views.tapErrorPage;
import static com.nf.freenovel.classify.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's books (ClassifyDetailsActivity, opened from the category grid with its name and id):
 * the word-count, progress, sort and tag filters, and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyDetailsTest {
    /**
     * Both fields are set by open, so every test must call it before using choose, showing or
     * tags.
     */
    private ClassifyDetailsActivity activity;
    private RecyclerView books;

    @Before
    public void startServer() {
        TestBackend.start();
    }

    @After
    public void goOnline() {
        // Views.online runs after every test, so one that called offline does not leave the
        // backend failing for the next.
        online();
    }

    private void open(String name, String id) {
        // The extras "classify" (the name) and "1" (the id) are the same keys the category grid
        // puts on its intent, as ClassifyTabTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyDetailsActivity.class)
                .putExtra("classify", name).putExtra("1", id);
        // setup() takes the activity through create, start and resume, so its first book and tag
        // requests are already sent when open returns.
        activity = Robolectric.buildActivity(ClassifyDetailsActivity.class, intent).setup().get();
        books = activity.findViewById(R.id.rc_hot_book);
    }

    /** Taps the control and waits until the list shows the expected book names. */
    private void choose(int id, String... expected) {
        activity.findViewById(id).performClick();
        showing(expected);
    }

    /**
     * The whole ordered list must equal the expected names, so order and count both matter; with
     * no names it waits for an empty list, as after rb_word_three.
     */
    private void showing(String... expected) {
        List<String> want = Arrays.asList(expected);
        // await keeps re-reading the list until the comparison holds, so replies that arrive after
        // the tap are still picked up.
        await(() -> texts(books, R.id.like_tv_Name).equals(want));
    }

    private List<String> tags() {
        TagFlowLayout flow = activity.findViewById(R.id.tg_classify);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each chip is a ViewGroup whose first child is the label TextView; a chip laid out
            // another way would fail this cast.
            out.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    @Test
    public void filterChipsChangeTheBooksOfTheCategory() {
        open("都市", "102");
        // The title shows the "classify" extra unchanged.
        assertEquals("都市", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // 热门 first by default
        showing("逆风快递员", "老街修表铺");
        // Tags come from their own request, so they are awaited apart from the books.
        await(() -> tags().equals(Arrays.asList("温情", "日常", "逆袭", "职场")));

        choose(R.id.rb_score, "老街修表铺", "逆风快递员");
        choose(R.id.rb_new, "逆风快递员", "老街修表铺");
        choose(R.id.rb_word_one, "老街修表铺");
        choose(R.id.rb_word_two, "逆风快递员");
        // No names given: this word-count band has no books in category 102, so the list must
        // empty.
        choose(R.id.rb_word_three);
        choose(R.id.rb_word_all, "逆风快递员", "老街修表铺");
        // each step shows another list than the one before it, so no late reply can pass for it
        choose(R.id.rb_progress_today, "逆风快递员");
        choose(R.id.rb_progress_end, "老街修表铺");
        choose(R.id.rb_progress_serial, "逆风快递员");
        choose(R.id.rb_progress_all, "逆风快递员", "老街修表铺");

        // one tag at a time; 全部 takes the tag filter off again
        TagFlowLayout flow = activity.findViewById(R.id.tg_classify);
        // Child 3 is 职场, the fourth label read above; picking a tag leaves only 逆风快递员 and clears
        // the 全部 box.
        flow.getChildAt(3).performClick();
        showing("逆风快递员");
        CheckBox all = activity.findViewById(R.id.cb_all);
        assertFalse(all.isChecked());
        // Child 0 is 温情; it takes the place of 职场 rather than adding to it, so only 老街修表铺 shows.
        flow.getChildAt(0).performClick();
        showing("老街修表铺");
        all.performClick();
        showing("逆风快递员", "老街修表铺");
        assertTrue(all.isChecked());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndABookOpensItsDetails() {
        open("玄幻", "101");
        // The first page holds exactly ten books.
        await(() -> books.getAdapter().getItemCount() == 10);
        List<String> first = texts(books, R.id.like_tv_Name);
        assertEquals("青岚剑录", first.get(0));
        // The count line joins the category name and the word count with "·".
        assertEquals("玄幻·286万字", texts(books, R.id.like_tv_num).get(0));

        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> books.getAdapter().getItemCount() > 10);
        List<String> all = texts(books, R.id.like_tv_Name);
        // The first ten names are unchanged, so the next page is appended after them and does not
        // replace them.
        assertEquals(first, all.subList(0, 10));
        List<String> next = new ArrayList<>(all.subList(10, all.size()));
        // The appended page shares no name with the first one.
        assertTrue(Collections.disjoint(first, next));

        books.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first row's book is opened by its id in extra "1", the same key
        // BookDetailsActivityTest reads.
        assertEquals("1001", details.getStringExtra("1"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndATapReloadsBooksAndTags() {
        open("都市", "102");
        showing("逆风快递员", "老街修表铺");
        List<String> tags = Arrays.asList("温情", "日常", "逆袭", "职场");
        await(() -> tags().equals(tags));
        View decor = activity.getWindow().getDecorView();
        TagFlowLayout flow = activity.findViewById(R.id.tg_classify);
        // This chip object is kept so that a rebuilt chip can be told apart from it after the
        // reload.
        View firstTag = flow.getChildAt(0);

        // The backend goes offline before the load-more request, so that request fails and the
        // error page appears over the decor view.
        offline(null, null);
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> errorPage(decor));

        // The backend is back online before the tap, so the reload it starts can succeed.
        online();
        tapErrorPage(decor);
        showing("逆风快递员", "老街修表铺");
        // A different first-chip object shows the tags were fetched and built again; the next line
        // checks their labels are unchanged.
        await(() -> flow.getChildAt(0) != firstTag);
        assertEquals(tags, tags());
    }
}
