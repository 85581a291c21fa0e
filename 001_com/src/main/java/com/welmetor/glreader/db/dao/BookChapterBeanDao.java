package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welmetor.glreader.db.roomentity.BookChapterBean;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Chapters of local TXT books, keyed by book id and start offset.
 */
@Dao
public interface BookChapterBeanDao {

    /**
     * A chapter with the same book id and start offset is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<BookChapterBean> beans);

    /**
     * All chapters of one book in file order; an unknown book gives an empty list.
     */
    @Query("select * from bookChapter where bookId=:bookId ORDER BY start")
    Maybe<List<BookChapterBean>> getBookRecordListByIdMaybe(String bookId);

    @Query("delete from bookChapter where bookId=:bookId")
    void deleteByBookId(String bookId);
}
