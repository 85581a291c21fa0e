/*
 * Opens PopularityListDetailAct with string extras in two ways: a category ranking or an author's
 * book list. It checks the header views, the rows from TestBackend, the rank badge, paging and the
 * tap to book details. open() takes its extras as alternating key and value; each test then polls
 * until the list has rows before reading it.
 */
package com.nf.freenovel.classify;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.PopularityListDetailAct;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.TestBackend.await;
import static com.nf.freenovel.classify.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * PopularityListDetailAct as the book details screen opens it: a category's ranking (人气榜 line:
 * baseGradeId, poplist) or an author's books (author name: author, poplist).
 */
@RunWith(RobolectricTestRunner.class)
public class PopularityListTest {

    @Before
    public void startServer() {
        TestBackend.start();
    }

    private static PopularityListDetailAct open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopularityListDetailAct.class);
        // Reads the arguments two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(PopularityListDetailAct.class, intent).setup().get();
    }

    private static String text(PopularityListDetailAct activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theRankingListsTheCategoryByPopularityInOnePage() {
        PopularityListDetailAct activity = open("baseGradeId", "101", "poplist", "玄幻人气榜");
        RecyclerView list = activity.findViewById(R.id.rc_search_content);
        await(() -> list.getAdapter().getItemCount() > 0);
        // In ranking mode the poplist extra becomes the title, and both author views stay hidden.
        assertEquals("玄幻人气榜", text(activity, R.id.title));
        assertEquals(View.GONE, activity.findViewById(R.id.authorContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hisworkLL).getVisibility());

        List<String> names = texts(list, R.id.like_tv_Name);
        // The ranking holds twelve books, with 青岚剑录, 万象炉 and 碧落山记 first.
        assertEquals(12, names.size());
        assertEquals(Arrays.asList("青岚剑录", "万象炉", "碧落山记"), names.subList(0, 3));
        // Row 0 shows the img_num badge and row 3 hides it.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_num).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.img_num).getVisibility());

        // the first page is the whole ranking: load more brings nothing
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        // One second of virtual time lets the load-more attempt finish before the count is checked
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, list.getAdapter().getItemCount());

        // Row 1 is the second-ranked book, and its id, 1002, travels in extra "1".
        list.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("1"));
    }

    @Test
    public void anAuthorsPageListsHisBooksWithTheirCount() {
        PopularityListDetailAct activity = open("author", "林远舟", "poplist", "科幻人气榜");
        RecyclerView list = activity.findViewById(R.id.rc_search_content);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("林远舟", text(activity, R.id.authorTv));
        // With an author extra the title stays empty even though poplist is set, and the count
        // label reflects the two books listed.
        assertEquals("", text(activity, R.id.title));
        assertEquals("(2本)", text(activity, R.id.hiswork));
        assertEquals(Arrays.asList("第七颗卫星", "潮汐城"), texts(list, R.id.like_tv_Name));
        // Author lists show no badge, not even on the first row.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_num).getVisibility());
    }
}
