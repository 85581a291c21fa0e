/*
 * Declares the Room data access contract for the collbook table: replacing inserts of one or many
 * CollBookBean rows, an update, a delete, a lookup by _id and a deferred read of all rows.
 */
package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.db.roomentity.CollBookBean;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface CollBookBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CollBookBean collBookBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<CollBookBean> collBookBeans);

    @Update
    void updateCoolBook(CollBookBean collBookBean);

    /**
     * The method parameter _id fills the :_id placeholder.
     */
    @Query(value = "select *  from collbook where _id=:_id")
    CollBookBean getCollBookById(String _id);


    @Query(value = "select * from collbook")
    Maybe<List<CollBookBean>> getAll();


    /**
     * Deletes the row whose key matches the given bean.
     */
    @Delete
    void delete(CollBookBean collBookBean);


}
