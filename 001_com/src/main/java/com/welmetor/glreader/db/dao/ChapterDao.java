/*
 * Declares the Room data access contract for the ChapterDb table: replacing inserts of one or many
 * ChapterBean rows, an update, a lookup by book id and a deferred read of all rows.
 */
package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.db.roomentity.ChapterBean;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface ChapterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChapterBean book);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<ChapterBean> books);

    @Update
    void updateCoolBook(ChapterBean book);

    /**
     * Returns the matching row, or null when no row matches.
     */
    @Query(value = "select *  from ChapterDb where bookId=:bookId")
    ChapterBean getChapterBeanById(String bookId);


    @Query(value = "select * from ChapterDb")
    Maybe<List<ChapterBean>> getAll();

}
