package com.welmetor.glreader;

import android.content.Context;
import android.util.AttributeSet;

import com.welmetor.glreader.bean.BookContentBean;
import com.welmetor.glreader.page.BasePageView;

import java.util.HashMap;

/**
 * Reading surface of the online reader (layout id pageview in activity_read).
 */
public class PageView extends BasePageView {

    /**
     * Touches as the online reader screen hears them. expense belongs to a paid-chapter page.
     */
    public interface TouchListener extends TouchCallback {
        void expense();
    }

    private PageLoader mPageLoader;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The loader of this view, reading chapter text from contentMap (chapter id to content), which
     * the reader screen keeps filling.
     */
    public PageLoader getPageLoader(Context context, HashMap<Integer, BookContentBean> contentMap) {
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, context, contentMap);
            setLoader(mPageLoader);
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        setTouchCallback(touchListener);
    }
}
