/*
 * Declares the Room database for the backup store with one accessor per DAO and keeps a single
 * process-wide instance in a static field. InstanceProvider, reached through Companion, builds
 * that instance lazily with double-checked locking and can close and forget it; getInstance and
 * closeInstance work on the same field, so a getDatabase after clearing builds a fresh database.
 */
package com.welrarix.fino.backup.migration.repository;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welrarix.fino.data.dao.AccountDao;
import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.category.CategoryDao;
import com.welrarix.fino.data.categoryfilter.CategoryFilterDao;
import com.welrarix.fino.data.datefilter.DateFilterDao;
import com.welrarix.fino.data.transaction.TransactionDao;

import kotlin.jvm.internal.Intrinsics;

public abstract class FinoDatabaseBackup extends RoomDatabase {

    /**
     * volatile so the unlocked first read in getDatabase sees a fully built database published by
     * another thread.
     */
    private static volatile FinoDatabaseBackup instance;

    public static final FinoDatabaseBackup.InstanceProvider Companion = new FinoDatabaseBackup.InstanceProvider(null);

    public static final void setInstance(FinoDatabaseBackup finoDatabase) {
        instance = finoDatabase;
    }

    public static final FinoDatabaseBackup getInstance() {
        return instance;
    }

    /** Static form of Companion.clearInstance() for Kotlin callers. */
    public static final void closeInstance() {
        Companion.clearInstance();
    }

    public abstract AccountDao getAccountDao();

    public abstract CategoryDao getCategoryDao();

    public abstract CategoryFilterDao getCategoryFilterDao();

    public abstract DateFilterDao getDateFilterDao();

    public abstract EnvelopeDao getEnvelopeDao();

    public abstract TransactionDao getTransactionDao();

    public static final class InstanceProvider {

        private InstanceProvider() {
        }

        public InstanceProvider(DefaultConstructorMarker marker) {
            this();
        }

        private final FinoDatabaseBackup createDatabase(Context context) {
            // Uses the application context so the long-lived singleton does not keep a
            // shorter-lived context alive.
            RoomDatabase.Builder<FinoDatabaseBackup> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), FinoDatabaseBackup.class, "room_db_backup");
            // When the stored schema version has no migration path, Room drops and recreates the
            // tables, so the backup data is lost instead of the open failing.
            databaseBuilder.fallbackToDestructiveMigration();
            RoomDatabase build = databaseBuilder.build();
            Intrinsics.checkExpressionValueIsNotNull(build, "Room.databaseBuilder(con…                 .build()");
            return (FinoDatabaseBackup) build;
        }

        public final FinoDatabaseBackup getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            FinoDatabaseBackup finoDatabase = FinoDatabaseBackup.getInstance();
            if (finoDatabase == null) {
                // Locks on this provider and checks again, so two threads racing past the first
                // null check still build only one database.
                synchronized (this) {
                    finoDatabase = FinoDatabaseBackup.getInstance();
                    if (finoDatabase == null) {
                        finoDatabase = FinoDatabaseBackup.Companion.createDatabase(context);
                        FinoDatabaseBackup.setInstance(finoDatabase);
                    }
                }
            }
            return finoDatabase;
        }

        public final void clearInstance() {
            RoomDatabase instance = FinoDatabaseBackup.getInstance();
            if (instance != null) {
                // Closed before the field is cleared, so the next getDatabase opens a new
                // connection instead of handing back a closed one.
                instance.close();
            }
            FinoDatabaseBackup.setInstance(null);
        }
    }
}
