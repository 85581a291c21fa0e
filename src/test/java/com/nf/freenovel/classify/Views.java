package com.nf.freenovel.classify;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reads what the classify screens show, and takes the network away.
 */
final class Views {

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) {
                    return cls.cast(child);
                }
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** The text of the view textId in every row of the list, after laying the list out. */
    static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * Until online(), the backend requests made inside the method of cls (every request when cls is
     * null) fail as they do with no network.
     */
    static void offline(Class<?> cls, String method) {
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                && (cls == null || Arrays.stream(new Throwable().getStackTrace())
                .anyMatch(e -> e.getClassName().equals(cls.getName()) && e.getMethodName().equals(method)))
                ? Observable.error(new IOException("offline")) : o);
    }

    static void online() {
        RxJavaPlugins.setOnObservableAssembly(null);
    }

    /** Whether LoadSir's error page shows over the view. */
    static boolean errorPage(View root) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "网络出错，点击重试", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps LoadSir's error page over the view, after checking that it shows. */
    static void tapErrorPage(View root) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "网络出错，点击重试", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the error page shows", 1, found.size());
        ((View) found.get(0).getParent()).performClick();
    }
}
