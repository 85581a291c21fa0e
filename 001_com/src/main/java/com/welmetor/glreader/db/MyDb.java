/*
 * Declares the Room database schema that DbManager builds: eight entity tables at schema version
 * 2, with no schema file exported. Room generates the concrete class, and each abstract method
 * returns the DAO for one area, such as collected books, reading records, chapters, book content,
 * notices and download records. The listed type converters are applied to entity fields that Room
 * cannot store directly.
 */
package com.welmetor.glreader.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.welmetor.glreader.BookRecordBean;
import com.welmetor.glreader.bean.DownLoadRecordBean;
import com.welmetor.glreader.db.dao.BookChapterBeanDao;
import com.welmetor.glreader.db.dao.BookContentDao;
import com.welmetor.glreader.db.dao.BookDetailDao;
import com.welmetor.glreader.db.dao.BookRecordBeanDao;
import com.welmetor.glreader.db.dao.ChapterDao;
import com.welmetor.glreader.db.dao.CollBookBeanDao;
import com.welmetor.glreader.db.dao.DownLoadRecordBeanDao;
import com.welmetor.glreader.db.dao.MemberNoticeDao;
import com.welmetor.glreader.db.roomentity.BookChapterBean;
import com.welmetor.glreader.db.roomentity.BookChapterBeanConverter;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.BookdetailConverter;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.ChapterConverter;
import com.welmetor.glreader.db.roomentity.CollBookBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.welmetor.glreader.db.roomentity.MemberNotice;

/**
 * Raising the version needs a matching Migration added in DbManager.init, or Room will not open a
 * database created with an older version.
 */
@Database(entities = {CollBookBean.class, BookRecordBean.class, BookChapterBean.class, BookContent.Data.class,
        MemberNotice.Data.class, DownLoadRecordBean.class, ChapterBean.class, DetailsBean.class},
        version = 2, exportSchema = false)
@TypeConverters({BookChapterBeanConverter.class, ChapterConverter.class, BookdetailConverter.class})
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
