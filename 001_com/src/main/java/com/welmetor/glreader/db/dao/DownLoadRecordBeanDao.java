/*
 * Declares Room operations on the downLoadRecordBean table, whose queries look records up by
 * bookId. It offers replacing inserts of one or many records, an aborting update, a blocking
 * lookup by bookId, and a lazily queried Maybe of every record.
 */
package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.bean.DownLoadRecordBean;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface DownLoadRecordBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(DownLoadRecordBean downLoadRecordBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertList(List<DownLoadRecordBean> downLoadRecordBeans);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void updateCoolBook(DownLoadRecordBean downLoadRecordBean);

    /**
     * Returns null when no record has the given bookId.
     */
    @Query("select *  from downLoadRecordBean where bookId=:bookId")
    public DownLoadRecordBean getDownLoadRecordById(String bookId);

    @Query("select * from downLoadRecordBean")
    public Maybe<List<DownLoadRecordBean>> getAll();
}
