/*
 * Keeps one shared Room database of type MyDb for the app and hands out its DAOs. Callers get the
 * shared object from getInstance, then call init once with a Context to build the database file
 * named niuwadb. Only after that can they use the DAO getters, each of which forwards to the
 * matching MyDb method. closeDb closes the database and drops the reference, so init has to run
 * again before further DAO use.
 */
package com.welmetor.glreader.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.welmetor.glreader.db.dao.BookChapterBeanDao;
import com.welmetor.glreader.db.dao.BookContentDao;
import com.welmetor.glreader.db.dao.BookDetailDao;
import com.welmetor.glreader.db.dao.BookRecordBeanDao;
import com.welmetor.glreader.db.dao.ChapterDao;
import com.welmetor.glreader.db.dao.CollBookBeanDao;
import com.welmetor.glreader.db.dao.DownLoadRecordBeanDao;
import com.welmetor.glreader.db.dao.MemberNoticeDao;

/**
 * db管理器，进行db的初始化
 * 1.初始化db
 */
public class DbManager {
    /**
     * Null until init runs, and null again after closeDb closes an open database.
     */
    private MyDb myDataBase;
    private static DbManager instance;

    public DbManager() {

    }

    /**
     * Creates the shared instance on the first call; the second null check inside the lock stops
     * two threads that both saw null from each making one.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The migration lets an installed version 1 file open under schema version 2, and
        // allowMainThreadQueries lets DAO calls run on the UI thread.
        myDataBase = Room.databaseBuilder(context, MyDb.class,
                "niuwadb").addMigrations(MIGRATION_1_2).allowMainThreadQueries().build();
    }

    public MemberNoticeDao getMemberNoticeDao() {
        return myDataBase.noticeDao();
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return myDataBase.collbookBeanDao();
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return myDataBase.bookRecordBeanDao();
    }

    public BookChapterBeanDao getBookChapterBeanDao() {
        return myDataBase.bookChapterBeanDao();
    }

    public DownLoadRecordBeanDao getDownLoadRecordDao() {
        return myDataBase.downLoadRecordBeanDao();
    }

    public ChapterDao getChapterDao() {
        return myDataBase.chapterDao();
    }

    public BookDetailDao getBookdetailDao() {
        return myDataBase.bookDetailDao();
    }

    public BookContentDao getBookContentDao() {
        return myDataBase.bookContentDao();
    }

    public void closeDb() {
        if (myDataBase != null) {
            // If the database is already closed, the reference is kept.
            if (myDataBase.isOpen()) {
                myDataBase.close();
                myDataBase = null;
            }
        }
    }

    /**
     * Adds the downLoadRecordBean table keyed by bookId; IF NOT EXISTS makes this step harmless
     * when the table is already there.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `downLoadRecordBean` " +
                    "(`bookId` TEXT  PRIMARY KEY  NOT NULL , `pageProgress` INTEGER  NOT NULL DEFAULT 0 " +
                    ", `pageCount` INTEGER NOT NULL DEFAULT 0 , `downLoadStatus` INTEGER NOT NULL DEFAULT 0 )");
        }
    };
}
