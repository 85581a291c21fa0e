package com.welmetor.glreader;

import android.content.Context;

import com.welmetor.glreader.bean.BookContentBean;
import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.bean.ChapterBean;
import com.welmetor.glreader.page.BasePageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page loader of the online reader. The chapter text comes from the reader screen's content map;
 * a missing chapter is asked for through OnPageChangeListener.onLoadChapter, and the screen calls
 * openChapter once it has put the text in the map.
 */
public class PageLoader extends BasePageLoader {

    /**
     * Label of the button on a paid-chapter page; null while no such page is shown.
     */
    public String chapterBtn;

    private final HashMap<Integer, BookContentBean> mContentMap;
    private List<ChapterBean> mChapters = new ArrayList<>();
    private int mBookId;
    private BookInfoBean mBookInfo;
    private int mAutoPaid;
    private boolean mFirstProgress = true;
    private OnPageChangeListener mPageChangeListener;
    private OnReadingProgress mReadingProgress;

    PageLoader(PageView pageView, Context context, HashMap<Integer, BookContentBean> contentMap) {
        super(pageView, context);
        mContentMap = contentMap;
    }

    /**
     * Starts reading the book at its stored position (chapter index and page), or at its start.
     */
    public void openBook(List<ChapterBean> chapters, int bookId) {
        mChapters = new ArrayList<>(chapters);
        mBookId = bookId;
        mFirstProgress = true;
        restoreRecord();
        startReading();
    }

    public void setBookInfo(BookInfoBean bookInfo) {
        mBookInfo = bookInfo;
    }

    public void setAutoPaid(int autoPaid) {
        mAutoPaid = autoPaid;
    }

    public void setPageMode(int pageMode) {
        ReadSettingManager.getInstance().setPageMode(pageMode);
        mPageView.setPageMode(pageMode);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnReadingProgress(OnReadingProgress readingProgress) {
        mReadingProgress = readingProgress;
    }

    @Override
    protected int getChapterCount() {
        return mChapters.size();
    }

    @Override
    protected String getChapterTitle(int pos) {
        return mChapters.get(pos).getSubhead();
    }

    @Override
    protected String getChapterText(int pos) {
        BookContentBean content = mContentMap.get(mChapters.get(pos).getChapterid());
        return content == null ? null : content.getContent();
    }

    /**
     * Asks the screen for the chapter at pos, then the next and the previous one, leaving out
     * those already in the content map.
     */
    @Override
    protected void requestChapters(int pos) {
        List<ChapterBean> missing = new ArrayList<>();
        for (int i : new int[]{pos, pos + 1, pos - 1}) {
            if (i >= 0 && i < mChapters.size() && !mContentMap.containsKey(mChapters.get(i).getChapterid())) {
                missing.add(mChapters.get(i));
            }
        }
        if (!missing.isEmpty() && mPageChangeListener != null) {
            mPageChangeListener.onLoadChapter(missing, pos);
        }
    }

    @Override
    protected String getBookTitle() {
        return mBookInfo == null ? null : mBookInfo.getTitle();
    }

    @Override
    protected String getRecordKey() {
        return String.valueOf(mBookId);
    }

    @Override
    protected void chapterChanged(int pos) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(pos);
        }
    }

    /**
     * Reports the position: the chapter id, the share of the chapter read so far in percent and
     * the chapter's sort number; type 1 the first time after openBook, 2 after that.
     */
    @Override
    protected void pageChanged(int pagePos, int pageCount) {
        if (mReadingProgress == null) {
            return;
        }
        int chapterId = mChapters.get(mChapterPos).getChapterid();
        BookContentBean content = mContentMap.get(chapterId);
        int type = mFirstProgress ? 1 : 2;
        mFirstProgress = false;
        mReadingProgress.onReadingProgress(chapterId, (pagePos + 1) * 100f / pageCount,
                content == null ? 0 : content.getSort(), type);
    }

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        /**
         * Asks for the text of these chapters; pos is the current chapter.
         */
        void onLoadChapter(List<ChapterBean> chapters, int pos);
    }

    public interface OnReadingProgress {
        void onReadingProgress(int chapterId, float percent, int sort, int type);
    }
}
