package com.welrarix.fino.data.category;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.j;
import androidx.room.m;
import androidx.room.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the categories table. Every write runs between database.b() and database.e(), and l() is
 * called only after the write has returned.
 */
public final class CategoryDao2 implements CategoryDao {
    private final j database;
    private final androidx.room.c_2<Category> insertionAdapter;
    private final o deleteByIdStatement;
    private final o clearStatement;

    public CategoryDao2(j database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.c_2<Category>(database) {
            @Override
            public void a(b.p.a.f_2 statement, Category category) {
                // Columns bind in the order id, name, image, pos, matching the four placeholders
                // of the insert. A null name or image binds through the one-argument form, so both
                // columns can hold NULL.
                statement.a(1, category.getId());
                if (category.getName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, category.getName());
                }
                if (category.getImage() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, category.getImage());
                }
                statement.a(4, category.getPos());
            }

            // An id of 0 is stored as NULL so that SQLite assigns a new one.
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `categories`(`id`,`name`,`image`,`pos`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deleteByIdStatement = new o(database) {
            @Override
            public String c() {
                return "DELETE FROM categories WHERE id = ?";
            }
        };
        this.clearStatement = new o(database) {
            @Override
            public String c() {
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public long insert(Category category) {
        database.b();
        long id;
        // e() sits in finally so it runs even when the insert throws. l() follows the insert
        // inside try, so it is skipped in that case.
        try {
            id = insertionAdapter.b(category);
            database.l();
        } finally {
            database.e();
        }
        // Because of INSERT OR REPLACE, a category whose id already has a row replaces that row
        // instead of failing.
        return id;
    }

    @Override
    public Category findById(long id) {
        // Returns null when no row has the id. Only the first row of the cursor is read.
        m query = m.b("SELECT * FROM categories WHERE id=?", 1);
        query.a(1, id);
        Cursor cursor = androidx.room.q.b_2.a(database, query, false);
        Category category;
        try {
            int idIndex = androidx.room.q.a_2.a(cursor, "id");
            int nameIndex = androidx.room.q.a_2.a(cursor, "name");
            int imageIndex = androidx.room.q.a_2.a(cursor, "image");
            int posIndex = androidx.room.q.a_2.a(cursor, "pos");
            if (cursor.moveToFirst()) {
                long categoryId = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                String image = cursor.getString(imageIndex);
                int pos = cursor.getInt(posIndex);
                category = new Category(categoryId, name, image, pos);
            } else {
                category = null;
            }
        } finally {
            cursor.close();
            query.b();
        }
        return category;
    }

    @Override
    public List<Long> insertAll(List<Category> categories) {
        database.b();
        List<Long> ids;
        // The whole list goes through one b()/e() pair, so l() is reached only if every row was
        // written.
        try {
            ids = insertionAdapter.a(categories);
            database.l();
        } finally {
            database.e();
        }
        return ids;
    }

    @Override
    public void deleteAll() {
        // The statement is taken before b() and passed back to clearStatement in finally, after
        // e(), whether or not c() threw.
        b.p.a.f_2 statement = clearStatement.a();
        database.b();
        try {
            statement.c();
            database.l();
        } finally {
            database.e();
            clearStatement.a(statement);
        }
    }

    @Override
    public List<Category> getAll() {
        // Rows with equal pos come back in no defined order.
        m query = m.b("SELECT * FROM categories ORDER BY pos ASC", 0);
        Cursor cursor = androidx.room.q.b_2.a(database, query, false);
        List<Category> categories;
        try {
            int idIndex = androidx.room.q.a_2.a(cursor, "id");
            int nameIndex = androidx.room.q.a_2.a(cursor, "name");
            int imageIndex = androidx.room.q.a_2.a(cursor, "image");
            int posIndex = androidx.room.q.a_2.a(cursor, "pos");
            // getCount() only sizes the list. An empty table gives an empty list, never null.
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
            query.b();
        }
        return categories;
    }

    @Override
    public void deleteById(long id) {
        // An id with no row matches nothing, so the table is left as it was.
        b.p.a.f_2 statement = deleteByIdStatement.a();
        statement.a(1, id);
        database.b();
        try {
            statement.c();
            database.l();
        } finally {
            database.e();
            deleteByIdStatement.a(statement);
        }
    }

    @Override
    public int count() {
        int fallback = 0;
        m query = m.b("SELECT COUNT(*) FROM categories", 0);
        Cursor cursor = androidx.room.q.b_2.a(database, query, false);
        try {
            // COUNT(*) always yields one row, so the fallback of 0 applies only if the cursor has
            // no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : fallback;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public LiveData<Category> observeById(long id) {
        // The id is bound once here, and every later call() reuses this same bound query.
        m query = m.b("SELECT * FROM categories WHERE id = ?", 1);
        query.a(1, id);
        return database.g().a(new String[]{"categories"}, new Callable<Category>() {
            @Override
            public Category call() throws Exception {
                Cursor cursor = androidx.room.q.b_2.a(CategoryDao2.this.database, query, false);
                Category category;
                try {
                    int idIndex = androidx.room.q.a_2.a(cursor, "id");
                    int nameIndex = androidx.room.q.a_2.a(cursor, "name");
                    int imageIndex = androidx.room.q.a_2.a(cursor, "image");
                    int posIndex = androidx.room.q.a_2.a(cursor, "pos");
                    // The value is null while no row has the id, including after that row is
                    // deleted.
                    if (cursor.moveToFirst()) {
                        long categoryId = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        category = new Category(categoryId, name, image, pos);
                    } else {
                        category = null;
                    }
                } finally {
                    // Only the cursor is closed here. The query must stay usable for later calls.
                    cursor.close();
                }
                return category;
            }

            // The query is released only when the observed callable is collected.
            @Override
            protected void finalize() {
                query.b();
            }
        });
    }

    @Override
    public LiveData<List<Category>> observeAll() {
        // Bound once, like observeById. Each call() runs the query again, and rows with equal pos
        // have no defined order.
        m query = m.b("SELECT * FROM categories ORDER BY pos ASC", 0);
        return database.g().a(new String[]{"categories"}, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                Cursor cursor = androidx.room.q.b_2.a(CategoryDao2.this.database, query, false);
                List<Category> categories;
                try {
                    int idIndex = androidx.room.q.a_2.a(cursor, "id");
                    int nameIndex = androidx.room.q.a_2.a(cursor, "name");
                    int imageIndex = androidx.room.q.a_2.a(cursor, "image");
                    int posIndex = androidx.room.q.a_2.a(cursor, "pos");
                    categories = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long categoryId = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        categories.add(new Category(categoryId, name, image, pos));
                    }
                } finally {
                    // The query is not released here because later calls reuse it.
                    cursor.close();
                }
                return categories;
            }

            @Override
            protected void finalize() {
                query.b();
            }
        });
    }
}
