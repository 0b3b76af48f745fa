/*
 * Gives migration code access to the backup database's transaction table through a DAO fetched
 * once in the constructor: pass a list of transactions on, or delete every row.
 */
package com.welrarix.fino.backup.migration.repository;

import android.content.Context;

import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TransactionRepository {
    private final TransactionDao transactionDao;

    public TransactionRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.transactionDao = FinoDatabaseBackup.Companion.getDatabase(context).getTransactionDao();
    }

    /**
     * Returns the list from the DAO's extractIds for these transactions unchanged; it is the only
     * DAO call made here.
     */
    public final List<Long> saveTransactions(List<Transaction> transactions) {
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        return transactionDao.extractIds(transactions);
    }

    public final void clear() {
        transactionDao.deleteAll();
    }
}
