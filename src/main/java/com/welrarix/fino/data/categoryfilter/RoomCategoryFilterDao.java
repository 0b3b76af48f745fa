/*
 * Stores and loads rows of the categoryFilters table through Room. The constructor builds an
 * insertion adapter, a delete adapter and an update adapter, all keyed on id, plus one shared
 * statement that clears the table, and the write methods reuse them. One-shot reads map the cursor
 * columns by name into CategoryFilter objects, with isWord stored as 1 or 0. findById and
 * observeByCategoryAndText return LiveData whose Callable reruns a query bound once at creation
 * whenever categoryFilters changes. That query is held until the Callable is collected.
 */
package com.welrarix.fino.data.categoryfilter;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * DAO for the categoryFilters table. Writes use the same beginTransaction(), setTransactionSuccessful(), endTransaction() pattern as the category
 * DAO.
 */
public final class RoomCategoryFilterDao implements CategoryFilterDao {
    /**
     * Every adapter, shared statement and query in this class runs against this database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CategoryFilter> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CategoryFilter> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<CategoryFilter> updateAdapter;
    private final SharedSQLiteStatement clearStatement;

    public RoomCategoryFilterDao(RoomDatabase database) {
        this.database = database;
        // isWord is written as 1 or 0 because SQLite has no boolean type. The readers below turn
        // any nonzero value back into true.
        this.insertionAdapter = new EntityInsertionAdapter<CategoryFilter>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CategoryFilter filter) {
                statement.bindLong(1, filter.getId());
                statement.bindLong(2, filter.getCategoryId());
                statement.bindLong(3, (long) (filter.isWord() ? 1 : 0));
                if (filter.getFilterText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, filter.getFilterText());
                }
            }

            // An id of 0 is stored as NULL so that SQLite assigns a new one.
            @Override
            public String createQuery() {
                // OR REPLACE means that a filter whose id already exists overwrites that row.
                return "INSERT OR REPLACE INTO `categoryFilters`(`id`,`categoryId`,`isWord`,`filterText`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Only the id is bound, so a filter is deleted by its id alone and its other fields play
        // no part.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CategoryFilter>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CategoryFilter filter) {
                statement.bindLong(1, filter.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `categoryFilters` WHERE `id` = ?";
            }
        };
        // Five parameters are bound: the four new column values, then the id again for the WHERE
        // clause. Because id is set to its own value, the row keeps its id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CategoryFilter>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CategoryFilter filter) {
                statement.bindLong(1, filter.getId());
                statement.bindLong(2, filter.getCategoryId());
                statement.bindLong(3, (long) (filter.isWord() ? 1 : 0));
                if (filter.getFilterText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, filter.getFilterText());
                }

                statement.bindLong(5, filter.getId());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values break a uniqueness constraint, the
                // conflicting row is removed instead of the update failing.
                return "UPDATE OR REPLACE `categoryFilters` SET `id` = ?,`categoryId` = ?,`isWord` = ?,`filterText` = ? WHERE `id` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM categoryFilters";
            }
        };
    }

    @Override
    public long insert(CategoryFilter categoryFilter) {
        this.database.beginTransaction();

        long id;
        try {
            // endTransaction() runs in finally even if the insert throws. setTransactionSuccessful() is skipped in that case.
            id = this.insertionAdapter.insertAndReturnId(categoryFilter);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return id;
    }

    @Override
    public LiveData<List<CategoryFilter>> findById(long id) {
        // The categoryId is bound once here, and every rerun of call() reuses this bound value.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters WHERE categoryId = ?", 1);
        query.bindLong(1, id);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"categoryFilters"}, new Callable<List<CategoryFilter>>() {
            @Override
            public List<CategoryFilter> call() throws Exception {
                // Only the cursor is closed after each run. The query stays acquired for later
                // invalidations.
                Cursor cursor = DBUtil.query(RoomCategoryFilterDao.this.database, query, false);

                List<CategoryFilter> filters;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int isWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isWord");
                    int filterTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filterText");
                    filters = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long filterId = cursor.getLong(idIndex);
                        long categoryId = cursor.getLong(categoryIdIndex);
                        // Any nonzero stored value reads back as true, matching the 1 or 0 written
                        // by the adapters.
                        boolean isWord = cursor.getInt(isWordIndex) != 0;
                        String filterText = cursor.getString(filterTextIndex);
                        filters.add(new CategoryFilter(filterId, categoryId, isWord, filterText));
                    }
                } finally {
                    cursor.close();
                }

                return filters;
            }

            // The query is released only when the observed callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }


    @Override
    public LiveData<List<CategoryFilter>> observeByCategoryAndText(long categoryId, String midPart) {
        // midPart is used as a LIKE pattern. For example, "%food%" matches a filterText of "Fast
        // food", while "food" matches only a text that is exactly "food" (SQLite ignores ASCII
        // case).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters WHERE categoryId = ? AND (filterText LIKE ?)", 2);
        query.bindLong(1, categoryId);
        if (midPart == null) {
            // With a NULL pattern, LIKE evaluates to NULL, so the LiveData emits an empty list.
            query.bindNull(2);
        } else {
            query.bindString(2, midPart);
        }

        // The table-name array makes any change to categoryFilters rerun call() and push the new
        // list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"categoryFilters"}, new Callable<List<CategoryFilter>>() {
            @Override
            public List<CategoryFilter> call() throws Exception {
                Cursor cursor = DBUtil.query(RoomCategoryFilterDao.this.database, query, false);

                List<CategoryFilter> filters;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int isWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isWord");
                    int filterTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filterText");
                    filters = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long filterId = cursor.getLong(idIndex);
                        long filterCategoryId = cursor.getLong(categoryIdIndex);
                        boolean isWord = cursor.getInt(isWordIndex) != 0;
                        String filterText = cursor.getString(filterTextIndex);
                        filters.add(new CategoryFilter(filterId, filterCategoryId, isWord, filterText));
                    }
                } finally {
                    cursor.close();
                }

                return filters;
            }

            // The shared query is released only when this Callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // The statement is taken before beginTransaction() and passed back after endTransaction(), whether or not executeUpdateDelete() threw.
        SupportSQLiteStatement statement = clearStatement.acquire();
        database.beginTransaction();

        try {
           // The number of deleted rows is discarded.
           statement.executeUpdateDelete();
           database.setTransactionSuccessful();
        } finally {
           database.endTransaction();
            clearStatement.release(statement);
        }

    }

    @Override
    public void insertAll(List<CategoryFilter> categoryFilters) {
        database.beginTransaction();

        try {
            // All rows go through one beginTransaction()/endTransaction() pair. Unlike CategoryDao2, no ids are returned.
            insertionAdapter.insert((Iterable) categoryFilters);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<CategoryFilter> getAll() {
        // There is no ORDER BY, so the order of the rows is not guaranteed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters", 0);
        Cursor cursor = DBUtil.query(database, query, false);

        List<CategoryFilter> filters;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int isWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isWord");
            int filterTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filterText");
            filters = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long filterId = cursor.getLong(idIndex);
                long categoryId = cursor.getLong(categoryIdIndex);
                boolean isWord = cursor.getInt(isWordIndex) != 0;
                String filterText = cursor.getString(filterTextIndex);
                filters.add(new CategoryFilter(filterId, categoryId, isWord, filterText));
            }
        } finally {
            cursor.close();
            query.release();
        }

        return filters;
    }

    // Returns the filters of the given category; nothing is deleted.
    @Override
    public List<CategoryFilter> getByCategoryId(long categoryId) {
        // This is the same query as findById but runs once and returns the list directly instead
        // of observing it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categoryFilters WHERE categoryId = ?", 1);
        query.bindLong(1, categoryId);
        Cursor cursor = DBUtil.query(this.database, query, false);

        List<CategoryFilter> filters;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int isWordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isWord");
            int filterTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filterText");
            filters = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long filterId = cursor.getLong(idIndex);
                long filterCategoryId = cursor.getLong(categoryIdIndex);
                boolean isWord = cursor.getInt(isWordIndex) != 0;
                String filterText = cursor.getString(filterTextIndex);
                filters.add(new CategoryFilter(filterId, filterCategoryId, isWord, filterText));
            }
        } finally {
            cursor.close();
            query.release();
        }

        return filters;
    }

    @Override
    public void update(CategoryFilter categoryFilter) {
        this.database.beginTransaction();

        try {
            // endTransaction() runs in finally. setTransactionSuccessful() is reached only if the update returned.
            this.updateAdapter.handle(categoryFilter);
            this.database.setTransactionSuccessful();
        } finally {
           this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<CategoryFilter> categoryFilters) {
        this.database.beginTransaction();

        try {
            // The whole list is deleted under one beginTransaction()/endTransaction() pair, so setTransactionSuccessful() runs only if every delete
            // returned.
            this.deleteAdapter.handleMultiple(categoryFilters);
            this.database.setTransactionSuccessful();
        } finally {
         this.database.endTransaction();
        }
    }

    @Override
    public void delete(CategoryFilter categoryFilter) {
        this.database.beginTransaction();

        try {
            // Only the row matching the filter's id is removed. If no row has that id, nothing
            // changes and no error is raised.
            this.deleteAdapter.handle(categoryFilter);
            this.database.setTransactionSuccessful();
        } finally {
         this.database.endTransaction();
        }
    }


}
