/*
 * Stores CategoryFilter rows in the categoryFilters table through Room, turning each object into
 * statement parameters on write and rebuilding objects column by column on read. Writes go through
 * adapters and a shared clear statement built once in the constructor. Each write runs in its own
 * transaction, which is marked successful only after the statement returns, so a thrown exception
 * rolls it back. Reads come in two forms: plain lists computed on the calling thread, and LiveData
 * whose query reruns whenever Room reports that categoryFilters changed. isWord is stored as 1 or
 * 0 and read back as true for any nonzero value.
 */
package com.welrarix.fino.data.categoryfilter;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryFilterDaoImpl implements CategoryFilterDao {
   /**
    * Database that owns the transactions, queries and invalidation tracker used by every method
    * here.
    */
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<CategoryFilter> __insertionAdapterOfCategoryFilter;

   private final EntityDeletionOrUpdateAdapter<CategoryFilter> __deletionAdapterOfCategoryFilter;

   private final EntityDeletionOrUpdateAdapter<CategoryFilter> __updateAdapterOfCategoryFilter;

   /**
    * Reused statement that deletes every row; each use must acquire it and hand it back with
    * release.
    */
   private final SharedSQLiteStatement __preparedStmtOfClear;

   public CategoryFilterDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      // Parameters 1 to 4 follow the column order of the INSERT, and a null filterText is bound as
      // SQL NULL rather than passed to bindString.
      this.__insertionAdapterOfCategoryFilter = new EntityInsertionAdapter<CategoryFilter>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, CategoryFilter value) {
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getCategoryId());
            stmt.bindLong(3, value.isWord() ? 1L : 0L);
            if (value.getFilterText() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getFilterText());
            }
         }

         @Override
         public String createQuery() {
            // nullif sends an id of 0 as NULL instead of 0, leaving the id to the database. A
            // nonzero id is used as given, and OR REPLACE removes any existing row that conflicts
            // with it.
            return "INSERT OR REPLACE INTO `categoryFilters`(`id`,`categoryId`,`isWord`,`filterText`) VALUES (nullif(?, 0),?,?,?)";
         }
      };
      // Deletion matches on id alone, so the other fields of the passed filter are ignored.
      this.__deletionAdapterOfCategoryFilter = new EntityDeletionOrUpdateAdapter<CategoryFilter>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, CategoryFilter value) {
            stmt.bindLong(1, value.getId());
         }

         @Override
         public String createQuery() {
            return "DELETE FROM `categoryFilters` WHERE `id` = ?";
         }
      };
      this.__updateAdapterOfCategoryFilter = new EntityDeletionOrUpdateAdapter<CategoryFilter>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, CategoryFilter value) {
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getCategoryId());
            stmt.bindLong(3, value.isWord() ? 1L : 0L);
            if (value.getFilterText() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getFilterText());
            }

            // Parameter 5 is the WHERE id and equals parameter 1, so an update keeps the row's id.
            // OR REPLACE drops any other row that the new values would conflict with.
            stmt.bindLong(5, value.getId());
         }

         @Override
         public String createQuery() {
            return "UPDATE OR REPLACE `categoryFilters` SET `id` = ?,`categoryId` = ?,`isWord` = ?,`filterText` = ? WHERE `id` = ?";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM categoryFilters";
         }
      };
   }

   @Override
   public long insert(CategoryFilter categoryFilter) {
      this.__db.beginTransaction();

      long _result;
      try {
         // The returned value is the row id SQLite reports for the inserted row, which covers the
         // id the database chose when the filter's id was 0.
         _result = this.__insertionAdapterOfCategoryFilter.insertAndReturnId(categoryFilter);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public void insertAll(List<CategoryFilter> categoryFilters) {
      this.__db.beginTransaction();

      try {
         // All filters go in one transaction, so if any insert throws, none of the list is kept.
         this.__insertionAdapterOfCategoryFilter.insert((Iterable) categoryFilters);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void update(CategoryFilter categoryFilter) {
      this.__db.beginTransaction();

      try {
         // handle reports how many rows changed, but the count is dropped here. A filter whose id
         // has no row changes nothing and raises no error.
         this.__updateAdapterOfCategoryFilter.handle(categoryFilter);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(CategoryFilter categoryFilter) {
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfCategoryFilter.handle(categoryFilter);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteAll(List<CategoryFilter> categoryFilters) {
      this.__db.beginTransaction();

      try {
         // Deletes each listed filter by id within a single transaction, so a failure partway
         // through leaves every row in place.
         this.__deletionAdapterOfCategoryFilter.handleMultiple(categoryFilters);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteAll() {
      // The statement is acquired before the transaction and released in the finally block after
      // it ends, so it is handed back even when the delete throws.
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
   public LiveData<List<CategoryFilter>> findById(long categoryId) {
      // Matches rows by categoryId, so the list holds every filter of that category rather than
      // one row with that id.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters WHERE categoryId = ?", 1);
      _statement.bindLong(1, categoryId);
      // The callable reruns each time categoryFilters is invalidated while the LiveData is
      // observed. The bound statement therefore has to outlive a single query and is released only
      // in finalize.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"categoryFilters"}, new Callable<List<CategoryFilter>>() {
         @Override
         public List<CategoryFilter> call() throws Exception {
            Cursor _cursor = DBUtil.query(CategoryFilterDaoImpl.this.__db, _statement, false);

            ArrayList _result;
            try {
               // Column indexes are looked up by name once per run and throw if a column is
               // missing, so the loop can read by index.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
               int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
               int _cursorIndexOfFilterText = CursorUtil.getColumnIndexOrThrow(_cursor, "filterText");
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                  boolean _tmpIsWord = _cursor.getInt(_cursorIndexOfIsWord) != 0;
                  String _tmpFilterText = _cursor.getString(_cursorIndexOfFilterText);

                  CategoryFilter _item = new CategoryFilter(_tmpId, _tmpCategoryId, _tmpIsWord, _tmpFilterText);
                  _result.add(_item);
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

   @Override
   public List<CategoryFilter> getAll() {
      // Runs on the calling thread and returns an empty list when the table has no rows. The
      // statement is released along with the cursor because it serves one query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters", 0);
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      ArrayList _result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
         int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
         int _cursorIndexOfFilterText = CursorUtil.getColumnIndexOrThrow(_cursor, "filterText");
         _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            boolean _tmpIsWord = _cursor.getInt(_cursorIndexOfIsWord) != 0;
            String _tmpFilterText = _cursor.getString(_cursorIndexOfFilterText);

            CategoryFilter _item = new CategoryFilter(_tmpId, _tmpCategoryId, _tmpIsWord, _tmpFilterText);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public LiveData<List<CategoryFilter>> observeByCategoryAndText(long categoryId, String text) {
      // text goes straight into LIKE, so the caller supplies any % or _ wildcards; without them
      // only a whole-text match, ignoring ASCII case, is found. A null text binds NULL, for which
      // LIKE matches nothing, so the list is empty.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters WHERE categoryId = ? AND (filterText LIKE ?)", 2);
      _statement.bindLong(1, categoryId);
      if (text == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, text);
      }

      // Like findById, this reruns on every change to categoryFilters and keeps its statement
      // until finalize, while each run closes its own cursor.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"categoryFilters"}, new Callable<List<CategoryFilter>>() {
         @Override
         public List<CategoryFilter> call() throws Exception {
            Cursor _cursor = DBUtil.query(CategoryFilterDaoImpl.this.__db, _statement, false);

            ArrayList _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
               int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
               int _cursorIndexOfFilterText = CursorUtil.getColumnIndexOrThrow(_cursor, "filterText");
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                  boolean _tmpIsWord = _cursor.getInt(_cursorIndexOfIsWord) != 0;
                  String _tmpFilterText = _cursor.getString(_cursorIndexOfFilterText);

                  CategoryFilter _item = new CategoryFilter(_tmpId, _tmpCategoryId, _tmpIsWord, _tmpFilterText);
                  _result.add(_item);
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

   // Only reads the filters of the given category; nothing is deleted here.
   @Override
   public List<CategoryFilter> getByCategoryId(long categoryId) {
      // Same query as findById, but it runs once on the calling thread, returns a plain list and
      // releases the statement right after.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters WHERE categoryId = ?", 1);
      _statement.bindLong(1, categoryId);
      Cursor _cursor = DBUtil.query(this.__db, _statement, false);

      ArrayList _result;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
         int _cursorIndexOfIsWord = CursorUtil.getColumnIndexOrThrow(_cursor, "isWord");
         int _cursorIndexOfFilterText = CursorUtil.getColumnIndexOrThrow(_cursor, "filterText");
         _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            boolean _tmpIsWord = _cursor.getInt(_cursorIndexOfIsWord) != 0;
            String _tmpFilterText = _cursor.getString(_cursorIndexOfFilterText);

            CategoryFilter _item = new CategoryFilter(_tmpId, _tmpCategoryId, _tmpIsWord, _tmpFilterText);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }
}
