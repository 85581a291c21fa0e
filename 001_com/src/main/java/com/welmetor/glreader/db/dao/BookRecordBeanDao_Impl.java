/*
 * Stores and reads reading positions (book id, chapter, page position) in the bookRecord table
 * through the RoomDatabase given to the constructor. The constructor builds an insertion adapter
 * and an update adapter that bind a BookRecordBean's fields to statement slots. Each write method
 * runs one of those adapters inside a database transaction, and the two queries map cursor rows
 * back into new BookRecordBean objects. getBookRecordById queries at once on the calling thread,
 * while getAll waits until its Maybe is subscribed.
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

import com.welmetor.glreader.BookRecordBean;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookRecordBeanDao_Impl implements BookRecordBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookRecordBean> __insertionAdapterOfBookRecordBean;

  private final EntityDeletionOrUpdateAdapter<BookRecordBean> __updateAdapterOfBookRecordBean;

  public BookRecordBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookRecordBean = new EntityInsertionAdapter<BookRecordBean>(__db) {
      @Override
      public String createQuery() {
        // If the new row clashes with a unique or primary-key constraint, OR REPLACE makes SQLite
        // drop the old row and write this one, so re-inserting a record overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `bookRecord` (`bookId`,`chapter`,`pagePos`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookRecordBean value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        stmt.bindLong(2, value.getChapter());
        stmt.bindLong(3, value.getPagePos());
      }
    };
    this.__updateAdapterOfBookRecordBean = new EntityDeletionOrUpdateAdapter<BookRecordBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bookRecord` SET `bookId` = ?,`chapter` = ?,`pagePos` = ? WHERE `bookId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookRecordBean value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        stmt.bindLong(2, value.getChapter());
        stmt.bindLong(3, value.getPagePos());
        // bookId fills both the SET value and the WHERE key, so this update rewrites chapter and
        // pagePos of the row with that id and never changes the id itself; with a null bookId,
        // WHERE bookId = NULL is never true in SQL, so no row changes.
        if (value.getBookId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookId());
        }
      }
    };
  }

  @Override
  public void insert(final BookRecordBean book) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookRecordBean.insert(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<BookRecordBean> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction: if the third of five rows fails, the two already written
      // are rolled back as well.
      __insertionAdapterOfBookRecordBean.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoolBook(final BookRecordBean book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here, so an update that matches
      // no row ends without any error.
      __updateAdapterOfBookRecordBean.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookRecordBean getBookRecordById(String bookId) {
    final String _sql = "select *  from bookRecord where bookId=?";
    // acquire takes a pooled statement with one argument slot, and the finally block hands it back
    // with release once the cursor is closed.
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
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfPagePos = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePos");
      final BookRecordBean _result;
      // Only the first matching row is read, and when no row matches the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new BookRecordBean();
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _result.setBookId(_tmpBookId);
        final int _tmpChapter;
        _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
        _result.setChapter(_tmpChapter);
        final int _tmpPagePos;
        _tmpPagePos = _cursor.getInt(_cursorIndexOfPagePos);
        _result.setPagePos(_tmpPagePos);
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
  public Maybe<List<BookRecordBean>> getAll() {
    final String _sql = "select * from bookRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs call() again on every subscription, so each subscriber gets a fresh read;
    // since the list is never null, the Maybe always succeeds with a list, possibly empty.
    return Maybe.fromCallable(new Callable<List<BookRecordBean>>() {
      @Override
      public List<BookRecordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfPagePos = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePos");
          final List<BookRecordBean> _result = new ArrayList<BookRecordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookRecordBean _item;
            _item = new BookRecordBean();
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            _item.setBookId(_tmpBookId);
            final int _tmpChapter;
            _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            _item.setChapter(_tmpChapter);
            final int _tmpPagePos;
            _tmpPagePos = _cursor.getInt(_cursorIndexOfPagePos);
            _item.setPagePos(_tmpPagePos);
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
