/*
 * Read-only lookups of TransactionEntry records in one Realm: by numeric id, by transaction-id
 * text, or all of them. The full result set is queried once when the store is built and is handed
 * out as that same object.
 */
package com.welrarix.fino.data.transaction.lookup;

import com.welrarix.fino.data.repository.DataRepository;
import com.welrarix.fino.data.transaction.entry.TransactionEntry;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class TransactionLookupStore implements DataRepository {
    private static final Class<TransactionEntry> transactionClass = TransactionEntry.class;
    private final Realm realm;
    private final RealmResults<TransactionEntry> transactions;

    public TransactionLookupStore(Realm realm) {
        this.realm = realm;
        // Runs once at construction. Every later call to getTransactions returns this one
        // RealmResults instance.
        this.transactions = realm.where(TransactionEntry.class).findAll();
    }

    public TransactionEntry findById(Long id) {
        RealmQuery<TransactionEntry> query = realm.where(transactionClass);
        query.equalTo("id", id);
        // findFirst yields null when nothing matches, and callers here test for that.
        return query.findFirst();
    }
    public TransactionEntry findByTransactionId(String id) {
        RealmQuery<TransactionEntry> query = realm.where(transactionClass);
        query.equalTo("transactionId", id);
        return query.findFirst();
    }

    public RealmResults<TransactionEntry> getTransactions() {
        return transactions;
    }
}
