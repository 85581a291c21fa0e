/*
 * Stores DetailsBean rows in the bookDetailDb table and reads them back, keyed by bookid. On every
 * write a BookdetailConverter turns the data field into a string, and on every read it turns the
 * string back; timestamp, status and bookid map directly to columns. The insert and update
 * adapters built in the constructor run inside transactions. getDetailsBeanById queries at once,
 * while getAll returns a Maybe that queries when subscribed.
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

import com.welmetor.glreader.db.roomentity.BookdetailConverter;
import com.welmetor.glreader.db.roomentity.DetailsBean;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDetailDao_Impl implements BookDetailDao {
  private final RoomDatabase __db;

  // One converter instance serves both adapters and both read paths; a null converted string is
  // stored as NULL.
  private final BookdetailConverter __bookdetailConverter = new BookdetailConverter();

  private final EntityInsertionAdapter<DetailsBean> __insertionAdapterOfDetailsBean;

  private final EntityDeletionOrUpdateAdapter<DetailsBean> __updateAdapterOfDetailsBean;

  public BookDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDetailsBean = new EntityInsertionAdapter<DetailsBean>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means inserting an existing key overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `bookDetailDb` (`timestamp`,`status`,`data`,`bookid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailsBean value) {
        // timestamp and status are bound directly as numbers, with no null branch, unlike data and
        // bookid.
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindLong(2, value.getStatus());
        final String _tmp = __bookdetailConverter.objectToString(value.getData());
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
    this.__updateAdapterOfDetailsBean = new EntityDeletionOrUpdateAdapter<DetailsBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bookDetailDb` SET `timestamp` = ?,`status` = ?,`data` = ?,`bookid` = ? WHERE `bookid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailsBean value) {
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindLong(2, value.getStatus());
        final String _tmp = __bookdetailConverter.objectToString(value.getData());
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
        // Parameter 5 feeds the WHERE clause from the same getter as parameter 4, so the row is
        // found by the bean's own bookid; an unknown bookid updates nothing.
        if (value.getBookid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookid());
        }
      }
    };
  }

  @Override
  public void insert(final DetailsBean bean) {
    __db.assertNotSuspendingTransaction();
    // The commit happens only if insert returns normally; an exception skips
    // setTransactionSuccessful and the finally block rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetailsBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<DetailsBean> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure leaves none of it stored.
      __insertionAdapterOfDetailsBean.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDetail(final DetailsBean detailsBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows returned by handle is discarded.
      __updateAdapterOfDetailsBean.handle(detailsBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DetailsBean getDetailsBeanById(String bookId) {
    // SQLite column names are case-insensitive, so bookId here matches the bookid column; a null
    // bookId is bound as NULL and matches nothing.
    final String _sql = "select *  from bookDetailDb where bookId=?";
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
      final DetailsBean _result;
      // Only the first matching row is read; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new DetailsBean();
        final Long _tmpTimestamp;
        // getLong and getInt give 0 for a NULL column, so a missing timestamp or status reads back
        // as 0 rather than null.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final Integer _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        // The stored text goes back through the converter to rebuild the data object.
        _result.setData(__bookdetailConverter.stringToObject(_tmp));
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
  public Maybe<List<DetailsBean>> getAll() {
    final String _sql = "select * from bookDetailDb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription runs call afresh; an empty table emits an empty list, not an empty Maybe.
    return Maybe.fromCallable(new Callable<List<DetailsBean>>() {
      @Override
      public List<DetailsBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfBookid = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
          final List<DetailsBean> _result = new ArrayList<DetailsBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DetailsBean _item;
            _item = new DetailsBean();
            final Long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final Integer _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            _item.setData(__bookdetailConverter.stringToObject(_tmp));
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
