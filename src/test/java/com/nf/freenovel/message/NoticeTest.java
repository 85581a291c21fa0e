/*
 * Tests the notices tab and the notice detail page. The first test combines one notice stored in
 * Room before the screen opens with those the backend returns. It checks the merged list, with the
 * older stored notice last, and that all notices are then stored. It also follows two rows into
 * the detail page and the book page. The second test fetches notices straight from the backend and
 * opens InfoDetailsActivity with the extras the list passes, checking a package notice and a book
 * notice.
 */
package com.nf.freenovel.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.InfoDetailsActivity;
import com.nf.freenovel.activity.MessageActivity;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.ReadActivity;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.MemberNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通知: notices kept in Room and those of the stand-in, and the notice detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void keptAndNewNoticesShowAreStoredAndOpenTheirPages() {
        MySp.setUser(RuntimeEnvironment.getApplication(), Msg.member("读者丙"));
        // DbManager is initialised here so the notice can be inserted before the screen opens.
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        MemberNotice.Data kept = new MemberNotice.Data();
        kept.setLogId("kept-1");
        kept.setTitle("早先的通知");
        kept.setSubContent("早先");
        // A creation date older than the backend notices puts this one at the end of the list.
        kept.setCreateDate("2000-01-01 00:00:00");
        kept.setInfoType(1);
        DbManager.getInstance().getMemberNoticeDao().insert(kept);

        MessageActivity activity = Msg.open();
        Msg.tab(activity, 2);
        // Three notices from the backend plus the stored one.
        TestBackend.await(() -> Msg.texts(activity, R.id.rc_inform, R.id.tx_title).size() == 4);
        assertEquals(Arrays.asList("畅读会员即将上线", "新书上架：《第七颗卫星》", "完本推荐：《药香满庭》", "早先的通知"),
                Msg.texts(activity, R.id.rc_inform, R.id.tx_title));
        // All four are in Room afterwards, so the backend notices were stored too.
        assertEquals(4, DbManager.getInstance().getMemberNoticeDao().getAll().blockingGet().size());

        // Row 0 opens InfoDetailsActivity with the whole notice as a Serializable extra; logId
        // sys-1 identifies the first backend notice.
        Msg.list(activity, R.id.rc_inform).getChildAt(0).performClick();
        Intent info = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InfoDetailsActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("sys-1", ((MemberNotice.Data) info.getSerializableExtra("memberNotice")).getLogId());

        // Row 2, the 完本推荐 notice, opens the book page for book 1008, whose id goes under extra key
        // "1".
        Msg.list(activity, R.id.rc_inform).getChildAt(2).performClick();
        ShadowActivity.IntentForResult book = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookDetailsActivity.class.getName(), book.intent.getComponent().getClassName());
        assertEquals("1008", book.intent.getStringExtra("1"));
        // Once the canceled result comes back, the opened notice is listed first.
        shadowOf(activity).receiveResult(book.intent, Activity.RESULT_CANCELED, null);
        assertEquals("完本推荐：《药香满庭》", Msg.texts(activity, R.id.rc_inform, R.id.tx_title).get(0));
    }

    @Test
    public void aPackageNoticeIsNotOpenYetAndABookNoticeOpensTheReader() {
        TestBackend.start();
        // A fresh guest id in the path returns the default notices: entry 0 is a package notice
        // and entry 1 a book notice.
        List<MemberNotice.Data> notices = new Gson().fromJson(TestBackend.post("app/memberInfo/findMemberInfo/guest-"
                + UUID.randomUUID()), MemberNotice.class).getData();

        InfoDetailsActivity pack = open(notices.get(0));
        assertEquals("套餐推荐", text(pack, R.id.title));
        assertEquals("会员服务即将上线，届时可免广告阅读全站书籍。\n\n敬请期待！", text(pack, R.id.tx_more).trim());
        // A package notice hides the book block, and its 去开通 button only shows a toast.
        assertEquals(View.GONE, pack.findViewById(R.id.novelContainer).getVisibility());
        Msg.find(pack, "去开通").performClick();
        assertEquals("暂未开通!", ShadowToast.getTextOfLatestToast());

        InfoDetailsActivity book = open(notices.get(1));
        assertEquals("书籍推荐", text(book, R.id.title));
        assertEquals("林远舟", text(book, R.id.details_author));
        // The status line ends with the per-chapter price.
        assertTrue(text(book, R.id.isEnd).endsWith("·10.00元/章"));
        Msg.find(book, "去阅读").performClick();
        Intent read = shadowOf(book).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the book id under key "1".
        assertEquals("1005", read.getStringExtra("1"));
    }

    /** The page with the extras the notice list puts, once the book header has arrived. */
    private static InfoDetailsActivity open(MemberNotice.Data notice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDetailsActivity.class)
                .putExtra("memberNotice", notice).putExtra("1", notice.getBookId() + "");
        InfoDetailsActivity activity = Robolectric.buildActivity(InfoDetailsActivity.class, intent).setup().get();
        // Waits for the book name so the header is filled before anything is asserted.
        TestBackend.await(() -> text(activity, R.id.details_name).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
