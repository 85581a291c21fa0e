/*
 * Stores and reads chapter data for a book in the ChapterDb table through the RoomDatabase passed
 * to the constructor. A ChapterConverter shared by all methods turns a bean's data object into a
 * string on the way in and back into an object on the way out. The insertion and update adapters
 * bind timestamp, status, converted data and bookid to statement slots. The write methods run
 * these adapters inside a transaction, and the two queries rebuild ChapterBean objects from cursor
 * rows.
 */
package com.welmetor.glreader.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.ChapterConverter;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDao_Impl implements ChapterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChapterBean> __insertionAdapterOfChapterBean;

  // Initialized at its declaration, so it already exists when the constructor body builds the
  // adapters whose bind methods use it.
  private final ChapterConverter __chapterConverter = new ChapterConverter();    

  private final EntityDeletionOrUpdateAdapter<ChapterBean> __updateAdapterOfChapterBean;

  public ChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterBean = new EntityInsertionAdapter<ChapterBean>(__db) {
      @Override
      public String createQuery() {
        // If the new row clashes with a unique or primary-key constraint, OR REPLACE makes SQLite
        // drop the old row and write this one.
        return "INSERT OR REPLACE INTO `ChapterDb` (`timestamp`,`status`,`data`,`bookid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterBean value) {
        if (value.getTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimestamp());
        }
        stmt.bindLong(2, value.getStatus());
        final String _tmp;
        // The converter's string, not the data object, is what gets stored; a null string is bound
        // as SQL NULL.
        _tmp = __chapterConverter.objectToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getBookid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookid());
        }
      }
    };
    this.__updateAdapterOfChapterBean = new EntityDeletionOrUpdateAdapter<ChapterBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ChapterDb` SET `timestamp` = ?,`status` = ?,`data` = ?,`bookid` = ? WHERE `bookid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterBean value) {
        if (value.getTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimestamp());
        }
        stmt.bindLong(2, value.getStatus());
        final String _tmp;
        _tmp = __chapterConverter.objectToString(value.getData());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getBookid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookid());
        }
        // bookid fills slot 4 as the new value and slot 5 as the WHERE key, so the update rewrites
        // the row with the same bookid and never moves it to another id; a null bookid matches no
        // row, because = NULL is never true in SQL.
        if (value.getBookid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookid());
        }
      }
    };
  }

  @Override
  public void insert(final ChapterBean book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the change
      // back.
      __insertionAdapterOfChapterBean.insert(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<ChapterBean> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing row undoes the rows written
      // before it.
      __insertionAdapterOfChapterBean.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoolBook(final ChapterBean book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows from handle is dropped, so an update that matches no row ends
      // without any error.
      __updateAdapterOfChapterBean.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChapterBean getChapterBeanById(String bookId) {
    // The query says bookId while the column is bookid; SQLite compares column names without
    // regard to case, so both name the same column.
    final String _sql = "select *  from ChapterDb where bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final ChapterBean _result;
      // Only the first matching row becomes a ChapterBean, and no match yields null.
      if (_cursor.moveToFirst()) {
        _result = new ChapterBean();
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final long _tmpStatus;
        // status is read back as a long, the same width bindLong stored.
        _tmpStatus = _cursor.getLong(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        // The stored string goes through stringToObject, the reverse of the objectToString step
        // used when writing.
        _result.setData(__chapterConverter.stringToObject(_tmpData));
        final String _tmpBookid;
        _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
        _result.setBookid(_tmpBookid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<ChapterBean>> getAll() {
    final String _sql = "select * from ChapterDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call() runs the query again on each subscription; since it always returns a list, the Maybe
    // succeeds with an empty list when the table has no rows.
    return Maybe.fromCallable(new Callable<List<ChapterBean>>() {
      @Override
      public List<ChapterBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
          // getCount presizes the list to the number of rows the cursor holds.
          final List<ChapterBean> _result = new ArrayList<ChapterBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChapterBean _item;
            _item = new ChapterBean();
            final String _tmpTimestamp;
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final long _tmpStatus;
            _tmpStatus = _cursor.getLong(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item.setData(__chapterConverter.stringToObject(_tmpData));
            final String _tmpBookid;
            _tmpBookid = _cursor.getString(_cursorIndexOfBookid);
            _item.setBookid(_tmpBookid);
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
