package com.welmetor.glreader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.nf.freenovel.R;
import com.welmetor.glreader.BookRecordBean;
import com.welmetor.glreader.ReadSettingManager;
import com.welmetor.glreader.db.DbManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The page engine shared by the online reader (com.welmetor.glreader.PageLoader) and the local TXT
 * reader (localreader.page.PageLoader). It lays a chapter's text out into pages by measuring it
 * with Paint at the current text size, spacing, margins and view size; draws a page (title, lines,
 * header with the chapter title, footer with page x/y, time and battery) or the loading / error /
 * empty page; moves across chapter boundaries; keeps the settings and the reading record.
 * Subclasses give the chapter list, the chapter text and the record key.
 */
public abstract class BasePageLoader {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;

    private static final int[] BG_COLORS = {R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4, R.color.read_bg_5};
    private static final int NIGHT_BG_COLOR = 0xFF151515;
    private static final int NIGHT_TEXT_COLOR = 0xFF6E6E6E;
    private static final int LIGHT_TEXT_COLOR = 0xFFB4B4B4;
    private static final int DARK_TEXT_COLOR = 0xFF333333;
    private static final String INDENT = "\u3000\u3000";

    /**
     * Page status. The online reader screen also writes STATUS_LOADING here after it dropped the
     * loaded text, so that the next openChapter lays the chapter out again.
     */
    public int mStatus = STATUS_LOADING;

    private final Context mContext;
    protected final BasePageView mPageView;
    private final ReadSettingManager mSetting;

    /** True once the subclass has its chapter list. */
    private boolean mChaptersReady;
    protected int mChapterPos;
    private int mPagePos;
    private List<TxtPage> mCurPages;
    /** Laid-out pages of the current chapter and its neighbours, by chapter position. */
    private final SparseArray<List<TxtPage>> mPageCache = new SparseArray<>();
    /** Set by a backward turn into a chapter: open it at its last page. */
    private boolean mOpenAtLastPage;

    // position before the running turn, put back by cancelTurn
    private int mSavedChapterPos;
    private int mSavedPagePos;
    private int mSavedStatus;
    private List<TxtPage> mSavedPages;

    private boolean mPrepared;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private float mTextSize;
    private float mTitleSize;
    private final TextPaint mTextPaint;
    private final TextPaint mTitlePaint;
    private final TextPaint mTipPaint;
    private final Paint mBatteryPaint;
    private int mBgColor;
    private int mBattery = 100;
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    protected BasePageLoader(BasePageView pageView, Context context) {
        mPageView = pageView;
        mContext = context;
        mSetting = ReadSettingManager.getInstance();
        mMarginWidth = (int) dimension(TypedValue.COMPLEX_UNIT_DIP, 15);
        mMarginHeight = (int) dimension(TypedValue.COMPLEX_UNIT_DIP, 28);
        mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(dimension(TypedValue.COMPLEX_UNIT_SP, 12));
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setUpTextSize(mSetting.getTextSize());
        setUpColors();
    }

    // ---- what the subclass supplies

    protected abstract int getChapterCount();

    protected abstract String getChapterTitle(int pos);

    /**
     * The text of the chapter at pos, or null while it is not there yet.
     */
    protected abstract String getChapterText(int pos) throws IOException;

    /**
     * Asks for the text of the chapter at pos and of its neighbours, as far as it is missing.
     */
    protected abstract void requestChapters(int pos);

    /**
     * Shown in the header while there is no chapter.
     */
    protected abstract String getBookTitle();

    /**
     * Key of this book's BookRecordBean.
     */
    protected abstract String getRecordKey();

    protected abstract void chapterChanged(int pos);

    protected abstract void pageChanged(int pagePos, int pageCount);

    // ---- called by the reader screens

