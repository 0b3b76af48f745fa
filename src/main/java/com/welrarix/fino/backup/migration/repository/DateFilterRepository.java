/*
 * Lets migration code reset and write the stored date filter through the backup database's DAO,
 * which is fetched once in the constructor.
 */
package com.welrarix.fino.backup.migration.repository;

import android.content.Context;

import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.datefilter.DateFilterDao;

import kotlin.jvm.internal.Intrinsics;

public final class DateFilterRepository {
    private final DateFilterDao dateFilterDao;

    public DateFilterRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dateFilterDao = FinoDatabaseBackup.Companion.getDatabase(context).getDateFilterDao();
    }

    public final void clear() {
        dateFilterDao.clear();
    }

    /**
     * Goes through the DAO's update method rather than an insert as the other repositories use, so
     * the outcome depends on what update does with the row.
     */
    public final void saveDateFilter(DateFilter dateFilter) {
        Intrinsics.checkNotNullParameter(dateFilter, "dateFilter");
        dateFilterDao.update(dateFilter);
    }
}
