/*
 * Declares the Room operations on DetailsBean rows: inserts that replace on key conflict, an
 * update that aborts on constraint failure, a lookup by bookId that returns one bean or null, and
 * a deferred Maybe over the whole bookDetailDb table.
 */
package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.db.roomentity.DetailsBean;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface BookDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DetailsBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<DetailsBean> data);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateDetail (DetailsBean detailsBean);

    @Query("select *  from bookDetailDb where bookId=:bookId")
    DetailsBean getDetailsBeanById(String bookId);

    @Query("select * from bookDetailDb")
    Maybe<List<DetailsBean>> getAll();
}
