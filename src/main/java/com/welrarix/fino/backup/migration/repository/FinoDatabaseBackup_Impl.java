/*
 * Implements the backup Room database: it gives Room's open helper the schema for seven tables,
 * the checks run after a migration, table wiping and change tracking, and hands out one DAO of
 * each kind per database instance. Room calls createOpenHelper while building the database; the
 * delegate inside it creates tables on a new file, records the schema hash, and on open stores the
 * connection and starts the invalidation tracker before running registered callbacks. The DAO
 * getters and clearAllTables all work through this same open helper and connection.
 */
package com.welrarix.fino.backup.migration.repository;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.welrarix.fino.data.dao.AccountDao;
import com.welrarix.fino.data.dao.AccountDaoImpl;
import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.dao.EnvelopeDaoImpl;
import com.welrarix.fino.data.category.CategoryDao;
import com.welrarix.fino.data.category.CategoryDaoImpl;
import com.welrarix.fino.data.categoryfilter.CategoryFilterDao;
import com.welrarix.fino.data.categoryfilter.RoomCategoryFilterDao;
import com.welrarix.fino.data.datefilter.DateFilterDao;
import com.welrarix.fino.data.datefilter.DateFilterDaoImpl;
import com.welrarix.fino.data.transaction.TransactionDao;
import com.welrarix.fino.data.transaction.TransactionDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FinoDatabaseBackup_Impl extends FinoDatabaseBackup {
    /**
     * Each DAO field is filled lazily by its getter; volatile lets the unlocked null check see a
     * DAO only once another thread has fully constructed it.
     */
    private volatile DateFilterDao dateFilterDao;
    private volatile CategoryDao categoryDao;
    private volatile CategoryFilterDao categoryFilterDao;
    private volatile AccountDao accountDao;
    private volatile EnvelopeDao envelopeDao;
    private volatile TransactionDao transactionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first string after the delegate is the identity hash
        // RoomOpenHelper expects in room_master_table on open, and the second is a legacy hash it
        // also accepts; a stored value matching neither makes opening fail.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs for a fresh file or after dropAllTables; IF NOT EXISTS keeps a rerun from
                // failing on existing tables. Column types and NOT NULL flags here must agree with
                // validateMigration, or a database migrated into this shape fails the check.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `smsBody` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `dateFilters` (`id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `date` TEXT NOT NULL, `compare` TEXT NOT NULL, `isCompareEnable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `categoryFilters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `isWord` INTEGER NOT NULL, `filterText` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `envelopes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `useGeo` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `color` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cardNumber` TEXT, `bank` TEXT NOT NULL, `overdraft` INTEGER NOT NULL, `successorId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `trend` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `date` INTEGER NOT NULL, `body` TEXT, `details` TEXT, `envelopeId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `isAddedToCategoryManually` INTEGER NOT NULL, `cardNumber` TEXT, `place` TEXT, `rate` REAL NOT NULL, `accountNumber` TEXT, `hasIncome` INTEGER NOT NULL, `bank` TEXT NOT NULL, `sum_amount` REAL NOT NULL, `sum_currency` TEXT NOT NULL, `balance_amount` REAL NOT NULL, `balance_currency` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `address` TEXT)");
                // Room's bookkeeping table; the row written next stores the same hash passed to
                // RoomOpenHelper, which later opens compare against.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a4caaa730b1be86db7d80299373c4387\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the seven data tables but leaves room_master_table; on the destructive
                // fallback Room calls this and then createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
                db.execSQL("DROP TABLE IF EXISTS `dateFilters`");
                db.execSQL("DROP TABLE IF EXISTS `categories`");
                db.execSQL("DROP TABLE IF EXISTS `categoryFilters`");
                db.execSQL("DROP TABLE IF EXISTS `accounts`");
                db.execSQL("DROP TABLE IF EXISTS `envelopes`");
                db.execSQL("DROP TABLE IF EXISTS `transactions`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks holds callbacks registered with the Room builder and may be null when
                // there are none; each gets onCreate in list order after the tables exist.
                if (FinoDatabaseBackup_Impl.this.mCallbacks != null) {
                    int size = FinoDatabaseBackup_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        FinoDatabaseBackup_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both can use the connection; the tracker sets up its change-tracking state on
                // this connection.
                FinoDatabaseBackup_Impl.this.mDatabase = db;
                FinoDatabaseBackup_Impl.this.internalInitInvalidationTracker(db);
                if (FinoDatabaseBackup_Impl.this.mCallbacks != null) {
                    int size = FinoDatabaseBackup_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        FinoDatabaseBackup_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any Room FTS content-sync triggers before migrations run; no table
                // created here is an FTS table, and onPostMigrate recreates nothing.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Runs after migrations: for each table it builds the expected TableInfo, reads
                // the real one with TableInfo.read, and throws on the first mismatch, so a
                // migration that leaves a wrong column stops the open instead of leaving a
                // mismatched schema in use.
                HashMap notificationsColumns = new HashMap(3);
                // Column arguments are name, declared type, not-null flag and primary-key
                // position: id is not null at position 1, while every other column here has
                // position 0, meaning not part of the key. Foreign keys and indices are expected
                // as empty sets.
                notificationsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                notificationsColumns.put("smsBody", new TableInfo.Column("smsBody", "TEXT", true, 0));
                notificationsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                TableInfo notificationsExpected = new TableInfo("notifications", notificationsColumns, new HashSet(0), new HashSet(0));
                TableInfo notificationsFound = TableInfo.read(db, "notifications");
                // TableInfo.equals compares name, columns, foreign keys and indices; the message
                // prints both sides for diagnosis.
                if (!notificationsExpected.equals(notificationsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle notifications(com.welrarix.fino.data.notification.Notification).\n Expected:\n" + notificationsExpected + "\n Found:\n" + notificationsFound);
                }
                // dateFilters declares id without AUTOINCREMENT, but TableInfo does not record
                // autoincrement, so its expected id column is built the same way as in the other
                // tables.
                HashMap dateFiltersColumns = new HashMap(6);
                dateFiltersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                dateFiltersColumns.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
                dateFiltersColumns.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
                dateFiltersColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0));
                dateFiltersColumns.put("compare", new TableInfo.Column("compare", "TEXT", true, 0));
                dateFiltersColumns.put("isCompareEnable", new TableInfo.Column("isCompareEnable", "INTEGER", true, 0));
                TableInfo dateFiltersExpected = new TableInfo("dateFilters", dateFiltersColumns, new HashSet(0), new HashSet(0));
                TableInfo dateFiltersFound = TableInfo.read(db, "dateFilters");
                if (!dateFiltersExpected.equals(dateFiltersFound)) {
                    throw new IllegalStateException("Migration didn't properly handle dateFilters(com.welrarix.fino.data.datefilter.DateFilter).\n Expected:\n" + dateFiltersExpected + "\n Found:\n" + dateFiltersFound);
                }
                HashMap categoriesColumns = new HashMap(4);
                categoriesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                categoriesColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                categoriesColumns.put("image", new TableInfo.Column("image", "TEXT", true, 0));
                categoriesColumns.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0));
                TableInfo categoriesExpected = new TableInfo("categories", categoriesColumns, new HashSet(0), new HashSet(0));
                TableInfo categoriesFound = TableInfo.read(db, "categories");
                if (!categoriesExpected.equals(categoriesFound)) {
                    throw new IllegalStateException("Migration didn't properly handle categories(com.welrarix.fino.data.category.Category).\n Expected:\n" + categoriesExpected + "\n Found:\n" + categoriesFound);
                }
                HashMap categoryFiltersColumns = new HashMap(4);
                categoryFiltersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                categoryFiltersColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
                categoryFiltersColumns.put("isWord", new TableInfo.Column("isWord", "INTEGER", true, 0));
                categoryFiltersColumns.put("filterText", new TableInfo.Column("filterText", "TEXT", true, 0));
                TableInfo categoryFiltersExpected = new TableInfo("categoryFilters", categoryFiltersColumns, new HashSet(0), new HashSet(0));
                TableInfo categoryFiltersFound = TableInfo.read(db, "categoryFilters");
                if (!categoryFiltersExpected.equals(categoryFiltersFound)) {
                    throw new IllegalStateException("Migration didn't properly handle categoryFilters(com.welrarix.fino.data.categoryfilter.CategoryFilter).\n Expected:\n" + categoryFiltersExpected + "\n Found:\n" + categoryFiltersFound);
                }
                HashMap accountsColumns = new HashMap(3);
                accountsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                // The false flag matches the accounts CREATE statement, where name and number have
                // no NOT NULL; a migrated table declaring them NOT NULL would fail the check.
                accountsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                accountsColumns.put("number", new TableInfo.Column("number", "TEXT", false, 0));
                TableInfo accountsExpected = new TableInfo("accounts", accountsColumns, new HashSet(0), new HashSet(0));
                TableInfo accountsFound = TableInfo.read(db, "accounts");
                if (!accountsExpected.equals(accountsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle accounts(com.welrarix.fino.data.account.entity.Account).\n Expected:\n" + accountsExpected + "\n Found:\n" + accountsFound);
                }
                // cardNumber is the only nullable envelope column, matching its lack of NOT NULL
                // in the CREATE statement.
                HashMap envelopesColumns = new HashMap(12);
                envelopesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                envelopesColumns.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0));
                envelopesColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                envelopesColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                envelopesColumns.put("useGeo", new TableInfo.Column("useGeo", "INTEGER", true, 0));
                envelopesColumns.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0));
                envelopesColumns.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
                envelopesColumns.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
                envelopesColumns.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0));
                envelopesColumns.put("bank", new TableInfo.Column("bank", "TEXT", true, 0));
                envelopesColumns.put("overdraft", new TableInfo.Column("overdraft", "INTEGER", true, 0));
                envelopesColumns.put("successorId", new TableInfo.Column("successorId", "INTEGER", true, 0));
                TableInfo envelopesExpected = new TableInfo("envelopes", envelopesColumns, new HashSet(0), new HashSet(0));
                TableInfo envelopesFound = TableInfo.read(db, "envelopes");
                if (!envelopesExpected.equals(envelopesFound)) {
                    throw new IllegalStateException("Migration didn't properly handle envelopes(com.welrarix.fino.data.account.entity.Envelope).\n Expected:\n" + envelopesExpected + "\n Found:\n" + envelopesFound);
                }
                // Capacity 24 equals the number of transaction columns; the sum_ and balance_
                // amount and currency pairs are separate columns and are checked one by one like
                // the rest.
                HashMap transactionsColumns = new HashMap(24);
                transactionsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                transactionsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                transactionsColumns.put("trend", new TableInfo.Column("trend", "TEXT", true, 0));
                transactionsColumns.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0));
                transactionsColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
                transactionsColumns.put("body", new TableInfo.Column("body", "TEXT", false, 0));
                transactionsColumns.put("details", new TableInfo.Column("details", "TEXT", false, 0));
                transactionsColumns.put("envelopeId", new TableInfo.Column("envelopeId", "INTEGER", true, 0));
                transactionsColumns.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0));
                transactionsColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
                transactionsColumns.put("isAddedToCategoryManually", new TableInfo.Column("isAddedToCategoryManually", "INTEGER", true, 0));
                transactionsColumns.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0));
                transactionsColumns.put("place", new TableInfo.Column("place", "TEXT", false, 0));
                transactionsColumns.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
                transactionsColumns.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0));
                transactionsColumns.put("hasIncome", new TableInfo.Column("hasIncome", "INTEGER", true, 0));
                transactionsColumns.put("bank", new TableInfo.Column("bank", "TEXT", true, 0));
                transactionsColumns.put("sum_amount", new TableInfo.Column("sum_amount", "REAL", true, 0));
                transactionsColumns.put("sum_currency", new TableInfo.Column("sum_currency", "TEXT", true, 0));
                transactionsColumns.put("balance_amount", new TableInfo.Column("balance_amount", "REAL", true, 0));
                transactionsColumns.put("balance_currency", new TableInfo.Column("balance_currency", "TEXT", true, 0));
                // latitude, longitude and address are nullable, so a transaction row can exist
                // without location data.
                transactionsColumns.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
                transactionsColumns.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
                transactionsColumns.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                TableInfo transactionsExpected = new TableInfo("transactions", transactionsColumns, new HashSet(0), new HashSet(0));
                TableInfo transactionsFound = TableInfo.read(db, "transactions");
                if (!transactionsExpected.equals(transactionsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle transactions(com.welrarix.fino.data.transaction.Transaction).\n Expected:\n" + transactionsExpected + "\n Found:\n" + transactionsFound);
                }
            }
        }, "a4caaa730b1be86db7d80299373c4387", "79bcdf1024b7559737ad734af972d31b");
        // Wraps the RoomOpenHelper as the SQLite callback, names the file from the configuration
        // Room built, and lets the configured factory create the helper; the file is opened only
        // when a database is first requested from it.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelperCallback);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven deletes share one transaction, so either every table is emptied or, if a
            // statement throws, endTransaction rolls back and none are.
            super.beginTransaction();
            db.execSQL("DELETE FROM `notifications`");
            db.execSQL("DELETE FROM `dateFilters`");
            db.execSQL("DELETE FROM `categories`");
            db.execSQL("DELETE FROM `categoryFilters`");
            db.execSQL("DELETE FROM `accounts`");
            db.execSQL("DELETE FROM `envelopes`");
            db.execSQL("DELETE FROM `transactions`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure; when setTransactionSuccessful was not reached, ending the
            // transaction rolls it back.
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main file so the VACUUM below can
            // shrink it; the cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                // VACUUM rebuilds the file without the freed pages, using the writable connection
                // obtained above.
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow or view tables exist, so both maps are empty; the tracker watches the seven
        // named tables and notifies observers when writes through this database change them.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "notifications", "dateFilters", "categories", "categoryFilters", "accounts", "envelopes", "transactions");
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public AccountDao getAccountDao() {
        AccountDao dao;
        // Double-checked lazy creation: the volatile read skips the lock once the DAO exists, and
        // the second check inside the lock makes racing callers share one DAO bound to this
        // database.
        if (this.accountDao != null) {
            return this.accountDao;
        }
        // Locks on the database object itself, which all six getters use, so DAO creation is
        // serialised across them.
        synchronized (this) {
            if (this.accountDao == null) {
                this.accountDao = new AccountDaoImpl(this);
            }
            // Read inside the lock so the returned value is the one assigned there, not a second
            // volatile read.
            dao = this.accountDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public CategoryDao getCategoryDao() {
        CategoryDao dao;
        if (this.categoryDao != null) {
            return this.categoryDao;
        }
        synchronized (this) {
            if (this.categoryDao == null) {
                this.categoryDao = new CategoryDaoImpl(this);
            }
            dao = this.categoryDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public CategoryFilterDao getCategoryFilterDao() {
        CategoryFilterDao dao;
        if (this.categoryFilterDao != null) {
            return this.categoryFilterDao;
        }
        synchronized (this) {
            if (this.categoryFilterDao == null) {
                // Same pattern as getAccountDao; this DAO's implementation class is
                // RoomCategoryFilterDao.
                this.categoryFilterDao = new RoomCategoryFilterDao(this);
            }
            dao = this.categoryFilterDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public DateFilterDao getDateFilterDao() {
        DateFilterDao dao;
        if (this.dateFilterDao != null) {
            return this.dateFilterDao;
        }
        synchronized (this) {
            if (this.dateFilterDao == null) {
                // The per-field null checks keep each DAO created at most once per database
                // instance.
                this.dateFilterDao = new DateFilterDaoImpl(this);
            }
            dao = this.dateFilterDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public EnvelopeDao getEnvelopeDao() {
        EnvelopeDao dao;
        if (this.envelopeDao != null) {
            return this.envelopeDao;
        }
        synchronized (this) {
            if (this.envelopeDao == null) {
                this.envelopeDao = new EnvelopeDaoImpl(this);
            }
            dao = this.envelopeDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public TransactionDao getTransactionDao() {
        TransactionDao dao;
        if (this.transactionDao != null) {
            return this.transactionDao;
        }
        synchronized (this) {
            if (this.transactionDao == null) {
                // The DAO receives this database, so it runs on the connection and tracker
                // configured above.
                this.transactionDao = new TransactionDaoImpl(this);
            }
            dao = this.transactionDao;
        }
        return dao;
    }
}
