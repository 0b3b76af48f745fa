/*
 * Implements the category storage contract with Room against the categories table. Each write
 * opens a transaction, marks it successful only after the statement returns, and always ends it.
 * Deletes also take a shared compiled statement from its pool and give it back afterwards.
 * One-shot reads acquire a query, walk a cursor into Category objects, then close the cursor and
 * release the query. The observe methods wrap the same query in LiveData from the invalidation
 * tracker, which reruns it whenever the categories table changes.
 */
package com.welrarix.fino.data.category;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


@SuppressWarnings("unchecked")
public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Shared with the observe callbacks, which query through it each time they run.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;

    public CategoryDaoImpl(RoomDatabase database) {
        this.database = database;

        // The bind order must match the four placeholders in createQuery: id, name, image, pos.
        this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Category category) {
                // An id of 0 is bound as a number here and turned into NULL by nullif in the SQL.
                statement.bindLong(1, category.getCategoryId());
                if (category.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, category.getLabel());
                }
                if (category.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, category.getImage());
                }
                statement.bindLong(4, category.getPos());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) writes a zero id as NULL, which leaves the stored id for the table
                // to supply. OR REPLACE makes a row that conflicts on a unique key overwrite the
                // existing row instead of failing.
                return "INSERT OR REPLACE INTO `categories`(`id`,`name`,`image`,`pos`) VALUES (nullif(?, 0),?,?,?)";
            }
        };

        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM categories WHERE id = ?";
            }
        };

        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public long insert(Category category) {
        database.beginTransaction();
        try {
            // Returns the row id of the inserted row. For a category built with id 0, this is the
            // only way the caller learns the new id.
            long id = insertionAdapter.insertAndReturnId(category);
            // database.setTransactionSuccessful() runs only after the insert returns inside try. If the insert throws, it
            // is skipped while the finally call still runs.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<Category> categories) {
        database.beginTransaction();
        try {
            // Inserts every category in one transaction and returns one id per category. If any
            // insert throws, the transaction ends without being marked successful.
            List<Long> ids = insertionAdapter.insertAndReturnIdsList(categories);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        // The id is bound before the transaction begins. The statement is released only after
        // endTransaction in finally, so it goes back to the pool even when the delete throws.
        SupportSQLiteStatement statement = deleteAdapter.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        // Removes every row. No parameters are bound, since the query has none.
        SupportSQLiteStatement statement = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllAdapter.release(statement);
        }
    }

    @Override
    public List<Category> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM categories ORDER BY pos ASC", 0);
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
            // Sized from the row count, so an empty table gives an empty list, not null.
            List<Category> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // A NULL name or image comes back as null and makes the Category constructor
                // throw. The finally block still closes the cursor.
                String name = cursor.getString(nameIndex);
                String image = cursor.getString(imageIndex);
                int pos = cursor.getInt(posIndex);
                result.add(new Category(id, name, image, pos));
            }

            return result;
        } finally {
            // The cursor is closed and statement.release() is called in finally, even when reading a row
            // throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public LiveData<Category> observeById(long id) {
        // The id is bound once here, and the same bound query is rerun on every call().
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE id = ?", 1);
        statement.bindLong(1, id);
        // The callback reruns whenever the categories table is invalidated, so observers get the
        // row's new state after each write.
        return database.getInvalidationTracker().createLiveData(new String[]{"categories"}, new Callable<Category>() {
            @Override
            public Category call() throws Exception {
                Cursor cursor = DBUtil.query(CategoryDaoImpl.this.database, statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
                    Category result;
                    // Yields null when no row has this id, for example after deleteById. Observers
                    // must handle that value.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        result = new Category(id, name, image, pos);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // statement.release() waits for finalization because call() may run more than once with this
            // statement.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Category findById(long id) {
        // Reads at most the first row. Because the lookup is by id, that row is the match if there
        // is one.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE id=?", 1);
        statement.bindLong(1, id);
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
            // Stays null when no row matches, so callers must check the result.
            Category category = null;
            if (cursor.moveToFirst()) {
                long categoryId = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                String image = cursor.getString(imageIndex);
                int pos = cursor.getInt(posIndex);
                category = new Category(categoryId, name, image, pos);
            }

            return category;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public LiveData<List<Category>> observeAll() {
        // Holds no parameters. The query is released only when the callback is finalized, because
        // every rerun reuses it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM categories ORDER BY pos ASC", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"categories"}, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                Cursor cursor = DBUtil.query(CategoryDaoImpl.this.database, statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int posIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pos");
                    // Rebuilt from scratch on each run, so every emission is a fresh list in pos
                    // order.
                    List<Category> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        result.add(new Category(id, name, image, pos));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });

    }

    @Override
    public int count() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM categories", 0);
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            // COUNT(*) always returns one row, and the 0 fallback only applies if the cursor has
            // no first row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
