package com.nf.freenovel.localreader.page;

/**
 * One chapter of a local TXT book: its title and where its text lies in the file (byte offsets,
 * end exclusive; the title line itself is not part of the text).
 */
public class TxtChapter {

    private final String title;
    private final long start;
    private final long end;

    public TxtChapter(String title, long start, long end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
