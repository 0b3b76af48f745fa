/*
 * Stores one DateFilter record in the SQLite table dateFilters through Room. Writes can insert or
 * replace a row, update a row by id, or delete every row, and each write runs in its own database
 * transaction. Reads turn the first row of the table into a DateFilter, either once through get()
 * or as LiveData through observe(), which runs the query again whenever the table changes. Both
 * read paths map the columns to the constructor in the same fixed order.
 */
package com.welrarix.fino.data.datefilter;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DateFilterDaoImpl2 implements DateFilterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DateFilter> __insertionAdapterOfDateFilter;

  private final EntityDeletionOrUpdateAdapter<DateFilter> __updateAdapterOfDateFilter;

  /**
   * The DELETE statement is compiled once and reused: clear() borrows it with acquire and hands it
   * back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DateFilterDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDateFilter = new EntityInsertionAdapter<DateFilter>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means inserting a DateFilter whose id already exists overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `dateFilters`(`id`,`start`,`end`,`date`,`compare`,`isCompareEnable`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DateFilter value) {
        // Placeholders are numbered from 1 and follow the column list in createQuery; changing one
        // order without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStart());
        stmt.bindLong(3, value.getEnd());
        // A null date or compare is bound as SQL NULL explicitly instead of being passed to
        // bindString.
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getCompare() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompare());
        }
        final int _tmp;
        // The flag is stored as the integer 1 or 0; the read paths treat any nonzero value as
        // true.
        _tmp = value.isCompareEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__updateAdapterOfDateFilter = new EntityDeletionOrUpdateAdapter<DateFilter>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause finds the row by id, and SET writes that same id back; OR REPLACE
        // resolves any constraint conflict by replacing the conflicting row.
        return "UPDATE OR REPLACE `dateFilters` SET `id` = ?,`start` = ?,`end` = ?,`date` = ?,`compare` = ?,`isCompareEnable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DateFilter value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStart());
        stmt.bindLong(3, value.getEnd());
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getCompare() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompare());
        }
        final int _tmp;
        _tmp = value.isCompareEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Placeholder 7 feeds the WHERE clause, so a DateFilter whose id is not in the table
        // changes no rows.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in dateFilters is removed.
        final String _query = "DELETE FROM dateFilters";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // The statement is returned in the finally block, so it can be reused even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The transaction is marked successful only after the delete returns; if the delete throws,
      // endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void update(DateFilter df) {
    __db.beginTransaction();
    try {
      // handle binds df through the update adapter and executes the UPDATE inside the surrounding
      // transaction.
      __updateAdapterOfDateFilter.handle(df);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DateFilter get() {
    final String _sql = "SELECT * FROM dateFilters";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before any value is read; getColumnIndexOrThrow
      // throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "compare");
      final int _cursorIndexOfIsCompareEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompareEnable");
      final DateFilter _result;
      // Only the first row is read, and an empty table yields null. The query has no ORDER BY, so
      // if several rows exist, SQLite decides which one comes first.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpStart;
        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpEnd;
        _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpCompare;
        _tmpCompare = _cursor.getString(_cursorIndexOfCompare);
        final boolean _tmpIsCompareEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompareEnabled);
        _tmpIsCompareEnabled = _tmp != 0;
        // Arguments follow the constructor order: id, start, end, date, compare, flag.
        _result = new DateFilter(_tmpId,_tmpStart,_tmpEnd,_tmpDate,_tmpCompare,_tmpIsCompareEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(DateFilter df) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDateFilter.insert(df);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<DateFilter> observe() {
    final String _sql = "SELECT * FROM dateFilters";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the dateFilters table; after any write to it, call() runs again and
    // observers receive the new result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dateFilters"}, new Callable<DateFilter>() {
      @Override
      public DateFilter call() throws Exception {
        // The same statement is reused on every rerun, so only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "compare");
          final int _cursorIndexOfIsCompareEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompareEnable");
          final DateFilter _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpStart;
            _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            final long _tmpEnd;
            _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpCompare;
            _tmpCompare = _cursor.getString(_cursorIndexOfCompare);
            final boolean _tmpIsCompareEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCompareEnabled);
            _tmpIsCompareEnabled = _tmp != 0;
            _result = new DateFilter(_tmpId,_tmpStart,_tmpEnd,_tmpDate,_tmpCompare,_tmpIsCompareEnabled);
          } else {
            // Observers receive null while the table is empty, for example right after clear().
            _result = null;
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
