/*
 * Stores and loads rows of the categories table through Room. The constructor builds one insertion
 * adapter and two shared delete statements, and every write method reuses them. Each one-shot read
 * acquires a RoomSQLiteQuery, looks up the column indexes by name, maps the cursor rows into
 * Category objects, and then closes the cursor and releases the query. observeById and observeAll
 * wrap the same mapping in a Callable that is handed to the invalidation tracker. The returned
 * LiveData therefore reruns the query whenever the categories table changes, and the query is held
 * for as long as that Callable lives.
 */
package com.welrarix.fino.data.category;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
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
 * DAO for the categories table. Every write runs between database.beginTransaction() and database.endTransaction(), and setTransactionSuccessful() is
 * called only after the write has returned.
 */
public final class CategoryDao2 implements CategoryDao {
    /**
     * Every adapter, shared statement and query in this class runs against this database, so they
     * all see the same transactions.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Category> insertionAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement clearStatement;

    public CategoryDao2(RoomDatabase database) {
        this.database = database;
        // Parameters are bound by position and must follow the column order in createQuery: id,
        // name, image, pos. A null name or image is bound as SQL NULL through bindNull, because it
        // cannot be passed to bindString.
        this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Category category) {
                statement.bindLong(1, category.getId());
                if (category.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, category.getName());
                }
                if (category.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, category.getImage());
                }
                statement.bindLong(4, category.getPos());
            }

            // An id of 0 is stored as NULL so that SQLite assigns a new one.
            @Override
            public String createQuery() {
                // OR REPLACE means that inserting a category whose id already exists overwrites
                // that row instead of failing with a constraint error.
                return "INSERT OR REPLACE INTO `categories`(`id`,`name`,`image`,`pos`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // One compiled statement is shared by all calls to deleteById. Each acquire must be
        // matched by a release so that a later call can reuse it.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM categories WHERE id = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public long insert(Category category) {
        database.beginTransaction();
        long id;
        // endTransaction() sits in finally so it runs even when the insert throws. setTransactionSuccessful() follows the insert
        // inside try, so it is skipped in that case.
        try {
            // insertAndReturnId returns the rowid of the written row. For example, a Category
            // built with id 0 gets a newly assigned id, and that id comes back here rather than 0.
            id = insertionAdapter.insertAndReturnId(category);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    @Override
    public Category findById(long id) {
        // The query has one argument slot, filled by the next line. It is released in finally
        // together with the cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE id=?", 1);
        query.bindLong(1, id);
        Cursor cursor = DBUtil.query(database, query, false);
        Category category;
        try {
            // All four indexes are resolved by name before any row is read, so a result that lacks
            // one of these columns throws before anything is mapped.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
            // Only the first row is read. If no row has the given id, the method returns null
            // rather than throwing.
            if (cursor.moveToFirst()) {
                long categoryId = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                String image = cursor.getString(imageIndex);
                // pos is written with bindLong but read back with getInt, so only values that fit
                // in an int round-trip unchanged.
                int pos = cursor.getInt(posIndex);
                category = new Category(categoryId, name, image, pos);
            } else {
                category = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return category;
    }

    @Override
    public List<Long> insertAll(List<Category> categories) {
        database.beginTransaction();
        List<Long> ids;
        // The whole list goes through one beginTransaction()/endTransaction() pair, so setTransactionSuccessful() is reached only if every row was
        // written.
        try {
            // One id is returned for each category, in the order of the input list.
            ids = insertionAdapter.insertAndReturnIdsList(categories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    @Override
    public void deleteAll() {
        // The statement is taken before beginTransaction() and passed back to clearStatement in finally, after
        // endTransaction(), whether or not executeUpdateDelete() threw.
        SupportSQLiteStatement statement = clearStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(statement);
        }
    }

    @Override
    public List<Category> getAll() {
        // Results are sorted by pos ascending. SQL leaves the relative order of rows with equal
        // pos unspecified.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categories ORDER BY pos ASC", 0);
        Cursor cursor = DBUtil.query(database, query, false);
        List<Category> categories;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
            // The list is pre-sized to the row count, so it does not have to grow while rows are
            // added.
            categories = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long categoryId = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                String image = cursor.getString(imageIndex);
                int pos = cursor.getInt(posIndex);
                categories.add(new Category(categoryId, name, image, pos));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return categories;
    }

    @Override
    public void deleteById(long id) {
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // The id is bound before the transaction starts. Deleting an id that is not in the table
        // changes nothing and is not an error.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            // The affected-row count returned by executeUpdateDelete is discarded, so callers
            // cannot tell whether a row was actually removed.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    @Override
    public int count() {
        // COUNT(*) always produces one row, so the fallback of 0 is returned only if the cursor
        // unexpectedly has no row.
        int fallback = 0;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM categories", 0);
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // The value is computed before the finally block runs, so the cursor is closed and the
            // query released after the count has been read.
            return cursor.moveToFirst() ? cursor.getInt(0) : fallback;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public LiveData<Category> observeById(long id) {
        // The id is bound once here, not inside call(). Every rerun triggered by the tracker
        // executes the same bound query for the same id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE id = ?", 1);
        query.bindLong(1, id);
        // The table-name array tells the invalidation tracker that a change to categories should
        // rerun call() and push the new value to observers.
        return database.getInvalidationTracker().createLiveData(new String[]{"categories"}, new Callable<Category>() {
            @Override
            public Category call() throws Exception {
                // Only the cursor is closed after each run. The query itself stays acquired
                // because later invalidations reuse it.
                Cursor cursor = DBUtil.query(CategoryDao2.this.database, query, false);
                Category category;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
                    if (cursor.moveToFirst()) {
                        long categoryId = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        category = new Category(categoryId, name, image, pos);
                    } else {
                        // A missing row is delivered to observers as a null value, for example
                        // after deleteById removes the observed category.
                        category = null;
                    }
                } finally {
                    cursor.close();
                }
                return category;
            }

            // The query is released only when the observed callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<Category>> observeAll() {
        // The query has no arguments and is reused for every rerun, which keeps the emitted list
        // ordered by pos each time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM categories ORDER BY pos ASC", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"categories"}, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                Cursor cursor = DBUtil.query(CategoryDao2.this.database, query, false);
                List<Category> categories;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
                    categories = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long categoryId = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        categories.add(new Category(categoryId, name, image, pos));
                    }
                } finally {
                    cursor.close();
                }
                return categories;
            }

            // As in observeById, the shared query is released only when this Callable is
            // collected, not after each run.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
