package com.welmetor.glreader.db;

import androidx.room.RoomDatabase;

import com.welmetor.glreader.db.dao.BookChapterBeanDao;
import com.welmetor.glreader.db.dao.BookContentDao;
import com.welmetor.glreader.db.dao.BookDetailDao;
import com.welmetor.glreader.db.dao.BookRecordBeanDao;
import com.welmetor.glreader.db.dao.ChapterDao;
import com.welmetor.glreader.db.dao.CollBookBeanDao;
import com.welmetor.glreader.db.dao.DownLoadRecordBeanDao;
import com.welmetor.glreader.db.dao.MemberNoticeDao;

/**
 * Room builds the concrete subclass; each abstract method hands out one DAO bound to this
 * database, which DbManager exposes through its getters.
 */
public abstract class MyDb extends RoomDatabase {
    public abstract CollBookBeanDao collbookBeanDao();

    public abstract BookRecordBeanDao bookRecordBeanDao();

    public abstract BookChapterBeanDao bookChapterBeanDao();

    public abstract BookContentDao bookContentDao();

    public abstract MemberNoticeDao noticeDao();

    public abstract DownLoadRecordBeanDao downLoadRecordBeanDao();

    public abstract ChapterDao chapterDao();

    public abstract BookDetailDao bookDetailDao();
}