    public int getPageStatus() {
        return mStatus;
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    public void skipToChapter(int pos) {
        if (!mChaptersReady || pos < 0 || pos >= getChapterCount()) {
            return;
        }
        mChapterPos = pos;
        mPagePos = 0;
        mOpenAtLastPage = false;
        chapterChanged(pos);
        loadCurrent(true);
        mPageView.refresh();
    }

    public boolean skipToPrePage() {
        return mPageView.autoTurn(false);
    }

    public boolean skipToNextPage() {
        return mPageView.autoTurn(true);
    }

    /**
     * The text of the current chapter has arrived: lay it out and show it.
     */
    public void openChapter() {
        if (mChaptersReady) {
            loadCurrent(false);
            mPageView.refresh();
        }
    }

    public void chapterError() {
        mStatus = STATUS_ERROR;
        mCurPages = null;
        mPageView.refresh();
    }

    public void setTextSize(int textSize) {
        mSetting.setTextSize(textSize);
        setUpTextSize(textSize);
        mPageCache.clear();
        if (mChaptersReady) {
            loadCurrent(false);
        }
        mPageView.refresh();
    }

    public void setBgColor(int theme) {
        mSetting.setReadBgTheme(theme);
        setUpColors();
        mPageView.refresh();
    }

    public void setNightMode(boolean nightMode) {
        mSetting.setNightMode(nightMode);
        setUpColors();
        mPageView.refresh();
    }

    /**
     * Stores the chapter index and page of this book.
     */
    public void saveRecord() {
        if (!mChaptersReady || getChapterCount() == 0) {
            return;
        }
        BookRecordBean record = new BookRecordBean();
        record.setBookId(getRecordKey());
        record.setChapter(mChapterPos);
        record.setPagePos(mPagePos);
        DbManager.getInstance().getBookRecordBeanDao().insert(record);
    }

    // ---- for the subclasses

    /**
     * Goes to the stored chapter and page of this book, or to the start.
     */
    protected void restoreRecord() {
        BookRecordBean record = DbManager.getInstance().getBookRecordBeanDao().getBookRecordById(getRecordKey());
        if (record != null && record.getChapter() < getChapterCount()) {
            mChapterPos = record.getChapter();
            mPagePos = record.getPagePos();
        } else {
            mChapterPos = 0;
            mPagePos = 0;
        }
    }

    /**
     * The chapter list is there: open the current chapter.
     */
    protected void startReading() {
        mChaptersReady = true;
        mOpenAtLastPage = false;
        mPageCache.clear();
        loadCurrent(true);
        mPageView.refresh();
    }

    /**
     * Trims white space, including the full-width space and the byte-order mark.
     */
    protected static String trimText(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && isBlank(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00A0' || c == '\uFEFF';
    }

    // ---- called by the page view

    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = width - 2 * mMarginWidth;
        mVisibleHeight = height - 2 * mMarginHeight;
        mPrepared = mVisibleWidth > 0 && mVisibleHeight > 0;
        mPageCache.clear();
        if (mChaptersReady) {
            loadCurrent(false);
        }
    }

    void setBattery(int battery) {
        mBattery = battery;
    }

    /**
     * Moves one page on as a turn starts; false at the end of the book.
     */
    boolean nextPage() {
        if (!mChaptersReady) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mPagePos < mCurPages.size() - 1) {
            saveState();
            mPagePos++;
            pageChanged(mPagePos, mCurPages.size());
            return true;
        }
        if (mChapterPos + 1 >= getChapterCount()) {
            return false;
        }
        saveState();
        moveToChapter(mChapterPos + 1, false);
        return true;
    }

