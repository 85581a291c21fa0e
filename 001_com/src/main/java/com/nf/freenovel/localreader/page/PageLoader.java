package com.nf.freenovel.localreader.page;

import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookChapterBean;
import com.welmetor.glreader.db.roomentity.CollBookBean;
import com.welmetor.glreader.page.BasePageLoader;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

/**
 * Page loader of the local TXT reader. The book is the TXT file at the CollBookBean's cover path.
 * Its chapters come from the book's stored chapter list; a book opened for the first time is split
 * into chapters by its title lines ("第X章 ...", "Chapter N"), or into parts of PART_SIZE bytes
 * when it has none, and the chapters are stored in the bookChapter table. A chapter's text is read
 * from the file between its byte offsets in the file's charset (UTF-8 or UTF-16 with a byte-order
 * mark, UTF-8 when the head of the file decodes as such, GBK otherwise).
 */
public class PageLoader extends BasePageLoader {

    private static final Pattern TITLE_PATTERN = Pattern.compile(
            "^(第[0-9０-９零〇一二两三四五六七八九十百千万]+[章节回卷集部篇]|[Cc][Hh][Aa][Pp][Tt][Ee][Rr]\\s*[0-9]+)([\\s\\u3000:：、.．].{0,30})?$");
    private static final int MAX_TITLE_LENGTH = 40;
    /**
     * Size of a part of a book without chapter titles, in bytes.
     */
    private static final int PART_SIZE = 20 * 1024;
    /**
     * Bytes read from the head of the file to tell its charset.
     */
    private static final int HEAD_SIZE = 8 * 1024;

    private final CollBookBean mCollBook;
    private final File mBookFile;
    private List<TxtChapter> mChapters = new ArrayList<>();
    private Charset mCharset;
    private boolean mParsing;
    private OnPageChangeListener mPageChangeListener;

    PageLoader(PageView pageView, CollBookBean collBook) {
        super(pageView, pageView.getContext());
        mCollBook = collBook;
        mBookFile = new File(collBook.getCover());
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * Opens the book with the chapters set on getCollBook(). When it has none, the file is split
     * into chapters on a worker thread first, and they are stored for the next time.
     */
    public void refreshChapterList() {
        List<BookChapterBean> stored = mCollBook.getBookChapterList();
        if (stored != null && !stored.isEmpty()) {
            openChapters(stored);
            return;
        }
        if (mParsing) {
            return;
        }
        mParsing = true;
        final String bookId = mCollBook.get_id();
        Single.fromCallable(new Callable<List<BookChapterBean>>() {
            @Override
            public List<BookChapterBean> call() throws Exception {
                List<BookChapterBean> chapters = split(mBookFile, detectCharset(mBookFile), bookId);
                DbManager.getInstance().getBookChapterBeanDao().deleteByBookId(bookId);
                DbManager.getInstance().getBookChapterBeanDao().insertList(chapters);
                return chapters;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BookChapterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<BookChapterBean> chapters) {
                        mParsing = false;
                        mCollBook.setBookChapters(chapters);
                        openChapters(chapters);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mParsing = false;
                        chapterError();
                    }
                });
    }

    private void openChapters(List<BookChapterBean> beans) {
        try {
            mCharset = detectCharset(mBookFile);
        } catch (IOException e) {
            chapterError();
            return;
        }
        List<TxtChapter> chapters = new ArrayList<>();
        for (BookChapterBean bean : beans) {
            chapters.add(new TxtChapter(bean.getTitle(), bean.getStart(), bean.getEnd()));
        }
        mChapters = chapters;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(chapters);
        }
        restoreRecord();
        startReading();
    }

    @Override
    protected int getChapterCount() {
        return mChapters.size();
    }

    @Override
    protected String getChapterTitle(int pos) {
        return mChapters.get(pos).getTitle();
    }

    @Override
    protected String getChapterText(int pos) throws IOException {
        TxtChapter chapter = mChapters.get(pos);
        byte[] bytes = new byte[(int) (chapter.getEnd() - chapter.getStart())];
        try (RandomAccessFile file = new RandomAccessFile(mBookFile, "r")) {
            file.seek(chapter.getStart());
            file.readFully(bytes);
        }
        return new String(bytes, mCharset);
    }

    /**
     * The text of a local chapter is read from the file when it is needed: nothing to ask for.
     */
    @Override
    protected void requestChapters(int pos) {
    }

    @Override
    protected String getBookTitle() {
        return mCollBook.getTitle();
    }

