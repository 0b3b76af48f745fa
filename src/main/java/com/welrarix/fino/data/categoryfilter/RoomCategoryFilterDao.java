package com.welrarix.fino.data.categoryfilter;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.o;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import b.p.a.f_2;

/**
 * DAO for the categoryFilters table. Writes use the same b(), l(), e() pattern as the category
 * DAO.
 */
public final class RoomCategoryFilterDao implements CategoryFilterDao {
    private final j database;
    private final c_2<CategoryFilter> insertionAdapter;
    private final b_2<CategoryFilter> deleteAdapter;
    private final b_2<CategoryFilter> updateAdapter;
    private final o clearStatement;

    public RoomCategoryFilterDao(j database) {
        this.database = database;
        this.insertionAdapter = new c_2<CategoryFilter>(database) {
            @Override
            public void a(f_2 statement, CategoryFilter filter) {
                statement.a(1, filter.getId());
                statement.a(2, filter.getCategoryId());
                // isWord is stored as 1 or 0. Reads treat any nonzero value as true.
                statement.a(3, (long) (filter.isWord() ? 1 : 0));
                if (filter.getFilterText() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, filter.getFilterText());
                }
            }

            // An id of 0 is stored as NULL so that SQLite assigns a new one.
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `categoryFilters`(`id`,`categoryId`,`isWord`,`filterText`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Deletes match on id only, so the other fields of the given filter are ignored.
        this.deleteAdapter = new b_2<CategoryFilter>(database) {
            @Override
            public void a(f_2 statement, CategoryFilter filter) {
                statement.a(1, filter.getId());
            }

            @Override
            public String c() {
                return "DELETE FROM `categoryFilters` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new b_2<CategoryFilter>(database) {
            @Override
            public void a(f_2 statement, CategoryFilter filter) {
                // id is bound both as the new value and, at index 5, as the WHERE key, so the row
                // keeps its id. A filter whose id has no row updates nothing.
                statement.a(1, filter.getId());
                statement.a(2, filter.getCategoryId());
                statement.a(3, (long) (filter.isWord() ? 1 : 0));
                if (filter.getFilterText() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, filter.getFilterText());
                }

                statement.a(5, filter.getId());
            }

            @Override
            public String c() {
                // OR REPLACE makes a uniqueness conflict remove the other row instead of failing
                // the update.
                return "UPDATE OR REPLACE `categoryFilters` SET `id` = ?,`categoryId` = ?,`isWord` = ?,`filterText` = ? WHERE `id` = ?";
            }
        };
        this.clearStatement = new o(database) {
            @Override
            public String c() {
                return "DELETE FROM categoryFilters";
            }
        };
    }

    @Override
    public long insert(CategoryFilter categoryFilter) {
        this.database.b();

        long id;
        try {
            // e() runs in finally even if the insert throws. l() is skipped in that case.
            id = this.insertionAdapter.b(categoryFilter);
            this.database.l();
        } finally {
            this.database.e();
        }

        // A filter whose id already has a row replaces that row.
        return id;
    }

    @Override
    public LiveData<List<CategoryFilter>> findById(long id) {
        // The argument is compared to categoryId, so the result lists every filter of that
        // category.
        m query = m.b("SELECT * FROM categoryFilters WHERE categoryId = ?", 1);
        query.a(1, id);
        return this.database.g().a(new String[]{"categoryFilters"}, new Callable<List<CategoryFilter>>() {
            @Override
            public List<CategoryFilter> call() throws Exception {
                Cursor cursor = androidx.room.q.b_2.a(RoomCategoryFilterDao.this.database, query, false);

                List<CategoryFilter> filters;
                try {
                    int idIndex = androidx.room.q.a_2.a(cursor, "id");
                    int categoryIdIndex = androidx.room.q.a_2.a(cursor, "categoryId");
                    int isWordIndex = androidx.room.q.a_2.a(cursor, "isWord");
                    int filterTextIndex = androidx.room.q.a_2.a(cursor, "filterText");
                    filters = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long filterId = cursor.getLong(idIndex);
                        long categoryId = cursor.getLong(categoryIdIndex);
                        // Any nonzero stored value reads as true.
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
                query.b();
            }
        });
    }


    @Override
    public LiveData<List<CategoryFilter>> observeByCategoryAndText(long categoryId, String midPart) {
        // midPart is used as the LIKE pattern as given, and no wildcards are added. A substring
        // match needs % around it from the caller.
        m query = m.b("SELECT * FROM categoryFilters WHERE categoryId = ? AND (filterText LIKE ?)", 2);
        query.a(1, categoryId);
        // A null pattern binds NULL. filterText LIKE NULL is never true, so no rows match.
        if (midPart == null) {
            query.a(2);
        } else {
            query.a(2, midPart);
        }

        // Both arguments are bound once, and every call() reuses this bound query.
        return this.database.g().a(new String[]{"categoryFilters"}, new Callable<List<CategoryFilter>>() {
            @Override
            public List<CategoryFilter> call() throws Exception {
                Cursor cursor = androidx.room.q.b_2.a(RoomCategoryFilterDao.this.database, query, false);

                List<CategoryFilter> filters;
                try {
                    int idIndex = androidx.room.q.a_2.a(cursor, "id");
                    int categoryIdIndex = androidx.room.q.a_2.a(cursor, "categoryId");
                    int isWordIndex = androidx.room.q.a_2.a(cursor, "isWord");
                    int filterTextIndex = androidx.room.q.a_2.a(cursor, "filterText");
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

            @Override
            protected void finalize() {
                query.b();
            }
        });
    }

    @Override
    public void deleteAll() {
        // The statement is taken before b() and passed back after e(), whether or not c() threw.
        f_2 statement = clearStatement.a();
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
    public void insertAll(List<CategoryFilter> categoryFilters) {
        database.b();

        try {
            // All rows go through one b()/e() pair. Unlike CategoryDao2, no ids are returned.
            insertionAdapter.a((Iterable) categoryFilters);
            database.l();
        } finally {
            database.e();
        }
    }

    @Override
    public List<CategoryFilter> getAll() {
        // With no ORDER BY, rows come back in no defined order.
        m query = m.b("SELECT * FROM categoryFilters", 0);
        Cursor cursor = androidx.room.q.b_2.a(database, query, false);

        List<CategoryFilter> filters;
        try {
            int idIndex = androidx.room.q.a_2.a(cursor, "id");
            int categoryIdIndex = androidx.room.q.a_2.a(cursor, "categoryId");
            int isWordIndex = androidx.room.q.a_2.a(cursor, "isWord");
            int filterTextIndex = androidx.room.q.a_2.a(cursor, "filterText");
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
            query.b();
        }

        return filters;
    }

    // Returns the filters of the given category; nothing is deleted.
    @Override
    public List<CategoryFilter> deleteById(long categoryId) {
        // Same query as findById, but it runs once instead of being observed.
        m query = m.b("SELECT * FROM categoryFilters WHERE categoryId = ?", 1);
        query.a(1, categoryId);
        Cursor cursor = androidx.room.q.b_2.a(this.database, query, false);

        List<CategoryFilter> filters;
        try {
            int idIndex = androidx.room.q.a_2.a(cursor, "id");
            int categoryIdIndex = androidx.room.q.a_2.a(cursor, "categoryId");
            int isWordIndex = androidx.room.q.a_2.a(cursor, "isWord");
            int filterTextIndex = androidx.room.q.a_2.a(cursor, "filterText");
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
            query.b();
        }

        return filters;
    }

    @Override
    public void update(CategoryFilter categoryFilter) {
        this.database.b();

        try {
            // e() runs in finally. l() is reached only if the update returned.
            this.updateAdapter.a(categoryFilter);
            this.database.l();
        } finally {
           this.database.e();
        }
    }

    @Override
    public void deleteAll(List<CategoryFilter> categoryFilters) {
        this.database.b();

        try {
            // The whole list is deleted under one b()/e() pair, so l() runs only if every delete
            // returned.
            this.deleteAdapter.a(categoryFilters);
            this.database.l();
        } finally {
         this.database.e();
        }
    }

    @Override
    public void delete(CategoryFilter categoryFilter) {
        this.database.b();

        try {
            this.deleteAdapter.a(categoryFilter);
            this.database.l();
        } finally {
         this.database.e();
        }
    }


}
