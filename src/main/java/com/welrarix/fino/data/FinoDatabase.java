package com.welrarix.fino.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welrarix.fino.data.dao.AccountDao;
import com.welrarix.fino.data.category.CategoryDao;
import com.welrarix.fino.data.datefilter.DateFilterDao;
import com.welrarix.fino.data.notification.NotificationDao;
import com.welrarix.fino.data.categoryfilter.CategoryFilterDao;
import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.transaction.TransactionDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The access point to the backing database where all the data is stored and managed.
 */
public abstract class FinoDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Volatile so the unlocked first read in getDatabase sees an instance that is fully published.
     */
    private static volatile FinoDatabase instance;

    /**
     * Replaces the singleton without closing the previous database.
     */
    public static final void setInstance(FinoDatabase instance) {
        FinoDatabase.instance = instance;
    }

    public static final FinoDatabase getInstance() {
        return instance;
    }

    /** Static forms of the Companion calls, as the repositories and BackupHelper call them. */
    public static final FinoDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }

    public static final FinoDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final void closeInstance() {
        Companion.closeDatabase();
    }

    public abstract TransactionDao transactionDao();

    public abstract EnvelopeDao envelopeDao();

    public abstract CategoryDao categoryDao();

    public abstract DateFilterDao dateFilterDao();

    public abstract CategoryFilterDao categoryFilterDao();

    public abstract NotificationDao notificationDao();

    public abstract AccountDao accountDao();

    /**
     * Companion object which contains helpers for initializing, opening and closing the database.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new database instance in the given [Context]
         *
         * @param context The context to which is bind the database.
         * @return The newly built database instance.
         */
        private final FinoDatabase buildDatabase(Context context) {
            // The application context is used so the database does not hold on to a passed
            // Activity.
            RoomDatabase.Builder builder =
                    Room.databaseBuilder(context.getApplicationContext(),
                            FinoDatabase.class,
                            "room_db"
                    );
            // The migration must be added before the build so older database files can be opened.
            builder.addMigrations(Migrations.getMigration1To2());
            RoomDatabase database = builder.build();
            Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026                 .build()");
            return (FinoDatabase) database;
        }

        /**
         * Gets database singleton instance.
         * @param context - passed [Context].
         * @return [FinoDatabase].
         */
        public final FinoDatabase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            FinoDatabase instance = getInstance();
            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock so two callers racing past the first check cannot
                    // build two databases.
                    instance = getInstance();
                    if (instance == null) {
                        instance = buildDatabase(context);
                        setInstance(instance);
                    }
                }
            }
            return instance;
        }

        /**
         * Closes database connections.
         */
        public final void closeDatabase() {
            FinoDatabase instance = getInstance();
            if (instance != null) {
                instance.close();
            }
            // Cleared even when nothing was open, so the next getDatabase call builds a fresh
            // instance.
            setInstance((FinoDatabase) null);
        }
    }
}
