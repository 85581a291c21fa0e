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

    /**
     * An existing row that conflicts on a unique key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CollBookBean collBooks);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<CollBookBean> collBooks);

    @Update
    void updateCoolBook(CollBookBean collBooks);

    @Query(value = "select *  from coolbooks where bookId=:bookId")
    CollBookBean getCollBookById(String bookId);


    @Query(value = "select * from coolbooks")
    Maybe<List<CollBookBean>> getAll();


    @Delete
    void delete(CollBookBean books);


}
