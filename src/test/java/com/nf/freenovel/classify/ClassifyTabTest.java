/*
 * Opens MainActivity, switches to the 分类 tab and checks the 男生 and 女生 category grids that
 * ClassifyBoyFragment and ClassifyGirlFragment load from TestBackend. Views.fragment finds each
 * page and Views.texts reads the title of every row. TestBackend is started before each test and
 * put back online after it. The tests cover the tap from a category into ClassifyDetailsActivity,
 * the search icon, a failed load on the 男生 page that a tap on the error page retries, and two
 * empty pages when the channel list is empty.
 */
package com.nf.freenovel.classify;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.google.gson.Gson;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.ClassifyDetailsActivity;
import com.nf.freenovel.activity.SearchActivity;
import com.nf.freenovel.bean.GradeBean;
import com.nf.freenovel.fragment.ClassifyBoyFragment;
import com.nf.freenovel.fragment.ClassifyGirlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import static com.nf.freenovel.TestBackend.await;
import static com.nf.freenovel.classify.Views.errorPage;
import static com.nf.freenovel.classify.Views.fragment;
import static com.nf.freenovel.classify.Views.offline;
import static com.nf.freenovel.classify.Views.online;
import static com.nf.freenovel.classify.Views.tapErrorPage;
import static com.nf.freenovel.classify.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 分类 tab: the 男生 / 女生 category grids from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTabTest {

    @Before
    public void startServer() {
        // A running TestBackend is needed before MainActivity is built, since both pages send
        // requests as soon as they exist.
        TestBackend.start();
    }

    @After
    public void goOnline() {
        // Restores the network after the test that took it offline, so later tests load normally.
        online();
    }

    @Test
    public void bothPagesShowTheirCategoriesAndACategoryOpensItsBooks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both fragments are looked up only after the tab is tapped.
        activity.findViewById(R.id.tab_classify).performClick();
        RecyclerView boys = fragment(activity, ClassifyBoyFragment.class).getView().findViewById(R.id.rc_boy);
        // The 女生 list id is spelled rc_gril in the layout.
        RecyclerView girls = fragment(activity, ClassifyGirlFragment.class).getView().findViewById(R.id.rc_gril);
        // Each page loads on its own, so the test waits until both grids have rows.
        await(() -> boys.getAdapter().getItemCount() > 0 && girls.getAdapter().getItemCount() > 0);

        assertEquals(Arrays.asList("玄幻", "都市", "科幻"), texts(boys, R.id.title));
        assertEquals(Arrays.asList("古言", "现言", "幻言"), texts(girls, R.id.title));

        // Row 1 is 都市, the second title checked above; its intent carries the name as "classify"
        // and the id 102 as "1".
        boys.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassifyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("都市", details.getStringExtra("classify"));
        assertEquals("102", details.getStringExtra("1"));
    }

    @Test
    public void theSearchIconOpensSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_classify).performClick();
        // Runs the posted main-thread work of the tab switch before img_search is looked up and
        // tapped.
        shadowOf(activity.getMainLooper()).idle();
        activity.findViewById(R.id.img_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndATapLoadsTheCategoriesAgain() {
        // the 男生 page gets its channel, then the request for the channel's categories fails
        offline(ClassifyBoyFragment.class, "onSuccess");
        // offline is set before the activity is built, so the failure hits the page's first load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_classify).performClick();
        ClassifyBoyFragment boyPage = fragment(activity, ClassifyBoyFragment.class);
        RecyclerView boys = boyPage.getView().findViewById(R.id.rc_boy);
        RecyclerView girls = fragment(activity, ClassifyGirlFragment.class).getView().findViewById(R.id.rc_gril);
        // The 女生 page still loads its three categories, so the failure stays on the 男生 page.
        await(() -> errorPage(boyPage.getView()) && girls.getAdapter().getItemCount() == 3);
        // The failed page keeps no rows at all.
        assertEquals(0, boys.getAdapter().getItemCount());

        // The backend is back online before the tap, so the reload can succeed.
        online();
        tapErrorPage(boyPage.getView());
        await(() -> boys.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("玄幻", "都市", "科幻"), texts(boys, R.id.title));
    }

    @Test
    public void withNoChannelsBothPagesShowTheEmptyPage() {
        // the server has no channels yet: the first request of each page gets an empty list
        GradeBean none = new Gson().fromJson("{\"status\":0,\"data\":[]}", GradeBean.class);
        // The RxJavaPlugins assembly hook swaps in Observable.just(none) for each Observable built
        // by a retrofit2 class whose call stack, taken with a new Throwable, has a requestData
        // frame in a class of the fragment package whose name starts with "Classify". Every other
        // Observable passes through unchanged, so only that request of each page sees the empty
        // list.
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                && Arrays.stream(new Throwable().getStackTrace()).anyMatch(e -> e.getMethodName().equals("requestData")
                && e.getClassName().startsWith(ClassifyBoyFragment.class.getPackage().getName() + ".Classify")) ? Observable.just(none) : o);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_classify).performClick();
        ClassifyBoyFragment boyPage = fragment(activity, ClassifyBoyFragment.class);
        ClassifyGirlFragment girlPage = fragment(activity, ClassifyGirlFragment.class);
        // The wait ends once each page's view contains a tv_empty view.
        await(() -> boyPage.getView().findViewById(R.id.tv_empty) != null && girlPage.getView().findViewById(R.id.tv_empty) != null);
    }
}
