package com.welrarix.fino.data.category;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.o;
import androidx.room.q.a_2;
import androidx.room.q.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import b.p.a.f_2;

@SuppressWarnings("unchecked")
public final class CategoryDaoImpl implements CategoryDao {
    private final j database;
    private final c_2 insertionAdapter;
    private final o deleteAdapter;
    private final o deleteAllAdapter;

    public CategoryDaoImpl(j database) {
        this.database = database;

        this.insertionAdapter = new c_2<Category>(database) {
            @Override
            public void a(f_2 statement, Category category) {
                // Indexes 1 to 4 follow the column order id, name, image, pos in the INSERT below.
                // Reordering either side breaks the mapping.
                statement.a(1, category.getCategoryId());
                if (category.getLabel() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, category.getLabel());
                }
                if (category.getImage() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, category.getImage());
                }
                statement.a(4, category.getPos());
            }

            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL, so a Category with the default id is
                // not stored with 0 as its id value. INSERT OR REPLACE replaces a row it conflicts
                // with instead of failing.
                return "INSERT OR REPLACE INTO `categories`(`id`,`name`,`image`,`pos`) VALUES (nullif(?, 0),?,?,?)";
            }
        };

        this.deleteAdapter = new o(database) {
            @Override
            public String c() {
                return "DELETE FROM categories WHERE id = ?";
            }
        };

        this.deleteAllAdapter = new o(database) {
            @Override
            public String c() {
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public long insert(Category category) {
        database.b();
        try {
            long id = insertionAdapter.b(category);
            // database.l() runs only after the insert returns inside try. If the insert throws, it
            // is skipped while the finally call still runs.
            database.l();
            return id;
        } finally {
            database.e();
        }
    }

    @Override
    public List<Long> insertAll(List<Category> categories) {
        database.b();
        try {
            List<Long> ids = insertionAdapter.a(categories);
            database.l();
            return ids;
        } finally {
            database.e();
        }
    }

    @Override
    public void deleteById(long id) {
        // The statement is obtained before try and passed back to deleteAdapter in finally, on
        // success or failure.
        f_2 statement = deleteAdapter.a();
        statement.a(1, id);
        database.b();
        try {
            statement.c();
            database.l();
        } finally {
            database.e();
            deleteAdapter.a(statement);
        }
    }

    @Override
    public void deleteAll() {
        f_2 statement = deleteAllAdapter.a();
        database.b();
        try {
            statement.c();
            database.l();
        } finally {
            database.e();
            deleteAllAdapter.a(statement);
        }
    }

    @Override
    public List<Category> getAll() {
        m statement = m.b("SELECT * FROM categories ORDER BY pos ASC", 0);
        Cursor cursor = b_2.a(database, statement, false);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            int idIndex = a_2.a(cursor, "id");
            int nameIndex = a_2.a(cursor, "name");
            int imageIndex = a_2.a(cursor, "image");
            int posIndex = a_2.a(cursor, "pos");
            // Sized from the row count. An empty table gives an empty list, never null.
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
            // The cursor is closed and statement.b() is called in finally, even when reading a row
            // throws.
            cursor.close();
            statement.b();
        }
    }

    @Override
    public LiveData<Category> observeById(long id) {
        // Bound once here; every run of the callable below reuses this statement with the same id.
        m statement = m.b("SELECT * FROM categories WHERE id = ?", 1);
        statement.a(1, id);
        return database.g().a(new String[]{"categories"}, new Callable<Category>() {
            @Override
            public Category call() throws Exception {
                Cursor cursor = b_2.a(CategoryDaoImpl.this.database, statement, false);
                try {
                    int idIndex = a_2.a(cursor, "id");
                    int nameIndex = a_2.a(cursor, "name");
                    int imageIndex = a_2.a(cursor, "image");
                    int posIndex = a_2.a(cursor, "pos");
                    Category result;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        String image = cursor.getString(imageIndex);
                        int pos = cursor.getInt(posIndex);
                        result = new Category(id, name, image, pos);
                    } else {
                        // No matching row yields null rather than an exception.
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // statement.b() waits for finalization because call() may run more than once with this
            // statement.
            @Override
            protected void finalize() {
                statement.b();
            }
        });
    }

    @Override
    public Category findById(long id) {
        m statement = m.b("SELECT * FROM categories WHERE id=?", 1);
        statement.a(1, id);
        Cursor cursor = b_2.a(database, statement, false);
        try {
            int idIndex = a_2.a(cursor, "id");
            int nameIndex = a_2.a(cursor, "name");
            int imageIndex = a_2.a(cursor, "image");
            int posIndex = a_2.a(cursor, "pos");
            // Stays null when no row has the id.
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
            statement.b();
        }
    }

    @Override
    public LiveData<List<Category>> observeAll() {
        m statement = m.b("SELECT * FROM categories ORDER BY pos ASC", 0);
        return database.g().a(new String[]{"categories"}, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                Cursor cursor = b_2.a(CategoryDaoImpl.this.database, statement, false);
                try {
                    int idIndex = a_2.a(cursor, "id");
                    int nameIndex = a_2.a(cursor, "name");
                    int imageIndex = a_2.a(cursor, "image");
                    int posIndex = a_2.a(cursor, "pos");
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
                statement.b();
            }
        });

    }

    @Override
    public int count() {
        m statement = m.b("SELECT COUNT(*) FROM categories", 0);
        Cursor cursor = b_2.a(database, statement, false);
        try {
            // Falls back to 0 when the cursor has no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.b();
        }
    }
}
