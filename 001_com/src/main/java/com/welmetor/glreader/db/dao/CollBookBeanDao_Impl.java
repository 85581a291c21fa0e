/*
 * Stores CollBookBean records in the collbook table through Room, mapping fifteen columns to and
 * from the bean's getters and setters. The constructor builds three statement adapters: an INSERT
 * OR REPLACE, a DELETE matched on _id, and an UPDATE OR ABORT matched on _id. Each write method
 * runs one of these adapters inside its own transaction. The chapter list column is kept as one
 * string, written and parsed by a single shared BookChapterBeanConverter. Reads either map the
 * first matching row on the calling thread, or defer a full-table scan to an RxJava Maybe that
 * runs the query only when subscribed.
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

import com.welmetor.glreader.db.roomentity.BookChapterBeanConverter;
import com.welmetor.glreader.db.roomentity.CollBookBean;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CollBookBeanDao_Impl implements CollBookBeanDao {
  // Database handle shared by every adapter and query; all transactions and cursor queries in this
  // class go through it.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so a row that conflicts with a stored one replaces
  // it instead of raising an error.
  private final EntityInsertionAdapter<CollBookBean> __insertionAdapterOfCollBookBean;

  // One converter serves both directions: objectToString on writes and stringToObject on reads.
  // The two must stay inverse for a chapter list to survive a round trip through the table.
  private final BookChapterBeanConverter __bookChapterBeanConverter = new BookChapterBeanConverter();

  // Deletes by _id alone; every other field of the bean passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<CollBookBean> __deletionAdapterOfCollBookBean;

  // Rewrites every column of the row whose _id matches the bean. UPDATE OR ABORT makes a
  // constraint conflict abort the statement rather than replace rows.
  private final EntityDeletionOrUpdateAdapter<CollBookBean> __updateAdapterOfCollBookBean;

  // All three adapters are built up front against the given database. Each adapter's SQL and its
  // bind method must agree, because placeholders are filled by position, not by name.
  public CollBookBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollBookBean = new EntityInsertionAdapter<CollBookBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based bind indexes used below: _id is 1, title is 2,
        // and so on up to bookChapterList at 15.
        return "INSERT OR REPLACE INTO `collbook` (`_id`,`title`,`author`,`shortIntro`,`cover`,`hasCp`,`latelyFollower`,`retentionRatio`,`updated`,`lastRead`,`chaptersCount`,`lastChapter`,`isUpdate`,`isLocal`,`bookChapterList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollBookBean value) {
        // Each nullable String is bound as SQL NULL when absent and as text otherwise, so null
        // bean fields come back as null on read.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthor());
        }
        if (value.getShortIntro() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortIntro());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; reads turn any non-zero value
        // back into true.
        _tmp = value.isHasCp() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Primitive numbers need no null check: latelyFollower and chaptersCount bind as longs,
        // and retentionRatio binds as a double.
        stmt.bindLong(7, value.getLatelyFollower());
        stmt.bindDouble(8, value.getRetentionRatio());
        if (value.getUpdated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdated());
        }
        if (value.getLastRead() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastRead());
        }
        stmt.bindLong(11, value.getChaptersCount());
        if (value.getLastChapter() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastChapter());
        }
        final int _tmp_1;
        _tmp_1 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocal() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // The chapter list is flattened to one string by the converter; if the converter yields
        // null, the column is stored as NULL.
        final String _tmp_3 = __bookChapterBeanConverter.objectToString(value.getBookChapterList());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfCollBookBean = new EntityDeletionOrUpdateAdapter<CollBookBean>(__db) {
      @Override
      public String createQuery() {
        // Only _id is bound. A bean with a null _id binds NULL, and since `_id = NULL` never
        // matches in SQL, nothing is deleted.
        return "DELETE FROM `collbook` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollBookBean value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
      }
    };
    this.__updateAdapterOfCollBookBean = new EntityDeletionOrUpdateAdapter<CollBookBean>(__db) {
      @Override
      public String createQuery() {
        // Fifteen SET values plus a sixteenth WHERE value are bound. Both the new _id and the
        // match key come from the same bean, so the row is updated in place and never moved to
        // another _id.
        return "UPDATE OR ABORT `collbook` SET `_id` = ?,`title` = ?,`author` = ?,`shortIntro` = ?,`cover` = ?,`hasCp` = ?,`latelyFollower` = ?,`retentionRatio` = ?,`updated` = ?,`lastRead` = ?,`chaptersCount` = ?,`lastChapter` = ?,`isUpdate` = ?,`isLocal` = ?,`bookChapterList` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollBookBean value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.get_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthor());
        }
        if (value.getShortIntro() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortIntro());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        final int _tmp;
        _tmp = value.isHasCp() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getLatelyFollower());
        stmt.bindDouble(8, value.getRetentionRatio());
        if (value.getUpdated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdated());
        }
        if (value.getLastRead() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastRead());
        }
        stmt.bindLong(11, value.getChaptersCount());
        if (value.getLastChapter() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastChapter());
        }
        final int _tmp_1;
        _tmp_1 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocal() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final String _tmp_3 = __bookChapterBeanConverter.objectToString(value.getBookChapterList());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        // Parameter 16 repeats the _id for the WHERE clause; with a null _id no row matches and
        // the update changes nothing.
        if (value.get_id() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.get_id());
        }
      }
    };
  }

  @Override
  public void insert(final CollBookBean collBookBean) {
    // This blocking call fails fast if made from within a suspending transaction. The single
    // insert otherwise runs in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollBookBean.insert(collBookBean);
      // Marks the transaction for commit. If the adapter throws, this line is skipped and
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<CollBookBean> collBookBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure part-way leaves none of the
      // beans stored.
      __insertionAdapterOfCollBookBean.insert(collBookBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CollBookBean collBookBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this bean; a bean whose _id has no stored row simply affects
      // nothing.
      __deletionAdapterOfCollBookBean.handle(collBookBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoolBook(final CollBookBean collBookBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error: the UPDATE matches zero rows, the transaction still
      // commits, and nothing is inserted.
      __updateAdapterOfCollBookBean.handle(collBookBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row whose _id equals the argument, or null when none matches. The query runs on,
  // and blocks, the calling thread.
  @Override
  public CollBookBean getCollBookById(final String _id) {
    final String _sql = "select *  from collbook where _id=?";
    // The statement is taken from Room's pool with one argument slot. It is released in the
    // finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `_id=NULL` matches no row, so the method then returns null.
    if (_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, so the mapping does not depend on the order in
      // which select * returns columns. A missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfShortIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "shortIntro");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfHasCp = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCp");
      final int _cursorIndexOfLatelyFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "latelyFollower");
      final int _cursorIndexOfRetentionRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "retentionRatio");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRead");
      final int _cursorIndexOfChaptersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptersCount");
      final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapter");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
      final int _cursorIndexOfBookChapterList = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapterList");
      final CollBookBean _result;
      // Only the first row is read; if several rows shared an _id, the others would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new CollBookBean();
        final String _tmp_id;
        _tmp_id = _cursor.getString(_cursorIndexOfId);
        _result.set_id(_tmp_id);
        final String _tmp_title;
        _tmp_title = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmp_title);
        final String _tmp_author;
        _tmp_author = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmp_author);
        final String _tmp_shortIntro;
        _tmp_shortIntro = _cursor.getString(_cursorIndexOfShortIntro);
        _result.setShortIntro(_tmp_shortIntro);
        final String _tmp_cover;
        _tmp_cover = _cursor.getString(_cursorIndexOfCover);
        _result.setCover(_tmp_cover);
        final boolean _tmp_hasCp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasCp);
        // Any stored integer other than 0 reads as true; for example, both 1 and 2 give true.
        _tmp_hasCp = _tmp_1 != 0;
        _result.setHasCp(_tmp_hasCp);
        final int _tmp_latelyFollower;
        _tmp_latelyFollower = _cursor.getInt(_cursorIndexOfLatelyFollower);
        _result.setLatelyFollower(_tmp_latelyFollower);
        final double _tmp_retentionRatio;
        _tmp_retentionRatio = _cursor.getDouble(_cursorIndexOfRetentionRatio);
        _result.setRetentionRatio(_tmp_retentionRatio);
        final String _tmp_updated;
        _tmp_updated = _cursor.getString(_cursorIndexOfUpdated);
        _result.setUpdated(_tmp_updated);
        final String _tmp_lastRead;
        _tmp_lastRead = _cursor.getString(_cursorIndexOfLastRead);
        _result.setLastRead(_tmp_lastRead);
        final int _tmp_chaptersCount;
        _tmp_chaptersCount = _cursor.getInt(_cursorIndexOfChaptersCount);
        _result.setChaptersCount(_tmp_chaptersCount);
        final String _tmp_lastChapter;
        _tmp_lastChapter = _cursor.getString(_cursorIndexOfLastChapter);
        _result.setLastChapter(_tmp_lastChapter);
        final boolean _tmp_isUpdate;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdate);
        _tmp_isUpdate = _tmp_2 != 0;
        _result.setUpdate(_tmp_isUpdate);
        final boolean _tmp_isLocal;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmp_isLocal = _tmp_3 != 0;
        _result.setLocal(_tmp_isLocal);
        final String _tmp_bookChapterList_1;
        _tmp_bookChapterList_1 = _cursor.getString(_cursorIndexOfBookChapterList);
        // The stored string is parsed back into the chapter list by the same converter instance
        // that wrote it.
        _result.setBookChapterList(__bookChapterBeanConverter.stringToObject(_tmp_bookChapterList_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes before the statement returns to the pool, whether mapping succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows lazily: nothing is queried until the Maybe is subscribed. Each subscription
  // reruns the query on the subscribing thread.
  @Override
  public Maybe<List<CollBookBean>> getAll() {
    final String _sql = "select * from collbook";
    // The statement is acquired once, when getAll is called, and shared by every run of the
    // callable. It goes back to the pool only through finalize below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<CollBookBean>>() {
      @Override
      public List<CollBookBean> call() throws Exception {
        // Each invocation of the callable opens a fresh cursor on the shared statement. That
        // cursor is closed in the finally block, but the statement is kept for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfShortIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "shortIntro");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfHasCp = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCp");
          final int _cursorIndexOfLatelyFollower = CursorUtil.getColumnIndexOrThrow(_cursor, "latelyFollower");
          final int _cursorIndexOfRetentionRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "retentionRatio");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfLastRead = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRead");
          final int _cursorIndexOfChaptersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptersCount");
          final int _cursorIndexOfLastChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapter");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final int _cursorIndexOfBookChapterList = CursorUtil.getColumnIndexOrThrow(_cursor, "bookChapterList");
          // Capacity is sized to the row count so the list does not grow while filling. An empty
          // table yields an empty list, which the Maybe emits as a value rather than completing
          // empty.
          final List<CollBookBean> _result = new ArrayList<CollBookBean>(_cursor.getCount());
          // moveToNext from the initial position visits every row once. Each row becomes a fresh
          // bean, mapped the same way as in getCollBookById.
          while(_cursor.moveToNext()) {
            final CollBookBean _item;
            _item = new CollBookBean();
            final String _tmp_id;
            _tmp_id = _cursor.getString(_cursorIndexOfId);
            _item.set_id(_tmp_id);
            final String _tmp_title;
            _tmp_title = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmp_title);
            final String _tmp_author;
            _tmp_author = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmp_author);
            final String _tmp_shortIntro;
            _tmp_shortIntro = _cursor.getString(_cursorIndexOfShortIntro);
            _item.setShortIntro(_tmp_shortIntro);
            final String _tmp_cover;
            _tmp_cover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmp_cover);
            final boolean _tmp_hasCp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasCp);
            _tmp_hasCp = _tmp_1 != 0;
            _item.setHasCp(_tmp_hasCp);
            final int _tmp_latelyFollower;
            _tmp_latelyFollower = _cursor.getInt(_cursorIndexOfLatelyFollower);
            _item.setLatelyFollower(_tmp_latelyFollower);
            final double _tmp_retentionRatio;
            _tmp_retentionRatio = _cursor.getDouble(_cursorIndexOfRetentionRatio);
            _item.setRetentionRatio(_tmp_retentionRatio);
            final String _tmp_updated;
            _tmp_updated = _cursor.getString(_cursorIndexOfUpdated);
            _item.setUpdated(_tmp_updated);
            final String _tmp_lastRead;
            _tmp_lastRead = _cursor.getString(_cursorIndexOfLastRead);
            _item.setLastRead(_tmp_lastRead);
            final int _tmp_chaptersCount;
            _tmp_chaptersCount = _cursor.getInt(_cursorIndexOfChaptersCount);
            _item.setChaptersCount(_tmp_chaptersCount);
            final String _tmp_lastChapter;
            _tmp_lastChapter = _cursor.getString(_cursorIndexOfLastChapter);
            _item.setLastChapter(_tmp_lastChapter);
            final boolean _tmp_isUpdate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmp_isUpdate = _tmp_2 != 0;
            _item.setUpdate(_tmp_isUpdate);
            final boolean _tmp_isLocal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmp_isLocal = _tmp_3 != 0;
            _item.setLocal(_tmp_isLocal);
            final String _tmp_bookChapterList_1;
            _tmp_bookChapterList_1 = _cursor.getString(_cursorIndexOfBookChapterList);
            _item.setBookChapterList(__bookChapterBeanConverter.stringToObject(_tmp_bookChapterList_1));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement only when the callable object is garbage collected, so the
      // timing of the release depends on the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
