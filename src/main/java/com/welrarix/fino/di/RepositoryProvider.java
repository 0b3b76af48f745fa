/*
 * Static factories that build a new repository from the given Context on every call; nothing is
 * cached, so two calls return two distinct objects. The class cannot be instantiated from outside,
 * and INSTANCE is its single object. Because the methods are static, calling them through
 * INSTANCE, as the CSV exporter does, is the same as calling them on the class.
 */
package com.welrarix.fino.di;

import android.content.Context;

import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository;
import com.welrarix.fino.data.datefilter.DateFilterRepository;
import com.welrarix.fino.data.notification.NotificationRepository;
import com.welrarix.fino.data.transaction.TransactionRepository;

public final class RepositoryProvider {
    /**
     * Holds no state; it only lets callers write RepositoryProvider.INSTANCE.method(...).
     */
    public static final RepositoryProvider INSTANCE;

    static {
        INSTANCE = new RepositoryProvider();
    }

    private RepositoryProvider() {
    }

    public static final AccountRepository provideStore(Context context) {
        return new AccountRepository(context);
    }

    public static final CategoryRepository provideDataSource(Context context) {
        return new CategoryRepository(context);
    }

    public static final DateFilterRepository provideRecordStore(Context context) {
        return new DateFilterRepository(context);
    }

    public static final CategoryFilterRepository provideCacheStore(Context context) {
        return new CategoryFilterRepository(context);
    }

    public static final NotificationRepository provideGoalStore(Context context) {
        return new NotificationRepository(context);
    }

    /**
     * Each call returns a separate repository, so state is not shared between callers through this
     * provider.
     */
    public static final TransactionRepository provideTransactionRepository(Context context) {
        return new TransactionRepository(context);
    }
}
