/*
 * Stores and reads BookContent.Data rows in the bookContent table through a Room database handle.
 * The constructor builds two reusable statement adapters: one runs INSERT OR REPLACE and the other
 * runs UPDATE OR ABORT keyed on chapterId. Both bind the fifteen entity fields to positional
 * parameters in the same column order. insert, insertList and updateStudent each wrap their
 * adapter call in a transaction. getAll defers its query to an RxJava Maybe that runs on
 * subscription, while queryBookContent runs at once on the calling thread and maps at most one row
 * back into a Data object.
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

import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.BookContent.Data;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookContentDao_Impl implements BookContentDao {
  // Database handle shared by both adapters and every query method; it supplies the transactions
  // and runs the cursor queries.
  private final RoomDatabase __db;

  // Prepared insert statement reused for single and list inserts; with REPLACE, a row that clashes
  // on a key is deleted and the new one written in its place.
  private final EntityInsertionAdapter<BookContent.Data> __insertionAdapterOfData;

  // Update adapter whose WHERE clause matches chapterId, so the object's chapterId picks which row
  // is overwritten.
  private final EntityDeletionOrUpdateAdapter<BookContent.Data> __updateAdapterOfData;

  public BookContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData = new EntityInsertionAdapter<BookContent.Data>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes 1 to 15 used in bind below; adding or
        // moving a column means renumbering every bind call.
        return "INSERT OR REPLACE INTO `bookContent` (`id`,`isNewRecord`,`lastUpdate`,`chapterId`,`bookId`,`name`,`sort`,`postDate`,`wordsNumber`,`isValid`,`source`,`dbBookId`,`route`,`gainState`,`content`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookContent.Data value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The Boolean isNewRecord is stored as an integer: true becomes 1, false becomes 0 and
        // null stays NULL.
        final Integer _tmp;
        if (value.getIsNewRecord() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsNewRecord() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastUpdate());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChapterId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSort());
        }
        if (value.getPostDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPostDate());
        }
        if (value.getWordsNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWordsNumber());
        }
        if (value.getIsValid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getIsValid());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getDbBookId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDbBookId());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRoute());
        }
        if (value.getGainState() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGainState());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
      }
    };
    this.__updateAdapterOfData = new EntityDeletionOrUpdateAdapter<BookContent.Data>(__db) {
      @Override
      public String createQuery() {
        // Sixteen parameters: 1 to 15 set every column, chapterId included, and 16 is the
        // chapterId used to find the row; if no row has that chapterId, nothing changes and no
        // error is raised.
        return "UPDATE OR ABORT `bookContent` SET `id` = ?,`isNewRecord` = ?,`lastUpdate` = ?,`chapterId` = ?,`bookId` = ?,`name` = ?,`sort` = ?,`postDate` = ?,`wordsNumber` = ?,`isValid` = ?,`source` = ?,`dbBookId` = ?,`route` = ?,`gainState` = ?,`content` = ? WHERE `chapterId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookContent.Data value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Same 1/0/NULL mapping for isNewRecord as in the insert adapter, so both paths store
        // identical values.
        final Integer _tmp;
        if (value.getIsNewRecord() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsNewRecord() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastUpdate());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChapterId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookId());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSort());
        }
        if (value.getPostDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPostDate());
        }
        if (value.getWordsNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWordsNumber());
        }
        if (value.getIsValid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getIsValid());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getDbBookId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDbBookId());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRoute());
        }
        if (value.getGainState() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGainState());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        // Parameter 16 comes from the same getter as parameter 4, so the row is located by the
        // chapterId the object holds now, and a row cannot be moved to a new chapterId through
        // this update.
        if (value.getChapterId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getChapterId());
        }
      }
    };
  }

  @Override
  public void insert(final BookContent.Data data) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic: if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<BookContent.Data> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so one failing row rolls back the whole list; an
      // empty list commits without writing anything.
      __insertionAdapterOfData.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStudent(final BookContent.Data data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the update once; the affected-row count it returns is dropped, so
      // callers cannot tell whether any row matched.
      __updateAdapterOfData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<Data>> getAll() {
    // The query is prepared now, but nothing is read until the Maybe is subscribed.
    final String _sql = "select * from bookContent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs call on each subscription, on whatever scheduler the subscriber
    // chooses; because call always returns a list, an empty table emits an empty list rather than
    // completing empty.
    return Maybe.fromCallable(new Callable<List<Data>>() {
      @Override
      public List<Data> call() throws Exception {
        // Runs with no cancellation signal; the cursor is closed in finally even when mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter; a missing column
          // throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsNewRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewRecord");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfPostDate = CursorUtil.getColumnIndexOrThrow(_cursor, "postDate");
          final int _cursorIndexOfWordsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "wordsNumber");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfDbBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbBookId");
          final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
          final int _cursorIndexOfGainState = CursorUtil.getColumnIndexOrThrow(_cursor, "gainState");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          // Capacity is taken from the row count so the list does not regrow while filling.
          final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Data _item;
            _item = new Data();
            final String _tmpId;
            // getString yields null for a NULL column, so text fields need no isNull check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Boolean _tmpIsNewRecord;
            final Integer _tmp;
            // Reading back, NULL stays null, 0 becomes false and any other value, for example 1 or
            // 2, becomes true.
            if (_cursor.isNull(_cursorIndexOfIsNewRecord)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsNewRecord);
            }
            _tmpIsNewRecord = _tmp == null ? null : _tmp != 0;
            _item.setIsNewRecord(_tmpIsNewRecord);
            final String _tmpLastUpdate;
            _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
            _item.setLastUpdate(_tmpLastUpdate);
            final String _tmpChapterId;
            _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            _item.setChapterId(_tmpChapterId);
            final String _tmpBookId;
            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
            _item.setBookId(_tmpBookId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Integer _tmpSort;
            // Numeric columns are checked with isNull first because getInt and getLong return 0
            // for NULL, which would turn a missing value into zero.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _tmpSort = null;
            } else {
              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            }
            _item.setSort(_tmpSort);
            final Long _tmpPostDate;
            if (_cursor.isNull(_cursorIndexOfPostDate)) {
              _tmpPostDate = null;
            } else {
              _tmpPostDate = _cursor.getLong(_cursorIndexOfPostDate);
            }
            _item.setPostDate(_tmpPostDate);
            final Integer _tmpWordsNumber;
            if (_cursor.isNull(_cursorIndexOfWordsNumber)) {
              _tmpWordsNumber = null;
            } else {
              _tmpWordsNumber = _cursor.getInt(_cursorIndexOfWordsNumber);
            }
            _item.setWordsNumber(_tmpWordsNumber);
            final Integer _tmpIsValid;
            if (_cursor.isNull(_cursorIndexOfIsValid)) {
              _tmpIsValid = null;
            } else {
              _tmpIsValid = _cursor.getInt(_cursorIndexOfIsValid);
            }
            _item.setIsValid(_tmpIsValid);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpDbBookId;
            _tmpDbBookId = _cursor.getString(_cursorIndexOfDbBookId);
            _item.setDbBookId(_tmpDbBookId);
            final String _tmpRoute;
            _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
            _item.setRoute(_tmpRoute);
            final Integer _tmpGainState;
            if (_cursor.isNull(_cursorIndexOfGainState)) {
              _tmpGainState = null;
            } else {
              _tmpGainState = _cursor.getInt(_cursorIndexOfGainState);
            }
            _item.setGainState(_tmpGainState);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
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

  @Override
  public BookContent.Data queryBookContent(String chapterId, String dbBookId) {
    // The first argument is compared with the id column and the second with dbBookId.
    final String _sql = "select * from bookContent where id=? AND dbBookId=? ";
    // Two placeholders; a null argument is bound as NULL, and since a comparison with NULL is
    // never true in SQL, a null chapterId or dbBookId finds no row and the method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    _argIndex = 2;
    if (dbBookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dbBookId);
    }
    // Runs synchronously, blocking the calling thread until the query and mapping finish.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsNewRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewRecord");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfPostDate = CursorUtil.getColumnIndexOrThrow(_cursor, "postDate");
      final int _cursorIndexOfWordsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "wordsNumber");
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDbBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbBookId");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfGainState = CursorUtil.getColumnIndexOrThrow(_cursor, "gainState");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final Data _result;
      // Only the first row is mapped; further matches are ignored, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new Data();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Boolean _tmpIsNewRecord;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsNewRecord)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsNewRecord);
        }
        _tmpIsNewRecord = _tmp == null ? null : _tmp != 0;
        _result.setIsNewRecord(_tmpIsNewRecord);
        final String _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        _result.setLastUpdate(_tmpLastUpdate);
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        _result.setChapterId(_tmpChapterId);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _result.setBookId(_tmpBookId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final Long _tmpPostDate;
        if (_cursor.isNull(_cursorIndexOfPostDate)) {
          _tmpPostDate = null;
        } else {
          _tmpPostDate = _cursor.getLong(_cursorIndexOfPostDate);
        }
        _result.setPostDate(_tmpPostDate);
        final Integer _tmpWordsNumber;
        if (_cursor.isNull(_cursorIndexOfWordsNumber)) {
          _tmpWordsNumber = null;
        } else {
          _tmpWordsNumber = _cursor.getInt(_cursorIndexOfWordsNumber);
        }
        _result.setWordsNumber(_tmpWordsNumber);
        final Integer _tmpIsValid;
        if (_cursor.isNull(_cursorIndexOfIsValid)) {
          _tmpIsValid = null;
        } else {
          _tmpIsValid = _cursor.getInt(_cursorIndexOfIsValid);
        }
        _result.setIsValid(_tmpIsValid);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final String _tmpDbBookId;
        _tmpDbBookId = _cursor.getString(_cursorIndexOfDbBookId);
        _result.setDbBookId(_tmpDbBookId);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _result.setRoute(_tmpRoute);
        final Integer _tmpGainState;
        if (_cursor.isNull(_cursorIndexOfGainState)) {
          _tmpGainState = null;
        } else {
          _tmpGainState = _cursor.getInt(_cursorIndexOfGainState);
        }
        _result.setGainState(_tmpGainState);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released here, because this statement serves
      // a single call.
      _cursor.close();
      _statement.release();
    }
  }
}
