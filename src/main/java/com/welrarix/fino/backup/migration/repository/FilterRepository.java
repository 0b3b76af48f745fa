/*
 * Gives migration code two operations on the backup database's category-filter table: delete every
 * row, or insert a list in one DAO call. The DAO is fetched once in the constructor.
 */
package com.welrarix.fino.backup.migration.repository;

import android.content.Context;

import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.categoryfilter.CategoryFilterDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FilterRepository {
    private final CategoryFilterDao filterDao;

    public FilterRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.filterDao = FinoDatabaseBackup.Companion.getDatabase(context).getCategoryFilterDao();
    }

    public final void clear() {
        filterDao.deleteAll();
    }

    /**
     * The whole list goes to a single insertAll call, and whatever that call returns is discarded.
     */
    public final void saveFilters(List<CategoryFilter> filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        filterDao.insertAll(filters);
    }
}
