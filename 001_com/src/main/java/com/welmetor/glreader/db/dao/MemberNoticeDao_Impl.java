/*
 * Stores and reads MemberNotice.Data rows in the SQLite table notice through Room. The constructor
 * builds two statement adapters over the shared RoomDatabase. One writes all twelve columns with
 * INSERT OR REPLACE. The other rewrites all twelve columns of the row picked by logId. insert,
 * insertList and updateStudent each run one adapter inside their own transaction. getAll returns a
 * Maybe that runs its query only when subscribed and maps every cursor row into a new Data object.
 * The binders fill placeholders by position and the reader finds columns by name, so adding or
 * renaming a column means editing both SQL strings, both bind methods and getAll together.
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

import com.welmetor.glreader.db.roomentity.MemberNotice;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MemberNoticeDao_Impl implements MemberNoticeDao {
  /**
   * Database shared by both adapters and every method; all reads, writes and transaction calls go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Statement helper reused by insert and insertList; it compiles the SQL from createQuery and
   * calls bind once per entity.
   */
  private final EntityInsertionAdapter<MemberNotice.Data> __insertionAdapterOfData;

  /**
   * Update helper used by updateStudent; its handle method binds one entity and runs the UPDATE.
   */
  private final EntityDeletionOrUpdateAdapter<MemberNotice.Data> __updateAdapterOfData;

  public MemberNoticeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData = new EntityInsertionAdapter<MemberNotice.Data>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on a primary or unique key
        // replaces that row instead of failing. The twelve placeholders are filled by bind in the
        // listed column order.
        return "INSERT OR REPLACE INTO `notice` (`id`,`isNewRecord`,`bookCover`,`createDate`,`title`,`content`,`subTitle`,`subContent`,`infoType`,`bookId`,`userId`,`logId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberNotice.Data value) {
        // Each nullable getter is checked first because the bind methods take primitives; a null
        // field is stored as SQL NULL instead of being unboxed, which would throw
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        final Integer _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true, 0 for false and NULL
        // when unset; getAll reverses this mapping.
        _tmp = value.getIsNewRecord() == null ? null : (value.getIsNewRecord() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getBookCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCover());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateDate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubTitle());
        }
        if (value.getSubContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubContent());
        }
        // infoType and bookId are numeric and go through bindLong, while the remaining text fields
        // use bindString.
        if (value.getInfoType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getInfoType());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBookId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getLogId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogId());
        }
      }
    };
    this.__updateAdapterOfData = new EntityDeletionOrUpdateAdapter<MemberNotice.Data>(__db) {
      @Override
      public String createQuery() {
        // Every column, logId included, is overwritten, and the row is chosen by its current
        // logId. OR ABORT stops this statement and undoes its change if it breaks a constraint. An
        // entity whose logId is null matches no row, since NULL = NULL is not true in SQL.
        return "UPDATE OR ABORT `notice` SET `id` = ?,`isNewRecord` = ?,`bookCover` = ?,`createDate` = ?,`title` = ?,`content` = ?,`subTitle` = ?,`subContent` = ?,`infoType` = ?,`bookId` = ?,`userId` = ?,`logId` = ? WHERE `logId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberNotice.Data value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        final Integer _tmp;
        _tmp = value.getIsNewRecord() == null ? null : (value.getIsNewRecord() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getBookCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCover());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateDate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubTitle());
        }
        if (value.getSubContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubContent());
        }
        if (value.getInfoType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getInfoType());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBookId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getLogId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogId());
        }
        // Placeholder 13 is the WHERE value, so logId is bound a second time after the SET list.
        // For example, a Data with logId "a1" sets logId to "a1" on the row whose logId is "a1".
        if (value.getLogId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLogId());
        }
      }
    };
  }

  @Override
  public void insert(MemberNotice.Data data) {
    // Room's guard against running this blocking transaction from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfData.insert(data);
      // Marking success before endTransaction makes the write commit. If insert throws, this line
      // is skipped and endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(List<MemberNotice.Data> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any element fails, none of the list's
      // rows are kept; an empty list commits nothing.
      __insertionAdapterOfData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStudent(MemberNotice.Data data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of updated rows, which is not used here, so an update that
      // matches no logId finishes without an error.
      __updateAdapterOfData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<MemberNotice.Data>> getAll() {
    // Rows come back ordered by createDate, descending, compared as stored. With no WHERE clause,
    // every row in the table is returned.
    final String _sql = "select * from notice ORDER BY createDate DESC ";
    // The query has no arguments to bind. The object comes from Room's pool and is handed back by
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until a subscriber arrives, and each subscription re-runs the
    // query on the thread it subscribes on. An empty table yields a success with an empty list,
    // not an empty Maybe, because call never returns null.
    return Maybe.fromCallable(new Callable<List<MemberNotice.Data>>() {
      @Override
      public List<MemberNotice.Data> call() throws Exception {
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name once, before the loop; a missing column throws
          // IllegalArgumentException instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsNewRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewRecord");
          final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCover");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
          final int _cursorIndexOfSubContent = CursorUtil.getColumnIndexOrThrow(_cursor, "subContent");
          final int _cursorIndexOfInfoType = CursorUtil.getColumnIndexOrThrow(_cursor, "infoType");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
          // getCount sizes the list up front, so adding rows never resizes it.
          final List<MemberNotice.Data> _result = new ArrayList<MemberNotice.Data>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MemberNotice.Data _item;
            _item = new MemberNotice.Data();
            final Long _tmpId;
            // Numeric columns test isNull first because getLong and getInt on an SQLite cursor
            // give 0 for NULL, which would turn an absent id into 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Boolean _tmpIsNewRecord;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsNewRecord)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsNewRecord);
            }
            // Any nonzero value reads as true, so a stored 2 also becomes true; NULL stays null.
            _tmpIsNewRecord = _tmp == null ? null : _tmp != 0;
            _item.setIsNewRecord(_tmpIsNewRecord);
            // getString already returns null for a NULL column, so text fields need no isNull
            // check.
            _item.setBookCover(_cursor.getString(_cursorIndexOfBookCover));
            _item.setCreateDate(_cursor.getString(_cursorIndexOfCreateDate));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            _item.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
            _item.setSubContent(_cursor.getString(_cursorIndexOfSubContent));
            final Integer _tmpInfoType;
            if (_cursor.isNull(_cursorIndexOfInfoType)) {
              _tmpInfoType = null;
            } else {
              _tmpInfoType = _cursor.getInt(_cursorIndexOfInfoType);
            }
            _item.setInfoType(_tmpInfoType);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              // bookId is held as an Integer on the entity, so it is read with getInt even though
              // bind writes it with bindLong.
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setLogId(_cursor.getString(_cursorIndexOfLogId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after success and after any exception during mapping, so a failed
          // read does not leave it open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage collected. Until then it
        // outlives individual subscriptions and can run any number of times.
        _statement.release();
      }
    });
  }
}
