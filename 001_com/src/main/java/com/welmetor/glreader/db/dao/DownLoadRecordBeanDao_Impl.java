/*
 * Implements DownLoadRecordBeanDao over Room, storing each DownLoadRecordBean as four columns: the
 * bookId text and three integer fields. The constructor prepares an INSERT OR REPLACE adapter and
 * an UPDATE OR ABORT adapter matched on bookId. insert, insertList and updateCoolBook each wrap
 * one of these adapters in its own transaction. getDownLoadRecordById reads the first matching row
 * on the calling thread, while getAll defers a full-table read to an RxJava Maybe.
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

import com.welmetor.glreader.bean.DownLoadRecordBean;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownLoadRecordBeanDao_Impl implements DownLoadRecordBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownLoadRecordBean> __insertionAdapterOfDownLoadRecordBean;

  private final EntityDeletionOrUpdateAdapter<DownLoadRecordBean> __updateAdapterOfDownLoadRecordBean;

  public DownLoadRecordBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownLoadRecordBean = new EntityInsertionAdapter<DownLoadRecordBean>(__db) {
      @Override
      public String createQuery() {
        // A record that conflicts with a stored one replaces it, so writing the same record again
        // overwrites its progress, count and status instead of failing.
        return "INSERT OR REPLACE INTO `downLoadRecordBean` (`bookId`,`pageProgress`,`pageCount`,`downLoadStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownLoadRecordBean value) {
        // A null bookId is bound as NULL. The three counters are primitives and bind as integers
        // in positions 2 to 4, matching the column list above.
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        stmt.bindLong(2, value.getPageProgress());
        stmt.bindLong(3, value.getPageCount());
        stmt.bindLong(4, value.getDownLoadStatus());
      }
    };
    this.__updateAdapterOfDownLoadRecordBean = new EntityDeletionOrUpdateAdapter<DownLoadRecordBean>(__db) {
      @Override
      public String createQuery() {
        // Five parameters: four SET values, then the WHERE bookId, all from the same bean. The row
        // is rewritten in place, and a bookId with no stored row updates nothing.
        return "UPDATE OR ABORT `downLoadRecordBean` SET `bookId` = ?,`pageProgress` = ?,`pageCount` = ?,`downLoadStatus` = ? WHERE `bookId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownLoadRecordBean value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        stmt.bindLong(2, value.getPageProgress());
        stmt.bindLong(3, value.getPageCount());
        stmt.bindLong(4, value.getDownLoadStatus());
        // Parameter 5 repeats bookId for the WHERE clause; a NULL there matches no row, so the
        // update does nothing.
        if (value.getBookId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookId());
        }
      }
    };
  }

  @Override
  public void insert(final DownLoadRecordBean downLoadRecordBean) {
    // Blocks the calling thread. The write commits only if the adapter returns normally; otherwise
    // endTransaction in finally rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownLoadRecordBean.insert(downLoadRecordBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<DownLoadRecordBean> downLoadRecordBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every record is written or none is.
      __insertionAdapterOfDownLoadRecordBean.insert(downLoadRecordBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoolBook(final DownLoadRecordBean downLoadRecordBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle applies the UPDATE; a missing record is not inserted, and the call simply changes
      // zero rows.
      __updateAdapterOfDownLoadRecordBean.handle(downLoadRecordBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row matching bookId, or null if there is none. A null bookId binds NULL and
  // so always yields null.
  @Override
  public DownLoadRecordBean getDownLoadRecordById(final String bookId) {
    final String _sql = "select *  from downLoadRecordBean where bookId=?";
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
      // Indexes are resolved by column name, so a table missing any of these four columns throws
      // here instead of reading wrong values.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPageProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "pageProgress");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfDownLoadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadStatus");
      final DownLoadRecordBean _result;
      if(_cursor.moveToFirst()) {
        _result = new DownLoadRecordBean();
        final String _tmp_bookId;
        _tmp_bookId = _cursor.getString(_cursorIndexOfBookId);
        _result.setBookId(_tmp_bookId);
        final int _tmp_pageProgress;
        _tmp_pageProgress = _cursor.getInt(_cursorIndexOfPageProgress);
        _result.setPageProgress(_tmp_pageProgress);
        final int _tmp_pageCount;
        _tmp_pageCount = _cursor.getInt(_cursorIndexOfPageCount);
        _result.setPageCount(_tmp_pageCount);
        final int _tmp_downLoadStatus;
        _tmp_downLoadStatus = _cursor.getInt(_cursorIndexOfDownLoadStatus);
        _result.setDownLoadStatus(_tmp_downLoadStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is returned only after the cursor is closed, whether mapping
      // succeeded or threw.
      _statement.release();
    }
  }

  // Each subscription reruns the select on the subscribing thread. An empty table emits an empty
  // list rather than completing without a value.
  @Override
  public Maybe<List<DownLoadRecordBean>> getAll() {
    final String _sql = "select * from downLoadRecordBean";
    // The statement is acquired once and reused by every run of the callable. It is released in
    // finalize when the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<DownLoadRecordBean>>() {
      @Override
      public List<DownLoadRecordBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfPageProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "pageProgress");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
          final int _cursorIndexOfDownLoadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downLoadStatus");
          // Presized to the cursor's row count so the list does not grow while the loop fills it.
          final List<DownLoadRecordBean> _result = new ArrayList<DownLoadRecordBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownLoadRecordBean _item;
            _item = new DownLoadRecordBean();
            final String _tmp_bookId;
            _tmp_bookId = _cursor.getString(_cursorIndexOfBookId);
            _item.setBookId(_tmp_bookId);
            final int _tmp_pageProgress;
            _tmp_pageProgress = _cursor.getInt(_cursorIndexOfPageProgress);
            _item.setPageProgress(_tmp_pageProgress);
            final int _tmp_pageCount;
            _tmp_pageCount = _cursor.getInt(_cursorIndexOfPageCount);
            _item.setPageCount(_tmp_pageCount);
            final int _tmp_downLoadStatus;
            _tmp_downLoadStatus = _cursor.getInt(_cursorIndexOfDownLoadStatus);
            _item.setDownLoadStatus(_tmp_downLoadStatus);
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
