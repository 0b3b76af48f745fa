/*
 * Implements DateFilterDao on the dateFilters table through Room, binding each DateFilter field to
 * one column and rebuilding a DateFilter from the first row on read. Insert, update and clear each
 * run in their own transaction, which commits only if the statement returns. Insert and update go
 * through adapters, and clear goes through a shared statement built once in the constructor. get
 * reads synchronously on the calling thread, while observe returns LiveData that requeries
 * whenever Room reports that dateFilters changed. Both reads return null when the table is empty,
 * and the isCompareEnabled flag is stored in the isCompareEnable column as 1 or 0.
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

public final class DateFilterDaoImpl implements DateFilterDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<DateFilter> __insertionAdapterOfDateFilter;

   private final EntityDeletionOrUpdateAdapter<DateFilter> __updateAdapterOfDateFilter;

   private final SharedSQLiteStatement __preparedStmtOfClear;

   public DateFilterDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfDateFilter = new EntityInsertionAdapter<DateFilter>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, DateFilter value) {
            // Unlike the category filter insert, the id is bound as given with no nullif. An id of
            // 0 is therefore stored as 0, and OR REPLACE overwrites any existing row with the same
            // id.
            stmt.bindLong(1, (long)value.getId());
            stmt.bindLong(2, value.getStart());
            stmt.bindLong(3, value.getEnd());
            // The null branches bind SQL NULL, although DateFilter's constructor and setters
            // reject null for these fields.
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

            stmt.bindLong(6, value.isCompareEnabled() ? 1L : 0L);
         }

         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `dateFilters`(`id`,`start`,`end`,`date`,`compare`,`isCompareEnable`) VALUES (?,?,?,?,?,?)";
         }
      };
      this.__updateAdapterOfDateFilter = new EntityDeletionOrUpdateAdapter<DateFilter>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, DateFilter value) {
            stmt.bindLong(1, (long)value.getId());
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

            stmt.bindLong(6, value.isCompareEnabled() ? 1L : 0L);
            // Parameter 7 is the WHERE id and equals parameter 1, so the row keeps its id; an id
            // with no row updates nothing.
            stmt.bindLong(7, (long)value.getId());
         }

         @Override
         public String createQuery() {
            return "UPDATE OR REPLACE `dateFilters` SET `id` = ?,`start` = ?,`end` = ?,`date` = ?,`compare` = ?,`isCompareEnable` = ? WHERE `id` = ?";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM dateFilters";
         }
      };
   }

   @Override
   public void insert(DateFilter dateFilter) {
      this.__db.beginTransaction();

      try {
         // This plain insert returns nothing, so the caller is not told the new row's id.
         this.__insertionAdapterOfDateFilter.insert(dateFilter);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void update(DateFilter dateFilter) {
      this.__db.beginTransaction();

      try {
         this.__updateAdapterOfDateFilter.handle(dateFilter);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void clear() {
      // Acquired before the transaction and released in finally after it ends, so the shared
      // statement is handed back even if the delete throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClear.release(_stmt);
      }

   }

   @Override
   public DateFilter get() {
      // Runs on the calling thread and turns only the first row into a DateFilter, ignoring any
      // further rows. The statement is released with the cursor because it serves one query.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dateFilters", 0);
      DateFilter _result = null;
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
         int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
         int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
         int _cursorIndexOfCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "compare");
         int _cursorIndexOfIsCompareEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompareEnable");
         // An empty table skips this block and leaves _result null.
         if (_cursor.moveToFirst()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
            long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
            String _tmpDate = _cursor.getString(_cursorIndexOfDate);
            String _tmpCompare = _cursor.getString(_cursorIndexOfCompare);
            // Any nonzero stored value reads as true.
            boolean _tmpIsCompareEnabled = _cursor.getInt(_cursorIndexOfIsCompareEnable) != 0;
            _result = new DateFilter(_tmpId, _tmpStart, _tmpEnd, _tmpDate, _tmpCompare, _tmpIsCompareEnabled);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public LiveData<DateFilter> observe() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dateFilters", 0);
      // The callable runs again on each invalidation of dateFilters while observed, so the
      // statement is kept and released only in finalize, while each run closes its own cursor.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"dateFilters"}, new Callable<DateFilter>() {
         @Override
         public DateFilter call() throws Exception {
            Cursor _cursor = DBUtil.query(DateFilterDaoImpl.this.__db, _statement, false);

            DateFilter _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
               int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
               int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
               int _cursorIndexOfCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "compare");
               int _cursorIndexOfIsCompareEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompareEnable");
               if (_cursor.moveToFirst()) {
                  int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                  long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                  String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                  String _tmpCompare = _cursor.getString(_cursorIndexOfCompare);
                  boolean _tmpIsCompareEnabled = _cursor.getInt(_cursorIndexOfIsCompareEnable) != 0;
                  _result = new DateFilter(_tmpId, _tmpStart, _tmpEnd, _tmpDate, _tmpCompare, _tmpIsCompareEnabled);
               } else {
                  // An empty table, including right after clear, emits null to observers.
                  _result = null;
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }
}
