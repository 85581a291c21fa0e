package com.nf.freenovel.localreader.page;

import android.content.Context;
import android.util.AttributeSet;

import com.welmetor.glreader.db.roomentity.CollBookBean;
import com.welmetor.glreader.page.BasePageView;

/**
 * Reading surface of the local TXT reader (layout id pageview in activity_local_read).
 */
public class PageView extends BasePageView {

    public interface TouchListener extends TouchCallback {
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
     * The loader of this view for the book whose TXT file path is collBook's cover.
     */
    public PageLoader getPageLoader(CollBookBean collBook) {
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, collBook);
            setLoader(mPageLoader);
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        setTouchCallback(touchListener);
    }
}
