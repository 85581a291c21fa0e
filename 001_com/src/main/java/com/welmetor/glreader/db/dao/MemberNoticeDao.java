/*
 * Declares Room access to MemberNotice.Data rows: inserts that replace conflicting rows, either
 * one at a time or as a list; an update that aborts on a constraint conflict; and a lazily run
 * query of all notices, newest createDate first.
 */
package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.db.roomentity.MemberNotice;

import io.reactivex.Maybe;

import java.util.List;

/**
 * DAO for MemberNotice.Data rows, stored in the notice table.
 */
@Dao
public interface MemberNoticeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(MemberNotice.Data data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertList(List<MemberNotice.Data> data);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void updateStudent(MemberNotice.Data data);

    @Query("select * from notice ORDER BY createDate DESC ")
    Maybe<List<MemberNotice.Data>> getAll();
}
