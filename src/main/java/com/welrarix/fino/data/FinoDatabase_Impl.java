/*
 * Describes a seven-table SQLite schema and manages its lifecycle. createOpenHelper wraps a
 * delegate in a RoomOpenHelper, which creates the tables on first open and checks them against the
 * expected column layouts after migrations. On each open, the delegate records the database and
 * starts invalidation tracking. clearAllTables empties every table in one transaction and then
 * compacts the file. Each DAO getter builds one implementation bound to this instance on first use
 * and caches it in a volatile field, so all callers share the same DAO and the same open database.
 */
package com.welrarix.fino.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welrarix.fino.data.dao.AccountDao;
import com.welrarix.fino.data.dao.AccountDaoBackupImpl;
import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.dao.EnvelopeDaoImpl2;
import com.welrarix.fino.data.category.CategoryDao;
import com.welrarix.fino.data.category.CategoryDao2;
import com.welrarix.fino.data.categoryfilter.CategoryFilterDao;
import com.welrarix.fino.data.categoryfilter.CategoryFilterDaoImpl;
import com.welrarix.fino.data.datefilter.DateFilterDao;
import com.welrarix.fino.data.datefilter.DateFilterDaoImpl2;
import com.welrarix.fino.data.notification.NotificationDao;
import com.welrarix.fino.data.notification.NotificationDaoImpl;
import com.welrarix.fino.data.transaction.TransactionDao;
import com.welrarix.fino.data.transaction.TransactionDaoImpl2;

import java.util.HashMap;
import java.util.HashSet;

public final class FinoDatabase_Impl extends FinoDatabase {

    /**
     * Each DAO field stays null until its getter first runs. Volatile lets the unlocked first read
     * in the getter see an instance that another thread has fully published.
     */
    private volatile NotificationDao notificationDao;

    private volatile DateFilterDao dateFilterDao;

    private volatile CategoryDao categoryDao;

    private volatile CategoryFilterDao categoryFilterDao;

    private volatile AccountDao accountDao;

    private volatile EnvelopeDao envelopeDao;