    /**
     * Moves one page back as a turn starts; false at the start of the book.
     */
    boolean prePage() {
        if (!mChaptersReady) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mPagePos > 0) {
            saveState();
            mPagePos--;
            pageChanged(mPagePos, mCurPages.size());
            return true;
        }
        if (mChapterPos <= 0) {
            return false;
        }
        saveState();
        moveToChapter(mChapterPos - 1, true);
        return true;
    }

    /**
     * The reader let go of a turn halfway: back to the page before it.
     */
    void cancelTurn() {
        boolean chapterChanged = mSavedChapterPos != mChapterPos;
        mChapterPos = mSavedChapterPos;
        mPagePos = mSavedPagePos;
        mStatus = mSavedStatus;
        mCurPages = mSavedPages;
        mOpenAtLastPage = false;
        if (chapterChanged) {
            chapterChanged(mChapterPos);
        }
        if (mStatus == STATUS_FINISH) {
            pageChanged(mPagePos, mCurPages.size());
        }
    }

    /**
     * Draws the current page, or the status page, into the bitmap.
     */
    void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBgColor);
        if (!mPrepared) {
            return;
        }
        float tipOffset = mTipPaint.getTextSize() * 0.35f;
        String title = mChaptersReady && mChapterPos < getChapterCount() ? getChapterTitle(mChapterPos) : getBookTitle();
        if (!TextUtils.isEmpty(title)) {
            CharSequence header = TextUtils.ellipsize(title, mTipPaint, mVisibleWidth, TextUtils.TruncateAt.END);
            canvas.drawText(header.toString(), mMarginWidth, mMarginHeight / 2f + tipOffset, mTipPaint);
        }
        float footerY = mDisplayHeight - mMarginHeight / 2f + tipOffset;
        if (mStatus == STATUS_FINISH) {
            canvas.drawText((mPagePos + 1) + "/" + mCurPages.size(), mMarginWidth, footerY, mTipPaint);
        }
        drawBatteryAndTime(canvas, footerY);

        if (mStatus != STATUS_FINISH) {
            String tip;
            switch (mStatus) {
                case STATUS_ERROR:
                    tip = "加载失败";
                    break;
                case STATUS_EMPTY:
                    tip = "暂无内容";
                    break;
                default:
                    tip = "正在拼命加载中...";
                    break;
            }
            canvas.drawText(tip, (mDisplayWidth - mTextPaint.measureText(tip)) / 2, mDisplayHeight / 2f, mTextPaint);
            return;
        }
        TxtPage page = mCurPages.get(mPagePos);
        float y = mMarginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            String line = page.lines.get(i);
            boolean isTitle = i < page.titleLines;
            boolean paragraphEnd = line.endsWith("\n");
            if (paragraphEnd) {
                line = line.substring(0, line.length() - 1);
            }
            if (isTitle) {
                y += mTitleSize;
                canvas.drawText(line, (mDisplayWidth - mTitlePaint.measureText(line)) / 2, y, mTitlePaint);
                y += paragraphEnd ? mTitleSize : mTitleSize / 2;
            } else {
                y += mTextSize;
                canvas.drawText(line, mMarginWidth, y, mTextPaint);
                y += paragraphEnd ? mTextSize : mTextSize / 2;
            }
        }
    }

    // ---- internals

    private void saveState() {
        mSavedChapterPos = mChapterPos;
        mSavedPagePos = mPagePos;
        mSavedStatus = mStatus;
        mSavedPages = mCurPages;
    }

    private void moveToChapter(int pos, boolean lastPage) {
        mChapterPos = pos;
        mPagePos = 0;
        mOpenAtLastPage = lastPage;
        chapterChanged(pos);
        loadCurrent(true);
    }

    /**
     * Lays out the current chapter and sets the status. When request is true, missing text of
     * the chapter and its neighbours is asked for.
     */
    private void loadCurrent(boolean request) {
        mCurPages = null;
        if (getChapterCount() == 0) {
            mStatus = STATUS_EMPTY;
            return;
        }
        List<TxtPage> pages = null;
        if (mPrepared) {
            try {
                pages = pagesOf(mChapterPos);
            } catch (IOException e) {
                mStatus = STATUS_ERROR;
                return;
            }
        }
        if (pages == null) {
            mStatus = STATUS_LOADING;
            if (request) {
                requestChapters(mChapterPos);
            }
            return;
        }
        if (pages.isEmpty()) {
            mStatus = STATUS_EMPTY;
        } else {
            mCurPages = pages;
            mStatus = STATUS_FINISH;
            if (mOpenAtLastPage || mPagePos >= pages.size()) {
                mPagePos = pages.size() - 1;
            }
        }
        mOpenAtLastPage = false;
        for (int i = mPageCache.size() - 1; i >= 0; i--) {
            if (Math.abs(mPageCache.keyAt(i) - mChapterPos) > 1) {
                mPageCache.removeAt(i);
            }
        }
        if (mStatus == STATUS_FINISH) {
            pageChanged(mPagePos, pages.size());
        }
        if (request) {
            requestChapters(mChapterPos);
        }
    }

    private List<TxtPage> pagesOf(int pos) throws IOException {
        List<TxtPage> pages = mPageCache.get(pos);
        if (pages == null) {
            String text = getChapterText(pos);
            if (text == null) {
                return null;
            }
            pages = layout(getChapterTitle(pos), text);
            mPageCache.put(pos, pages);
        }
        return pages;
    }

    /**
     * Splits the chapter into pages: the title first, then each non-blank line as an indented
     * paragraph, broken into lines that fit the visible width. A chapter with no text gives no
     * pages.
     */
    private List<TxtPage> layout(String title, String text) {
        List<String> paragraphs = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = trimText(line);
            if (!line.isEmpty()) {
                paragraphs.add(INDENT + line);
            }
        }
        List<TxtPage> pages = new ArrayList<>();
        if (paragraphs.isEmpty()) {
            return pages;
        }
        title = title == null ? "" : trimText(title);
        if (!title.isEmpty()) {
            paragraphs.add(0, title);
        }
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float rest = mVisibleHeight;
        for (int i = 0; i < paragraphs.size(); i++) {
            boolean isTitle = i == 0 && !title.isEmpty();
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            float size = isTitle ? mTitleSize : mTextSize;
            String paragraph = paragraphs.get(i);
            while (paragraph.length() > 0) {
                if (rest < size && !lines.isEmpty()) {
                    pages.add(new TxtPage(lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    rest = mVisibleHeight;
                }
                int count = Math.max(1, paint.breakText(paragraph, true, mVisibleWidth, null));
                String line = paragraph.substring(0, count);
                paragraph = paragraph.substring(count);
                boolean paragraphEnd = paragraph.isEmpty();
                lines.add(paragraphEnd ? line + "\n" : line);
                if (isTitle) {
                    titleLines++;
                }
                rest -= size + (paragraphEnd ? size : size / 2);
            }
        }
        if (!lines.isEmpty()) {
            pages.add(new TxtPage(lines, titleLines));
        }
        return pages;
    }

    private void drawBatteryAndTime(Canvas canvas, float baseline) {
        float height = mTipPaint.getTextSize() * 0.75f;
        float width = height * 2;
        float headWidth = height / 5;
        float stroke = Math.max(1, height / 10);
        float right = mDisplayWidth - mMarginWidth;
        float top = baseline - height;
        mBatteryPaint.setColor(mTipPaint.getColor());
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right - headWidth, top + height / 4, right, top + height * 3 / 4, mBatteryPaint);
        RectF body = new RectF(right - headWidth - width, top, right - headWidth, top + height);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(stroke);
        canvas.drawRect(body, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        float inset = stroke * 2;
        canvas.drawRect(body.left + inset, body.top + inset,
                body.left + inset + (body.width() - 2 * inset) * mBattery / 100f, body.bottom - inset, mBatteryPaint);
        String time = mTimeFormat.format(new Date());
        canvas.drawText(time, body.left - height - mTipPaint.measureText(time), baseline, mTipPaint);
    }

    private void setUpTextSize(int textSize) {
        mTextSize = dimension(TypedValue.COMPLEX_UNIT_SP, textSize);
        mTitleSize = mTextSize * 1.2f;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    private void setUpColors() {
        int textColor;
        if (mSetting.isNightMode()) {
            mBgColor = NIGHT_BG_COLOR;
            textColor = NIGHT_TEXT_COLOR;
        } else {
            mBgColor = ContextCompat.getColor(mContext, BG_COLORS[mSetting.getReadBgTheme()]);
            textColor = ColorUtils.calculateLuminance(mBgColor) < 0.5 ? LIGHT_TEXT_COLOR : DARK_TEXT_COLOR;
        }
        mTextPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTipPaint.setColor(ColorUtils.setAlphaComponent(textColor, 0xAA));
    }

    private float dimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, mContext.getResources().getDisplayMetrics());
    }
}
