/*
 * Gives migration code bulk access to the category table of the backup database: insert a list,
 * delete every row, or count the rows. The DAO is fetched once in the constructor, and each method
 * passes straight through to it.
 */
package com.welrarix.fino.backup.migration.repository;

import android.content.Context;

import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.category.CategoryDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryRepository {
    private final CategoryDao categoryDao;

    public CategoryRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.categoryDao = FinoDatabaseBackup.Companion.getDatabase(context).getCategoryDao();
    }

    /**
     * Returns the DAO's list for the batch unchanged; an empty input list is handed on as is.
     */
    public final List<Long> saveCategories(List<Category> categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");

        return categoryDao.insertAll(categories);
    }

    public final void clear() {
        categoryDao.deleteAll();
    }

    public final int count() {
        return categoryDao.count();
    }
}