    private volatile TransactionDao transactionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2 here is the target of the 1-to-2 step in Migrations. The first hash
        // string must equal the value createAllTables writes into room_master_table, because the
        // open helper compares the stored hash with it on open. If the schema changes, both places
        // must change together.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Every column name, type and NOT NULL flag here must agree with the matching
                // TableInfo in validateMigration; otherwise a migrated database fails that check
                // while a fresh one passes. IF NOT EXISTS leaves any existing table untouched.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `smsBody` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `dateFilters` (`id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `date` TEXT NOT NULL, `compare` TEXT NOT NULL, `isCompareEnable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `categoryFilters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `isWord` INTEGER NOT NULL, `filterText` TEXT NOT NULL)");
                // accounts is the only table whose non-key columns are all nullable; name and
                // number carry no NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `envelopes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `useGeo` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `color` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cardNumber` TEXT, `bank` TEXT NOT NULL, `overdraft` INTEGER NOT NULL, `successorId` INTEGER NOT NULL)");
                // transactions holds 24 columns, including isAddedToCategoryManually, which a
                // version-1 database only gains through Migrations.
                database.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `trend` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `date` INTEGER NOT NULL, `body` TEXT, `details` TEXT, `envelopeId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `isAddedToCategoryManually` INTEGER NOT NULL, `cardNumber` TEXT, `place` TEXT, `rate` REAL NOT NULL, `accountNumber` TEXT, `hasIncome` INTEGER NOT NULL, `bank` TEXT NOT NULL, `sum_amount` REAL NOT NULL, `sum_currency` TEXT NOT NULL, `balance_amount` REAL NOT NULL, `balance_currency` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `address` TEXT)");
                // room_master_table keeps a single row with id 42. INSERT OR REPLACE overwrites
                // that row instead of adding a second one when the tables are recreated.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a4caaa730b1be86db7d80299373c4387\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Drops the seven entity tables but not room_master_table. A following
                // createAllTables overwrites its row, so the stored hash stays in step with the
                // recreated schema.
                database.execSQL("DROP TABLE IF EXISTS `notifications`");
                database.execSQL("DROP TABLE IF EXISTS `dateFilters`");
                database.execSQL("DROP TABLE IF EXISTS `categories`");
                database.execSQL("DROP TABLE IF EXISTS `categoryFilters`");
                database.execSQL("DROP TABLE IF EXISTS `accounts`");
                database.execSQL("DROP TABLE IF EXISTS `envelopes`");
                database.execSQL("DROP TABLE IF EXISTS `transactions`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase database) {
                // mCallbacks is null when no callbacks were registered. The loop reads size once,
                // so it assumes the list does not change while the callbacks run.
                if (FinoDatabase_Impl.this.mCallbacks != null) {
                    int size = FinoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        FinoDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database is stored first, so the invalidation tracker and the registered
                // callbacks that follow can already reach it through this instance. The tracker is
                // set up before any callback runs.
                FinoDatabase_Impl.this.mDatabase = database;
                FinoDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (FinoDatabase_Impl.this.mCallbacks != null) {
                    int size = FinoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        FinoDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes full-text-search sync triggers before any migration step changes the
                // tables.
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Compares each table's actual layout, read from the open database, with the layout
            // this version expects, in the order notifications, dateFilters, categories,
            // categoryFilters, accounts, envelopes, transactions. The first mismatch throws
            // IllegalStateException with both layouts, which stops the open. Each Column takes a
            // name, a type, a NOT NULL flag and the primary-key position: 1 for id and 0 for
            // columns outside the key.
            @Override
            protected void validateMigration(SupportSQLiteDatabase database) {
                // The map capacity equals the column count, here 3.
                HashMap hashMap = new HashMap(3);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("smsBody", new TableInfo.Column("smsBody", "TEXT", true, 0));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                // Both sets are empty: no foreign keys and no indices are expected for this table.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("notifications", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(database, "notifications");
                // An extra, missing or retyped column, or a changed NOT NULL flag, makes this
                // comparison fail.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle notifications(com.welrarix.fino.data.notification.Notification).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap2.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
                hashMap2.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
                hashMap2.put("date", new TableInfo.Column("date", "TEXT", true, 0));
                hashMap2.put("compare", new TableInfo.Column("compare", "TEXT", true, 0));
                hashMap2.put("isCompareEnable", new TableInfo.Column("isCompareEnable", "INTEGER", true, 0));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo expected2 = new TableInfo("dateFilters", hashMap2, hashSet3, hashSet4);
                TableInfo existing2 = TableInfo.read(database, "dateFilters");
                if (!expected2.equals(existing2)) {
                    throw new IllegalStateException("Migration didn't properly handle dateFilters(com.welrarix.fino.data.datefilter.DateFilter).\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                hashMap3.put("image", new TableInfo.Column("image", "TEXT", true, 0));
                hashMap3.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo expected3 = new TableInfo("categories", hashMap3, hashSet5, hashSet6);
                TableInfo existing3 = TableInfo.read(database, "categories");
                if (!expected3.equals(existing3)) {
                    throw new IllegalStateException("Migration didn't properly handle categories(com.welrarix.fino.data.category.Category).\n Expected:\n" + expected3 + "\n Found:\n" + existing3);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap4.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
                hashMap4.put("isWord", new TableInfo.Column("isWord", "INTEGER", true, 0));
                hashMap4.put("filterText", new TableInfo.Column("filterText", "TEXT", true, 0));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo expected4 = new TableInfo("categoryFilters", hashMap4, hashSet7, hashSet8);
                TableInfo existing4 = TableInfo.read(database, "categoryFilters");
                if (!expected4.equals(existing4)) {
                    throw new IllegalStateException("Migration didn't properly handle categoryFilters(com.welrarix.fino.data.categoryfilter.CategoryFilter).\n Expected:\n" + expected4 + "\n Found:\n" + existing4);
                }
                HashMap hashMap5 = new HashMap(3);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                // false marks name and number as nullable, matching the accounts CREATE statement,
                // which omits NOT NULL.
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap5.put("number", new TableInfo.Column("number", "TEXT", false, 0));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo expected5 = new TableInfo("accounts", hashMap5, hashSet9, hashSet10);
                TableInfo existing5 = TableInfo.read(database, "accounts");
                if (!expected5.equals(existing5)) {
                    throw new IllegalStateException("Migration didn't properly handle accounts(com.welrarix.fino.data.account.entity.Account).\n Expected:\n" + expected5 + "\n Found:\n" + existing5);
                }
                HashMap hashMap6 = new HashMap(12);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap6.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0));
                hashMap6.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                hashMap6.put("useGeo", new TableInfo.Column("useGeo", "INTEGER", true, 0));
                hashMap6.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0));
                hashMap6.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
                hashMap6.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
                // cardNumber is the one nullable envelope column; the other eleven are NOT NULL.
                hashMap6.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0));
                hashMap6.put("bank", new TableInfo.Column("bank", "TEXT", true, 0));
                hashMap6.put("overdraft", new TableInfo.Column("overdraft", "INTEGER", true, 0));
                hashMap6.put("successorId", new TableInfo.Column("successorId", "INTEGER", true, 0));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo expected6 = new TableInfo("envelopes", hashMap6, hashSet11, hashSet12);
                TableInfo existing6 = TableInfo.read(database, "envelopes");
                if (!expected6.equals(existing6)) {
                    throw new IllegalStateException("Migration didn't properly handle envelopes(com.welrarix.fino.data.account.entity.Envelope).\n Expected:\n" + expected6 + "\n Found:\n" + existing6);
                }
                // transactions expects 24 columns, eight of them nullable: body, details,
                // cardNumber, place, accountNumber, latitude, longitude and address.
                HashMap hashMap7 = new HashMap(24);
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap7.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                hashMap7.put("trend", new TableInfo.Column("trend", "TEXT", true, 0));
                hashMap7.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0));
                hashMap7.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
                hashMap7.put("body", new TableInfo.Column("body", "TEXT", false, 0));
                hashMap7.put("details", new TableInfo.Column("details", "TEXT", false, 0));
                hashMap7.put("envelopeId", new TableInfo.Column("envelopeId", "INTEGER", true, 0));
                hashMap7.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0));
                hashMap7.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
                // A version-1 database lacks this column until Migrations adds it, so a migration
                // path that skips that step throws here.
                hashMap7.put("isAddedToCategoryManually", new TableInfo.Column("isAddedToCategoryManually", "INTEGER", true, 0));
                hashMap7.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0));
                hashMap7.put("place", new TableInfo.Column("place", "TEXT", false, 0));
                hashMap7.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
                hashMap7.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0));
                hashMap7.put("hasIncome", new TableInfo.Column("hasIncome", "INTEGER", true, 0));
                hashMap7.put("bank", new TableInfo.Column("bank", "TEXT", true, 0));
                hashMap7.put("sum_amount", new TableInfo.Column("sum_amount", "REAL", true, 0));
                hashMap7.put("sum_currency", new TableInfo.Column("sum_currency", "TEXT", true, 0));
                hashMap7.put("balance_amount", new TableInfo.Column("balance_amount", "REAL", true, 0));
                hashMap7.put("balance_currency", new TableInfo.Column("balance_currency", "TEXT", true, 0));
                hashMap7.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
                hashMap7.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
                hashMap7.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo expected7 = new TableInfo("transactions", hashMap7, hashSet13, hashSet14);
                TableInfo existing7 = TableInfo.read(database, "transactions");
                if (!expected7.equals(existing7)) {
                    throw new IllegalStateException("Migration didn't properly handle transactions(com.welrarix.fino.data.transaction.Transaction).\n Expected:\n" + expected7 + "\n Found:\n" + existing7);
                }
            }
        }, "a4caaa730b1be86db7d80299373c4387", "79bcdf1024b7559737ad734af972d31b");
        // The open helper gets the context, the database name and the RoomOpenHelper as its
        // callback, so the framework's create, upgrade and open events reach the delegate above.
        // The configured factory then builds the concrete helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the database was configured to allow that.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // All seven deletes share one transaction. If any of them fails, setTransactionSuccessful
        // is skipped and endTransaction rolls back, leaving every table as it was.
        try {
            super.beginTransaction();
            // No table declares a foreign key, so the delete order carries no constraint.
            db.execSQL("DELETE FROM `notifications`");
            db.execSQL("DELETE FROM `dateFilters`");
            db.execSQL("DELETE FROM `categories`");
            db.execSQL("DELETE FROM `categoryFilters`");
            db.execSQL("DELETE FROM `accounts`");
            db.execSQL("DELETE FROM `envelopes`");
            db.execSQL("DELETE FROM `transactions`");
            super.setTransactionSuccessful();
        } finally {
            // These steps run even when a delete failed. After the transaction ends, a full WAL
            // checkpoint copies the logged pages into the main file; its cursor is closed at once,
            // since only the side effect matters. VACUUM runs only outside a transaction, because
            // SQLite rejects it inside one; it rebuilds the file and frees the pages the deletes
            // emptied.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists all seven tables so that writes to any of them reach observers; the two empty maps
        // mean no shadow tables and no views. A new table must be added here too, or its changes
        // notify no one.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "notifications", "dateFilters", "categories", "categoryFilters", "accounts", "envelopes", "transactions");
    }

    /**
     * Uses double-checked lazy creation. The unlocked read returns a cached DAO at once; otherwise
     * the lock on this instance plus a second null check ensure that only one AccountDaoBackupImpl
     * is ever built, even if several threads arrive together.
     */
    @Override
    public AccountDao accountDao() {
        AccountDao dao;
        if (this.accountDao != null) {
            return this.accountDao;
        }
        synchronized (this) {
            if (this.accountDao == null) {
                this.accountDao = new AccountDaoBackupImpl(this);
            }
            // The value is read inside the lock, so the returned DAO is the one stored, even if
            // another thread created it first.
            dao = this.accountDao;
        }
        return dao;
    }

    /**
     * Follows the same lazy pattern as accountDao; the cached instance is a CategoryDao2 bound to
     * this database.
     */
    @Override
    public CategoryDao categoryDao() {
        CategoryDao dao;
        if (this.categoryDao != null) {
            return this.categoryDao;
        }
        synchronized (this) {
            if (this.categoryDao == null) {
                this.categoryDao = new CategoryDao2(this);
            }
            dao = this.categoryDao;
        }
        return dao;
    }

    /**
     * Follows the same lazy pattern; the cached instance is a CategoryFilterDaoImpl bound to this
     * database.
     */
    @Override
    public CategoryFilterDao categoryFilterDao() {
        CategoryFilterDao dao;
        if (this.categoryFilterDao != null) {
            return this.categoryFilterDao;
        }
        synchronized (this) {
            if (this.categoryFilterDao == null) {
                this.categoryFilterDao = new CategoryFilterDaoImpl(this);
            }
            dao = this.categoryFilterDao;
        }
        return dao;
    }

    /**
     * Follows the same lazy pattern; the cached instance is a DateFilterDaoImpl2 bound to this
     * database.
     */
    @Override
    public DateFilterDao dateFilterDao() {
        DateFilterDao dao;
        if (this.dateFilterDao != null) {
            return this.dateFilterDao;
        }
        synchronized (this) {
            if (this.dateFilterDao == null) {
                this.dateFilterDao = new DateFilterDaoImpl2(this);
            }
            dao = this.dateFilterDao;
        }
        return dao;
    }

    /**
     * Follows the same lazy pattern; the cached instance is an EnvelopeDaoImpl2. Every getter
     * locks on this same instance, so first creations in different getters wait for each other.
     */
    @Override
    public EnvelopeDao envelopeDao() {
        EnvelopeDao dao;
        if (this.envelopeDao != null) {
            return this.envelopeDao;
        }
        synchronized (this) {
            if (this.envelopeDao == null) {
                this.envelopeDao = new EnvelopeDaoImpl2(this);
            }
            dao = this.envelopeDao;
        }
        return dao;
    }

    /**
     * Follows the same lazy pattern; the cached instance is a NotificationDaoImpl bound to this
     * database.
     */
    @Override
    public NotificationDao notificationDao() {
        NotificationDao dao;
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            dao = this.notificationDao;
        }
        return dao;
    }

    /**
     * Follows the same lazy pattern; the cached instance is a TransactionDaoImpl2 bound to this
     * database.
     */
    @Override
    public TransactionDao transactionDao() {
        TransactionDao dao;
        if (this.transactionDao != null) {
            return this.transactionDao;
        }
        synchronized (this) {
            if (this.transactionDao == null) {
                this.transactionDao = new TransactionDaoImpl2(this);
            }
            dao = this.transactionDao;
        }
        return dao;
    }
}
