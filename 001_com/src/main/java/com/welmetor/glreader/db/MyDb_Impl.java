/*
 * Room builds the SQLite helper through createOpenHelper, whose RoomOpenHelper delegate creates
 * the tables in a new file, drops them for a destructive rebuild, checks the schema after
 * migrations and starts change tracking when the file opens. createInvalidationTracker names the
 * same tables, so queries observed through Room run again when one of them is written.
 * clearAllTables empties every table in one transaction and then compacts the file. The DAO
 * getters create their implementation on first use, bound to this database, under a lock on this
 * instance.
 */
package com.welmetor.glreader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welmetor.glreader.db.dao.BookChapterBeanDao;
import com.welmetor.glreader.db.dao.BookChapterBeanDao_Impl;
import com.welmetor.glreader.db.dao.BookContentDao;
import com.welmetor.glreader.db.dao.BookContentDao_Impl;
import com.welmetor.glreader.db.dao.BookDetailDao;
import com.welmetor.glreader.db.dao.BookDetailDao_Impl;
import com.welmetor.glreader.db.dao.BookRecordBeanDao;
import com.welmetor.glreader.db.dao.BookRecordBeanDao_Impl;
import com.welmetor.glreader.db.dao.ChapterDao;
import com.welmetor.glreader.db.dao.ChapterDao_Impl;
import com.welmetor.glreader.db.dao.CollBookBeanDao;
import com.welmetor.glreader.db.dao.CollBookBeanDao_Impl;
import com.welmetor.glreader.db.dao.DownLoadRecordBeanDao;
import com.welmetor.glreader.db.dao.DownLoadRecordBeanDao_Impl;
import com.welmetor.glreader.db.dao.MemberNoticeDao;
import com.welmetor.glreader.db.dao.MemberNoticeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The concrete MyDb that Room.databaseBuilder looks up by name (MyDb + "_Impl"). It creates the
 * eight tables of schema version 2, checks an existing file against them and hands out one DAO of
 * each kind per database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDb_Impl extends MyDb {
  // Each DAO field stays null until its getter first runs; the getters read it without a lock,
  // which relies on volatile to hand other threads a fully built DAO.
  private volatile CollBookBeanDao _collBookBeanDao;

  private volatile BookRecordBeanDao _bookRecordBeanDao;

  private volatile BookChapterBeanDao _bookChapterBeanDao;

  private volatile BookContentDao _bookContentDao;

  private volatile MemberNoticeDao _memberNoticeDao;

  private volatile DownLoadRecordBeanDao _downLoadRecordBeanDao;

  private volatile ChapterDao _chapterDao;

  private volatile BookDetailDao _bookDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version SQLite keeps in the file; a file at a lower version goes through
    // the builder's migrations or, where allowed, a destructive rebuild, and a change to any table
    // needs this number, the identity hash and the expected descriptions in onValidateSchema
    // changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves any table that is already there untouched; the types, NOT NULL
        // flags and primary keys written here must match the TableInfo built for the same table in
        // onValidateSchema, or the check fails on the very file this method made.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collbook` (`_id` TEXT NOT NULL, `title` TEXT, `author` TEXT, `shortIntro` TEXT, `cover` TEXT, `hasCp` INTEGER NOT NULL, `latelyFollower` INTEGER NOT NULL, `retentionRatio` REAL NOT NULL, `updated` TEXT, `lastRead` TEXT, `chaptersCount` INTEGER NOT NULL, `lastChapter` TEXT, `isUpdate` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, `bookChapterList` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookRecord` (`bookId` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `pagePos` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        // The key spans two columns, so one book can have many rows that differ only in start; a
        // second row with the same bookId and start breaks the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookChapter` (`bookId` TEXT NOT NULL, `title` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `start`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookContent` (`id` TEXT, `isNewRecord` INTEGER, `lastUpdate` TEXT, `chapterId` TEXT NOT NULL, `bookId` TEXT, `name` TEXT, `sort` INTEGER, `postDate` INTEGER, `wordsNumber` INTEGER, `isValid` INTEGER, `source` TEXT, `dbBookId` TEXT, `route` TEXT, `gainState` INTEGER, `content` TEXT, PRIMARY KEY(`chapterId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notice` (`id` INTEGER, `isNewRecord` INTEGER, `bookCover` TEXT, `createDate` TEXT, `title` TEXT, `content` TEXT, `subTitle` TEXT, `subContent` TEXT, `infoType` INTEGER, `bookId` INTEGER, `userId` TEXT, `logId` TEXT NOT NULL, PRIMARY KEY(`logId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downLoadRecordBean` (`bookId` TEXT NOT NULL, `pageProgress` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `downLoadStatus` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
        // ChapterDb and bookDetailDb both key on bookid alone, so each keeps at most one row per
        // book, with its payload in the nullable data text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterDb` (`timestamp` TEXT, `status` INTEGER NOT NULL, `data` TEXT, `bookid` TEXT NOT NULL, PRIMARY KEY(`bookid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookDetailDb` (`timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `data` TEXT, `bookid` TEXT NOT NULL, PRIMARY KEY(`bookid`))");
        // room_master_table holds one row with the identity hash, the same string handed to
        // RoomOpenHelper below; when the file is opened, RoomOpenHelper reads this row back and
        // refuses to open if the two differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f0997b035812cd47e310b247eb69d59')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each table is dropped on its own with IF EXISTS, so a table that is already gone does
        // not stop the rest; none declares a foreign key, so the order is free.
        _db.execSQL("DROP TABLE IF EXISTS `collbook`");
        _db.execSQL("DROP TABLE IF EXISTS `bookRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `bookChapter`");
        _db.execSQL("DROP TABLE IF EXISTS `bookContent`");
        _db.execSQL("DROP TABLE IF EXISTS `notice`");
        _db.execSQL("DROP TABLE IF EXISTS `downLoadRecordBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ChapterDb`");
        _db.execSQL("DROP TABLE IF EXISTS `bookDetailDb`");
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added; each one is told about the rebuild once all tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables, so a callback can already
        // insert rows into the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the tracker and later queries use this handle; the
        // tracker then prepares to notice writes to its tables, and only after that are the
        // builder's callbacks told the database is open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers that keep full-text tables in step before migrations run; every
        // table created above is an ordinary table, so this schema relies on no such trigger.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed here; RoomOpenHelper has already checked the schema by the time this
      // runs.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares every table found in the file with the table the entities expect; the first
      // difference fails the open (or the migration) with both descriptions in the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column takes the name, declared type, NOT NULL flag, position in the primary key (0 when
        // outside it), default value and the source of the description; in collbook only _id has
        // position 1, and the map is sized for its 15 columns.
        final HashMap<String, TableInfo.Column> _columnsCollbook = new HashMap<String, TableInfo.Column>(15);
        _columnsCollbook.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("shortIntro", new TableInfo.Column("shortIntro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("hasCp", new TableInfo.Column("hasCp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("latelyFollower", new TableInfo.Column("latelyFollower", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("retentionRatio", new TableInfo.Column("retentionRatio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("updated", new TableInfo.Column("updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("lastRead", new TableInfo.Column("lastRead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("chaptersCount", new TableInfo.Column("chaptersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("lastChapter", new TableInfo.Column("lastChapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollbook.put("bookChapterList", new TableInfo.Column("bookChapterList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollbook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollbook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollbook = new TableInfo("collbook", _columnsCollbook, _foreignKeysCollbook, _indicesCollbook);
        // TableInfo.read describes the table as SQLite reports it; equals compares columns,
        // foreign keys and indices, so a missing column, an extra one or a changed NOT NULL flag
        // all fail. Example: a collbook whose hasCp was created without NOT NULL gives false here.
        final TableInfo _existingCollbook = TableInfo.read(_db, "collbook");
        if (! _infoCollbook.equals(_existingCollbook)) {
          // The message names the entity class and prints both descriptions; RoomOpenHelper turns
          // a false result into an exception, so the open or migration stops there.
          return new RoomOpenHelper.ValidationResult(false, "collbook(com.welmetor.glreader.db.roomentity.CollBookBean).\n"
                  + " Expected:\n" + _infoCollbook + "\n"
                  + " Found:\n" + _existingCollbook);
        }
        // bookRecord needs all three columns NOT NULL with bookId as the sole key, so the table
        // keeps one reading position per book.
        final HashMap<String, TableInfo.Column> _columnsBookRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsBookRecord.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookRecord.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookRecord.put("pagePos", new TableInfo.Column("pagePos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookRecord = new TableInfo("bookRecord", _columnsBookRecord, _foreignKeysBookRecord, _indicesBookRecord);
        final TableInfo _existingBookRecord = TableInfo.read(_db, "bookRecord");
        if (! _infoBookRecord.equals(_existingBookRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "bookRecord(com.welmetor.glreader.BookRecordBean).\n"
                  + " Expected:\n" + _infoBookRecord + "\n"
                  + " Found:\n" + _existingBookRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsBookChapter = new HashMap<String, TableInfo.Column>(4);
        _columnsBookChapter.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // start has key position 2 and bookId position 1, matching PRIMARY KEY(`bookId`, `start`);
        // swapping the two numbers would describe a different key and fail against a file made by
        // createAllTables.
        _columnsBookChapter.put("start", new TableInfo.Column("start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookChapter.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookChapter = new TableInfo("bookChapter", _columnsBookChapter, _foreignKeysBookChapter, _indicesBookChapter);
        final TableInfo _existingBookChapter = TableInfo.read(_db, "bookChapter");
        if (! _infoBookChapter.equals(_existingBookChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "bookChapter(com.welmetor.glreader.db.roomentity.BookChapterBean).\n"
                  + " Expected:\n" + _infoBookChapter + "\n"
                  + " Found:\n" + _existingBookChapter);
        }
        // In bookContent only chapterId is NOT NULL; sort, postDate and the other INTEGER columns
        // accept NULL, so their entries keep notNull false as the CREATE statement does.
        final HashMap<String, TableInfo.Column> _columnsBookContent = new HashMap<String, TableInfo.Column>(15);
        _columnsBookContent.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("isNewRecord", new TableInfo.Column("isNewRecord", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("chapterId", new TableInfo.Column("chapterId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("postDate", new TableInfo.Column("postDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("wordsNumber", new TableInfo.Column("wordsNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("isValid", new TableInfo.Column("isValid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("dbBookId", new TableInfo.Column("dbBookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("gainState", new TableInfo.Column("gainState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookContent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookContent = new TableInfo("bookContent", _columnsBookContent, _foreignKeysBookContent, _indicesBookContent);
        final TableInfo _existingBookContent = TableInfo.read(_db, "bookContent");
        if (! _infoBookContent.equals(_existingBookContent)) {
          return new RoomOpenHelper.ValidationResult(false, "bookContent(com.welmetor.glreader.db.roomentity.BookContent.Data).\n"
                  + " Expected:\n" + _infoBookContent + "\n"
                  + " Found:\n" + _existingBookContent);
        }
        // notice keys on the text logId, while id is an ordinary nullable INTEGER; two notices
        // with the same logId cannot both be stored.
        final HashMap<String, TableInfo.Column> _columnsNotice = new HashMap<String, TableInfo.Column>(12);
        _columnsNotice.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("isNewRecord", new TableInfo.Column("isNewRecord", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("bookCover", new TableInfo.Column("bookCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("createDate", new TableInfo.Column("createDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("subContent", new TableInfo.Column("subContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("infoType", new TableInfo.Column("infoType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("logId", new TableInfo.Column("logId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotice = new TableInfo("notice", _columnsNotice, _foreignKeysNotice, _indicesNotice);
        final TableInfo _existingNotice = TableInfo.read(_db, "notice");
        if (! _infoNotice.equals(_existingNotice)) {
          return new RoomOpenHelper.ValidationResult(false, "notice(com.welmetor.glreader.db.roomentity.MemberNotice.Data).\n"
                  + " Expected:\n" + _infoNotice + "\n"
                  + " Found:\n" + _existingNotice);
        }
        // All four columns are NOT NULL, as in the CREATE statement, and the bookId key allows one
        // download record per book.
        final HashMap<String, TableInfo.Column> _columnsDownLoadRecordBean = new HashMap<String, TableInfo.Column>(4);
        _columnsDownLoadRecordBean.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadRecordBean.put("pageProgress", new TableInfo.Column("pageProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadRecordBean.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownLoadRecordBean.put("downLoadStatus", new TableInfo.Column("downLoadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownLoadRecordBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownLoadRecordBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownLoadRecordBean = new TableInfo("downLoadRecordBean", _columnsDownLoadRecordBean, _foreignKeysDownLoadRecordBean, _indicesDownLoadRecordBean);
        final TableInfo _existingDownLoadRecordBean = TableInfo.read(_db, "downLoadRecordBean");
        if (! _infoDownLoadRecordBean.equals(_existingDownLoadRecordBean)) {
          return new RoomOpenHelper.ValidationResult(false, "downLoadRecordBean(com.welmetor.glreader.bean.DownLoadRecordBean).\n"
                  + " Expected:\n" + _infoDownLoadRecordBean + "\n"
                  + " Found:\n" + _existingDownLoadRecordBean);
        }
        final HashMap<String, TableInfo.Column> _columnsChapterDb = new HashMap<String, TableInfo.Column>(4);
        _columnsChapterDb.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterDb.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterDb.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterDb.put("bookid", new TableInfo.Column("bookid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapterDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapterDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapterDb = new TableInfo("ChapterDb", _columnsChapterDb, _foreignKeysChapterDb, _indicesChapterDb);
        final TableInfo _existingChapterDb = TableInfo.read(_db, "ChapterDb");
        if (! _infoChapterDb.equals(_existingChapterDb)) {
          return new RoomOpenHelper.ValidationResult(false, "ChapterDb(com.welmetor.glreader.db.roomentity.ChapterBean).\n"
                  + " Expected:\n" + _infoChapterDb + "\n"
                  + " Found:\n" + _existingChapterDb);
        }
        // timestamp is INTEGER and NOT NULL here but TEXT and nullable in ChapterDb; each expected
        // entry must follow its own table's CREATE statement, not its neighbour's.
        final HashMap<String, TableInfo.Column> _columnsBookDetailDb = new HashMap<String, TableInfo.Column>(4);
        _columnsBookDetailDb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookDetailDb.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookDetailDb.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookDetailDb.put("bookid", new TableInfo.Column("bookid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookDetailDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookDetailDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookDetailDb = new TableInfo("bookDetailDb", _columnsBookDetailDb, _foreignKeysBookDetailDb, _indicesBookDetailDb);
        final TableInfo _existingBookDetailDb = TableInfo.read(_db, "bookDetailDb");
        if (! _infoBookDetailDb.equals(_existingBookDetailDb)) {
          return new RoomOpenHelper.ValidationResult(false, "bookDetailDb(com.welmetor.glreader.db.roomentity.DetailsBean).\n"
                  + " Expected:\n" + _infoBookDetailDb + "\n"
                  + " Found:\n" + _existingBookDetailDb);
        }
        // Reached only when every table matched; checking stops at the first mismatch, so a file
        // with several wrong tables is reported one table at a time.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f0997b035812cd47e310b247eb69d59");
    // The helper gets the database name from the builder's configuration and the callback above;
    // which helper class then opens the file depends on the factory set on the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so the tracker watches just the tables listed; a
    // table left out of this list never makes observed queries run again.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "collbook","bookRecord","bookChapter","bookContent","notice","downLoadRecordBean","ChapterDb","bookDetailDb");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through Room's own beginTransaction so its bookkeeping and the
      // tracker see the deletes; setTransactionSuccessful is reached only if every DELETE
      // succeeded, otherwise endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collbook`");
      _db.execSQL("DELETE FROM `bookRecord`");
      _db.execSQL("DELETE FROM `bookChapter`");
      _db.execSQL("DELETE FROM `bookContent`");
      _db.execSQL("DELETE FROM `notice`");
      _db.execSQL("DELETE FROM `downLoadRecordBean`");
      _db.execSQL("DELETE FROM `ChapterDb`");
      _db.execSQL("DELETE FROM `bookDetailDb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a DELETE threw: a full WAL checkpoint writes logged pages into the main
      // file, then VACUUM shrinks it; SQLite cannot VACUUM inside a transaction, so it is skipped
      // while a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollBookBeanDao collbookBeanDao() {
    // Once the DAO exists it is returned without locking; otherwise the lock on this database and
    // the second null check ensure that callers racing on first use all get the same instance.
    if (_collBookBeanDao != null) {
      return _collBookBeanDao;
    } else {
      synchronized(this) {
        if(_collBookBeanDao == null) {
          _collBookBeanDao = new CollBookBeanDao_Impl(this);
        }
        return _collBookBeanDao;
      }
    }
  }

  @Override
  public BookRecordBeanDao bookRecordBeanDao() {
    // Every getter locks on this same database object, so first calls to different getters also
    // wait for one another, though only briefly.
    if (_bookRecordBeanDao != null) {
      return _bookRecordBeanDao;
    } else {
      synchronized(this) {
        if(_bookRecordBeanDao == null) {
          _bookRecordBeanDao = new BookRecordBeanDao_Impl(this);
        }
        return _bookRecordBeanDao;
      }
    }
  }

  @Override
  public BookChapterBeanDao bookChapterBeanDao() {
    if (_bookChapterBeanDao != null) {
      return _bookChapterBeanDao;
    } else {
      synchronized(this) {
        if(_bookChapterBeanDao == null) {
          // The DAO is bound to this database instance, so another MyDb built on the same file
          // creates DAOs of its own.
          _bookChapterBeanDao = new BookChapterBeanDao_Impl(this);
        }
        return _bookChapterBeanDao;
      }
    }
  }

  @Override
  public BookContentDao bookContentDao() {
    if (_bookContentDao != null) {
      return _bookContentDao;
    } else {
      synchronized(this) {
        if(_bookContentDao == null) {
          _bookContentDao = new BookContentDao_Impl(this);
        }
        return _bookContentDao;
      }
    }
  }

  @Override
  public MemberNoticeDao noticeDao() {
    if (_memberNoticeDao != null) {
      return _memberNoticeDao;
    } else {
      synchronized(this) {
        if(_memberNoticeDao == null) {
          // The getter's name differs from the DAO type it returns; callers reach the notice table
          // through noticeDao.
          _memberNoticeDao = new MemberNoticeDao_Impl(this);
        }
        return _memberNoticeDao;
      }
    }
  }

  @Override
  public DownLoadRecordBeanDao downLoadRecordBeanDao() {
    if (_downLoadRecordBeanDao != null) {
      return _downLoadRecordBeanDao;
    } else {
      synchronized(this) {
        if(_downLoadRecordBeanDao == null) {
          _downLoadRecordBeanDao = new DownLoadRecordBeanDao_Impl(this);
        }
        return _downLoadRecordBeanDao;
      }
    }
  }

  @Override
  public ChapterDao chapterDao() {
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDao_Impl(this);
        }
        return _chapterDao;
      }
    }
  }

  @Override
  public BookDetailDao bookDetailDao() {
    if (_bookDetailDao != null) {
      return _bookDetailDao;
    } else {
      synchronized(this) {
        if(_bookDetailDao == null) {
          // The lock is held only while the first instance is made; every later call returns from
          // the unlocked check above.
          _bookDetailDao = new BookDetailDao_Impl(this);
        }
        return _bookDetailDao;
      }
    }
  }
}
