package com.welmetor.glreader.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welmetor.glreader.db.roomentity.BookContent;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Downloaded chapter texts. insert and insertList replace a clashing row; updateStudent aborts on
 * a constraint clash. queryBookContent matches the id column and returns null when nothing
 * matches.
 */
@Dao
public interface BookContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookContent.Data data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<BookContent.Data> dataList);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateStudent(BookContent.Data data);

    @Query("select * from bookContent")
    Maybe<List<BookContent.Data>> getAll();

    @Query("select * from bookContent where id=:chapterId AND dbBookId=:dbBookId ")
    BookContent.Data queryBookContent(String chapterId, String dbBookId);
}
