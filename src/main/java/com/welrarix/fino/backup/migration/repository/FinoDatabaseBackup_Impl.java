package com.welrarix.fino.backup.migration.repository;

import androidx.room.g;
import androidx.room.j;
import androidx.room.l;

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

/**
 * Creates, drops and checks the seven tables for this database, and hands out each DAO lazily, one
 * per database object.
 */
public final class FinoDatabaseBackup_Impl extends FinoDatabaseBackup {
    /**
     * These fields are volatile so the unlocked first read in each getter sees a fully constructed
     * DAO published by another thread.
     */
    private volatile DateFilterDao dateFilterDao;
    private volatile CategoryDao categoryDao;
    private volatile CategoryFilterDao categoryFilterDao;
    private volatile AccountDao accountDao;
    private volatile EnvelopeDao envelopeDao;
    private volatile TransactionDao transactionDao;

    @Override // androidx.room.j
    protected b.p.a.c_2 a(androidx.room.a_2 configuration) {
        l openHelperCallback = new l(configuration, new l.a_2(1) {

            @Override
            public void a(b.p.a.b_2 db) {
                // Every statement uses IF NOT EXISTS, so a run on a file that already has some of
                // the tables does not fail. No table declares REFERENCES, so the creation order is
                // free.
                db.a("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `smsBody` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                // Unlike the other tables, id here has no AUTOINCREMENT, so SQLite may hand out
                // the id of a deleted highest row again.
                db.a("CREATE TABLE IF NOT EXISTS `dateFilters` (`id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `date` TEXT NOT NULL, `compare` TEXT NOT NULL, `isCompareEnable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.a("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `pos` INTEGER NOT NULL)");
                db.a("CREATE TABLE IF NOT EXISTS `categoryFilters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `isWord` INTEGER NOT NULL, `filterText` TEXT NOT NULL)");
                // name and number are the only nullable columns here. The check below marks them
                // with false.
                db.a("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT)");
                db.a("CREATE TABLE IF NOT EXISTS `envelopes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `useGeo` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `color` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cardNumber` TEXT, `bank` TEXT NOT NULL, `overdraft` INTEGER NOT NULL, `successorId` INTEGER NOT NULL)");
                // 24 columns, matching the 24 entries the check builds for this table. Money is
                // stored as amount and currency pairs. The location columns are nullable.
                db.a("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `trend` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `date` INTEGER NOT NULL, `body` TEXT, `details` TEXT, `envelopeId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `isAddedToCategoryManually` INTEGER NOT NULL, `cardNumber` TEXT, `place` TEXT, `rate` REAL NOT NULL, `accountNumber` TEXT, `hasIncome` INTEGER NOT NULL, `bank` TEXT NOT NULL, `sum_amount` REAL NOT NULL, `sum_currency` TEXT NOT NULL, `balance_amount` REAL NOT NULL, `balance_currency` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `address` TEXT)");
                db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash string is the same one passed right after the callback below. The two
                // must stay equal whenever either is edited.
                db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a4caaa730b1be86db7d80299373c4387\")");
            }

            @Override
            public void b(b.p.a.b_2 db) {
                // IF EXISTS lets this run on a file where some tables were never created.
                // room_master_table is not dropped here.
                db.a("DROP TABLE IF EXISTS `notifications`");
                db.a("DROP TABLE IF EXISTS `dateFilters`");
                db.a("DROP TABLE IF EXISTS `categories`");
                db.a("DROP TABLE IF EXISTS `categoryFilters`");
                db.a("DROP TABLE IF EXISTS `accounts`");
                db.a("DROP TABLE IF EXISTS `envelopes`");
                db.a("DROP TABLE IF EXISTS `transactions`");
            }

            @Override
            protected void c(b.p.a.b_2 db) {
                // When the list is null, this step does nothing.
                if (FinoDatabaseBackup_Impl.this.g != null) {
                    int size = FinoDatabaseBackup_Impl.this.g.size();
                    for (int i = 0; i < size; i++) {
                        ((j.b_2) FinoDatabaseBackup_Impl.this.g.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(b.p.a.b_2 db) {
                // The field is assigned before the inherited call and before the loop runs. Keep
                // this order when editing.
                FinoDatabaseBackup_Impl.this.a = db;
                FinoDatabaseBackup_Impl.this.a(db);
                if (FinoDatabaseBackup_Impl.this.g != null) {
                    int size = FinoDatabaseBackup_Impl.this.g.size();
                    for (int i = 0; i < size; i++) {
                        ((j.b_2) FinoDatabaseBackup_Impl.this.g.get(i)).b(db);
                    }
                }
            }

            @Override
            public void e(b.p.a.b_2 db) {
            }

            @Override
            public void f(b.p.a.b_2 db) {
                androidx.room.q.b_2.a(db);
            }

            @Override
            protected void g(b.p.a.b_2 db) {
                // The check runs table by table and throws at the first mismatch, so later tables
                // are not examined. For each column, the boolean follows NOT NULL in the CREATE
                // statement, and the last number is 1 only on id, the primary-key column. The two
                // sets are empty for every table.
                HashMap notificationsColumns = new HashMap(3);
                notificationsColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                notificationsColumns.put("smsBody", new androidx.room.q.d_2.a_2("smsBody", "TEXT", true, 0));
                notificationsColumns.put("timestamp", new androidx.room.q.d_2.a_2("timestamp", "INTEGER", true, 0));
                androidx.room.q.d_2 notificationsExpected = new androidx.room.q.d_2("notifications", notificationsColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 notificationsFound = androidx.room.q.d_2.a(db, "notifications");
                // The message includes both the expected and found descriptions to show which
                // columns differ.
                if (!notificationsExpected.equals(notificationsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle notifications(com.welrarix.fino.data.notification.Notification).\n Expected:\n" + notificationsExpected + "\n Found:\n" + notificationsFound);
                }
                // The map capacity equals the column count, here 6. Columns are keyed by name, so
                // a repeated name would overwrite the earlier entry.
                HashMap dateFiltersColumns = new HashMap(6);
                dateFiltersColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                dateFiltersColumns.put("start", new androidx.room.q.d_2.a_2("start", "INTEGER", true, 0));
                dateFiltersColumns.put("end", new androidx.room.q.d_2.a_2("end", "INTEGER", true, 0));
                dateFiltersColumns.put("date", new androidx.room.q.d_2.a_2("date", "TEXT", true, 0));
                dateFiltersColumns.put("compare", new androidx.room.q.d_2.a_2("compare", "TEXT", true, 0));
                dateFiltersColumns.put("isCompareEnable", new androidx.room.q.d_2.a_2("isCompareEnable", "INTEGER", true, 0));
                androidx.room.q.d_2 dateFiltersExpected = new androidx.room.q.d_2("dateFilters", dateFiltersColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 dateFiltersFound = androidx.room.q.d_2.a(db, "dateFilters");
                if (!dateFiltersExpected.equals(dateFiltersFound)) {
                    throw new IllegalStateException("Migration didn't properly handle dateFilters(com.welrarix.fino.data.datefilter.DateFilter).\n Expected:\n" + dateFiltersExpected + "\n Found:\n" + dateFiltersFound);
                }
                HashMap categoriesColumns = new HashMap(4);
                categoriesColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                categoriesColumns.put("name", new androidx.room.q.d_2.a_2("name", "TEXT", true, 0));
                categoriesColumns.put("image", new androidx.room.q.d_2.a_2("image", "TEXT", true, 0));
                categoriesColumns.put("pos", new androidx.room.q.d_2.a_2("pos", "INTEGER", true, 0));
                androidx.room.q.d_2 categoriesExpected = new androidx.room.q.d_2("categories", categoriesColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 categoriesFound = androidx.room.q.d_2.a(db, "categories");
                if (!categoriesExpected.equals(categoriesFound)) {
                    throw new IllegalStateException("Migration didn't properly handle categories(com.welrarix.fino.data.category.Category).\n Expected:\n" + categoriesExpected + "\n Found:\n" + categoriesFound);
                }
                HashMap categoryFiltersColumns = new HashMap(4);
                categoryFiltersColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                categoryFiltersColumns.put("categoryId", new androidx.room.q.d_2.a_2("categoryId", "INTEGER", true, 0));
                categoryFiltersColumns.put("isWord", new androidx.room.q.d_2.a_2("isWord", "INTEGER", true, 0));
                categoryFiltersColumns.put("filterText", new androidx.room.q.d_2.a_2("filterText", "TEXT", true, 0));
                androidx.room.q.d_2 categoryFiltersExpected = new androidx.room.q.d_2("categoryFilters", categoryFiltersColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 categoryFiltersFound = androidx.room.q.d_2.a(db, "categoryFilters");
                if (!categoryFiltersExpected.equals(categoryFiltersFound)) {
                    throw new IllegalStateException("Migration didn't properly handle categoryFilters(com.welrarix.fino.data.categoryfilter.CategoryFilter).\n Expected:\n" + categoryFiltersExpected + "\n Found:\n" + categoryFiltersFound);
                }
                // false on name and number follows their nullable declaration. If the two differ,
                // the tables no longer compare equal.
                HashMap accountsColumns = new HashMap(3);
                accountsColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                accountsColumns.put("name", new androidx.room.q.d_2.a_2("name", "TEXT", false, 0));
                accountsColumns.put("number", new androidx.room.q.d_2.a_2("number", "TEXT", false, 0));
                androidx.room.q.d_2 accountsExpected = new androidx.room.q.d_2("accounts", accountsColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 accountsFound = androidx.room.q.d_2.a(db, "accounts");
                if (!accountsExpected.equals(accountsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle accounts(com.welrarix.fino.data.account.entity.Account).\n Expected:\n" + accountsExpected + "\n Found:\n" + accountsFound);
                }
                // 12 columns. cardNumber is the only nullable one.
                HashMap envelopesColumns = new HashMap(12);
                envelopesColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                envelopesColumns.put("accountId", new androidx.room.q.d_2.a_2("accountId", "INTEGER", true, 0));
                envelopesColumns.put("type", new androidx.room.q.d_2.a_2("type", "TEXT", true, 0));
                envelopesColumns.put("name", new androidx.room.q.d_2.a_2("name", "TEXT", true, 0));
                envelopesColumns.put("useGeo", new androidx.room.q.d_2.a_2("useGeo", "INTEGER", true, 0));
                envelopesColumns.put("pos", new androidx.room.q.d_2.a_2("pos", "INTEGER", true, 0));
                envelopesColumns.put("color", new androidx.room.q.d_2.a_2("color", "INTEGER", true, 0));
                envelopesColumns.put("currency", new androidx.room.q.d_2.a_2("currency", "TEXT", true, 0));
                envelopesColumns.put("cardNumber", new androidx.room.q.d_2.a_2("cardNumber", "TEXT", false, 0));
                envelopesColumns.put("bank", new androidx.room.q.d_2.a_2("bank", "TEXT", true, 0));
                envelopesColumns.put("overdraft", new androidx.room.q.d_2.a_2("overdraft", "INTEGER", true, 0));
                envelopesColumns.put("successorId", new androidx.room.q.d_2.a_2("successorId", "INTEGER", true, 0));
                androidx.room.q.d_2 envelopesExpected = new androidx.room.q.d_2("envelopes", envelopesColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 envelopesFound = androidx.room.q.d_2.a(db, "envelopes");
                if (!envelopesExpected.equals(envelopesFound)) {
                    throw new IllegalStateException("Migration didn't properly handle envelopes(com.welrarix.fino.data.account.entity.Envelope).\n Expected:\n" + envelopesExpected + "\n Found:\n" + envelopesFound);
                }
                // 24 columns, the same count as the CREATE statement. All of them must match for
                // the comparison to pass.
                HashMap transactionsColumns = new HashMap(24);
                transactionsColumns.put("id", new androidx.room.q.d_2.a_2("id", "INTEGER", true, 1));
                transactionsColumns.put("type", new androidx.room.q.d_2.a_2("type", "TEXT", true, 0));
                transactionsColumns.put("trend", new androidx.room.q.d_2.a_2("trend", "TEXT", true, 0));
                transactionsColumns.put("isHidden", new androidx.room.q.d_2.a_2("isHidden", "INTEGER", true, 0));
                transactionsColumns.put("date", new androidx.room.q.d_2.a_2("date", "INTEGER", true, 0));
                transactionsColumns.put("body", new androidx.room.q.d_2.a_2("body", "TEXT", false, 0));
                transactionsColumns.put("details", new androidx.room.q.d_2.a_2("details", "TEXT", false, 0));
                transactionsColumns.put("envelopeId", new androidx.room.q.d_2.a_2("envelopeId", "INTEGER", true, 0));
                transactionsColumns.put("accountId", new androidx.room.q.d_2.a_2("accountId", "INTEGER", true, 0));
                transactionsColumns.put("categoryId", new androidx.room.q.d_2.a_2("categoryId", "INTEGER", true, 0));
                transactionsColumns.put("isAddedToCategoryManually", new androidx.room.q.d_2.a_2("isAddedToCategoryManually", "INTEGER", true, 0));
                transactionsColumns.put("cardNumber", new androidx.room.q.d_2.a_2("cardNumber", "TEXT", false, 0));
                transactionsColumns.put("place", new androidx.room.q.d_2.a_2("place", "TEXT", false, 0));
                transactionsColumns.put("rate", new androidx.room.q.d_2.a_2("rate", "REAL", true, 0));
                transactionsColumns.put("accountNumber", new androidx.room.q.d_2.a_2("accountNumber", "TEXT", false, 0));
                transactionsColumns.put("hasIncome", new androidx.room.q.d_2.a_2("hasIncome", "INTEGER", true, 0));
                transactionsColumns.put("bank", new androidx.room.q.d_2.a_2("bank", "TEXT", true, 0));
                transactionsColumns.put("sum_amount", new androidx.room.q.d_2.a_2("sum_amount", "REAL", true, 0));
                transactionsColumns.put("sum_currency", new androidx.room.q.d_2.a_2("sum_currency", "TEXT", true, 0));
                transactionsColumns.put("balance_amount", new androidx.room.q.d_2.a_2("balance_amount", "REAL", true, 0));
                transactionsColumns.put("balance_currency", new androidx.room.q.d_2.a_2("balance_currency", "TEXT", true, 0));
                transactionsColumns.put("latitude", new androidx.room.q.d_2.a_2("latitude", "REAL", false, 0));
                transactionsColumns.put("longitude", new androidx.room.q.d_2.a_2("longitude", "REAL", false, 0));
                transactionsColumns.put("address", new androidx.room.q.d_2.a_2("address", "TEXT", false, 0));
                androidx.room.q.d_2 transactionsExpected = new androidx.room.q.d_2("transactions", transactionsColumns, new HashSet(0), new HashSet(0));
                androidx.room.q.d_2 transactionsFound = androidx.room.q.d_2.a(db, "transactions");
                if (!transactionsExpected.equals(transactionsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle transactions(com.welrarix.fino.data.transaction.Transaction).\n Expected:\n" + transactionsExpected + "\n Found:\n" + transactionsFound);
                }
            }
        }, "a4caaa730b1be86db7d80299373c4387", "79bcdf1024b7559737ad734af972d31b");
        b.p.a.c_2.b_2.a_2 configBuilder = b.p.a.c_2.b_2.a(configuration.b);
        configBuilder.a(configuration.c);
        configBuilder.a(openHelperCallback);
        return configuration.a.a(configBuilder.a());
    }

    @Override // androidx.room.j
    protected g d() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // The same seven names as the create, drop and check steps. A new table has to be added in
        // all four places.
        return new g(this, shadowTables, viewTables, "notifications", "dateFilters", "categories", "categoryFilters", "accounts", "envelopes", "transactions");
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public AccountDao getAccountDao() {
        // Double-checked creation: the fast path returns without locking. The lock is the database
        // object itself and is shared by all six getters, so the first creation of any DAO waits
        // on the others.
        AccountDao dao;
        if (this.accountDao != null) {
            return this.accountDao;
        }
        synchronized (this) {
            if (this.accountDao == null) {
                this.accountDao = new AccountDaoImpl(this);
            }
            dao = this.accountDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public CategoryDao getCategoryDao() {
        // Same pattern as getAccountDao, on the same lock.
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
        // Same pattern as getAccountDao. The object built here is a RoomCategoryFilterDao.
        CategoryFilterDao dao;
        if (this.categoryFilterDao != null) {
            return this.categoryFilterDao;
        }
        synchronized (this) {
            if (this.categoryFilterDao == null) {
                this.categoryFilterDao = new RoomCategoryFilterDao(this);
            }
            dao = this.categoryFilterDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public DateFilterDao getDateFilterDao() {
        // Same pattern as getAccountDao, on the same lock.
        DateFilterDao dao;
        if (this.dateFilterDao != null) {
            return this.dateFilterDao;
        }
        synchronized (this) {
            if (this.dateFilterDao == null) {
                this.dateFilterDao = new DateFilterDaoImpl(this);
            }
            dao = this.dateFilterDao;
        }
        return dao;
    }

    @Override // com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
    public EnvelopeDao getEnvelopeDao() {
        // Same pattern as getAccountDao, on the same lock.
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
        // Same pattern as getAccountDao, on the same lock.
        TransactionDao dao;
        if (this.transactionDao != null) {
            return this.transactionDao;
        }
        synchronized (this) {
            if (this.transactionDao == null) {
                this.transactionDao = new TransactionDaoImpl(this);
            }
            dao = this.transactionDao;
        }
        return dao;
    }
}
