/*
 * Implements BookChapterBeanDao on top of Room over one held RoomDatabase. insertList sends the
 * whole list through a prepared INSERT OR REPLACE in a single transaction. deleteByBookId runs a
 * pooled shared delete statement inside a transaction. getBookRecordListByIdMaybe binds the id at
 * call time, but the select only runs when the returned Maybe is subscribed. All three bind a null
 * book id as SQL NULL.
 */
package com.welmetor.glreader.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welmetor.glreader.db.roomentity.BookChapterBean;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the bookChapter table (chapters of local TXT books, key bookId + start).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookChapterBeanDao_Impl implements BookChapterBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookChapterBean> __insertionAdapterOfBookChapterBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;

  public BookChapterBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds and caches the insert statement once for the DAO. Each list item is bound into it and
    // run in turn.
    this.__insertionAdapterOfBookChapterBean = new EntityInsertionAdapter<BookChapterBean>(__db) {
      @Override
      public String createQuery() {
        // With the (bookId, start) key, inserting a chapter of book "b" at start 0 when one is
        // already stored replaces the old row, title and end included.
        return "INSERT OR REPLACE INTO `bookChapter` (`bookId`,`title`,`start`,`end`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapterBean value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // start and end are primitive longs, so they are always bound as numbers, 0 when never
        // set.
        stmt.bindLong(3, value.getStart());
        stmt.bindLong(4, value.getEnd());
      }
    };
    this.__preparedStmtOfDeleteByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bookChapter where bookId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertList(final List<BookChapterBean> beans) {
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction. If any item throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row inserted so far.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookChapterBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBookId(final String bookId) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from a shared slot. It must be handed back with release, which the
    // finally block does even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookId.acquire();
    int _argIndex = 1;
    // bookId = NULL is never true in SQL, so a null id deletes nothing.
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBookId.release(_stmt);
    }
  }

  @Override
  public Maybe<List<BookChapterBean>> getBookRecordListByIdMaybe(final String bookId) {
    final String _sql = "select * from bookChapter where bookId=? ORDER BY start";
    // The query object comes from Room's pool. It is returned in finalize below, not after the
    // query, because the Maybe may run it later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    // call runs anew on every subscription, so subscribing twice queries twice and sees the rows
    // present at that moment.
    return Maybe.fromCallable(new Callable<List<BookChapterBean>>() {
      @Override
      public List<BookChapterBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per run. A missing column throws rather than reading
          // a wrong field.
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          // The result is never null: no matching rows give an empty list, so the Maybe succeeds
          // instead of completing empty.
          final List<BookChapterBean> _result = new ArrayList<BookChapterBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookChapterBean _item;
            _item = new BookChapterBean();
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            _item.setBookId(_tmpBookId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final long _tmpStart;
            _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            _item.setStart(_tmpStart);
            final long _tmpEnd;
            _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            _item.setEnd(_tmpEnd);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
