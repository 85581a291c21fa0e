/*
 * Declares Room access to the bookRecord table for BookRecordBean: single and list inserts that
 * replace conflicting rows, an update that aborts on constraint failure, a blocking lookup by
 * bookId, and a Maybe that loads every row when subscribed.
 */
package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.BookRecordBean;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface BookRecordBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookRecordBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<BookRecordBean> data);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateCoolBook (BookRecordBean bookRecordBean);

    @Query("select *  from bookRecord where bookId=:bookid")
    BookRecordBean getBookRecordById(String bookid);

    @Query("select * from bookRecord")
    Maybe<List<BookRecordBean>> getAll();

}