    @Override
    protected String getRecordKey() {
        return mCollBook.get_id();
    }

    @Override
    protected void chapterChanged(int pos) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(pos);
        }
    }

    @Override
    protected void pageChanged(int pagePos, int pageCount) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageCountChange(pageCount);
            mPageChangeListener.onPageChange(pagePos);
        }
    }

    private static Charset detectCharset(File file) throws IOException {
        byte[] head = new byte[HEAD_SIZE];
        int length = 0;
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                length += read;
            }
        }
        if (length >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
            return StandardCharsets.UTF_8;
        }
        if (length >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
            return StandardCharsets.UTF_16LE;
        }
        if (length >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
            return StandardCharsets.UTF_16BE;
        }
        // not at the end of input, so a character cut off by the head's end is no error
        boolean utf8 = !StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(head, 0, length), CharBuffer.allocate(length), false)
                .isError();
        return utf8 ? StandardCharsets.UTF_8 : Charset.forName("GBK");
    }

    /**
     * Splits the file into chapters by title lines, or into parts when there are none. Offsets
     * start at 0, so a byte-order mark belongs to the first chapter (it is trimmed as white
     * space). A title with no text under it (a volume heading before its first chapter) is left
     * out.
     */
    private static List<BookChapterBean> split(File file, Charset charset, String bookId) throws IOException {
        boolean bigEndian = charset.equals(StandardCharsets.UTF_16BE);
        int unit = bigEndian || charset.equals(StandardCharsets.UTF_16LE) ? 2 : 1;
        byte[] line = new byte[MAX_TITLE_LENGTH * 4];
        int lineLength = 0;
        long lineStart = 0;
        long pos = 0;
        long partStart = 0;
        boolean textBeforeTitle = false;
        boolean textSinceTitle = false;
        BookChapterBean current = null;
        List<BookChapterBean> titled = new ArrayList<>();
        List<BookChapterBean> parts = new ArrayList<>();
        try (InputStream in = new BufferedInputStream(new FileInputStream(file), 64 * 1024)) {
            while (true) {
                int b0 = in.read();
                int b1 = unit == 2 && b0 >= 0 ? in.read() : 0;
                boolean eof = b0 < 0 || b1 < 0;
                if (!eof) {
                    if (lineLength + unit <= line.length) {
                        line[lineLength] = (byte) b0;
                        if (unit == 2) {
                            line[lineLength + 1] = (byte) b1;
                        }
                    }
                    lineLength += unit;
                    pos += unit;
                }
                boolean newLine = unit == 1 ? b0 == '\n' : bigEndian ? b0 == 0 && b1 == '\n' : b0 == '\n' && b1 == 0;
                if (newLine || (eof && pos > lineStart)) {
                    // a line too long for the buffer is text, never a title
                    String text = lineLength <= line.length ? trimText(new String(line, 0, lineLength, charset)) : null;
                    if (text != null && text.length() <= MAX_TITLE_LENGTH && TITLE_PATTERN.matcher(text).matches()) {
                        if (current != null) {
                            current.setEnd(lineStart);
                            if (!textSinceTitle) {
                                titled.remove(current);
                            }
                        } else if (textBeforeTitle) {
                            titled.add(chapter(bookId, "序章", 0, lineStart));
                        }
                        current = chapter(bookId, text, pos, pos);
                        titled.add(current);
                        textSinceTitle = false;
                    } else if (text == null || !text.isEmpty()) {
                        if (current == null) {
                            textBeforeTitle = true;
                        } else {
                            textSinceTitle = true;
                        }
                    }
                    lineStart = pos;
                    lineLength = 0;
                    if (pos - partStart >= PART_SIZE) {
                        parts.add(chapter(bookId, "第" + (parts.size() + 1) + "节", partStart, pos));
                        partStart = pos;
                    }
                }
                if (eof) {
                    break;
                }
            }
        }
        if (current != null) {
            current.setEnd(pos);
            return titled;
        }
        if (pos > partStart) {
            parts.add(chapter(bookId, "第" + (parts.size() + 1) + "节", partStart, pos));
        }
        return parts;
    }

    private static BookChapterBean chapter(String bookId, String title, long start, long end) {
        BookChapterBean chapter = new BookChapterBean();
        chapter.setBookId(bookId);
        chapter.setTitle(title);
        chapter.setStart(start);
        chapter.setEnd(end);
        return chapter;
    }

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        /**
         * The chapter list is ready.
         */
        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);

        void requestChapters(List<TxtChapter> requestChapters);
    }
}
