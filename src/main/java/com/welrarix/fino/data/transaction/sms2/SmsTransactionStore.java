/*
 * Realm queries over SMS-parsed transactions. The central rule is in buildQuery: every query
 * excludes SMS transactions whose body appears among the hidden SMS entries' transaction ids.
 * findLatest takes the envelope's number record and searches in two passes. It first finds
 * card-number transactions for that record's normalized card and bank, then account-number
 * transactions for the envelope's account at the same bank, and keeps the newest of the two. The
 * store also reassigns category ids for every transaction in a category.
 */
package com.welrarix.fino.data.transaction.sms2;

import com.welrarix.fino.bank.BankRegistry;
import com.welrarix.fino.data.dao2.NumberRecordDao;
import com.welrarix.fino.data.model.AccountPojo;
import com.welrarix.fino.data.model.DateFilter;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.model.NamedPositionPojo;
import com.welrarix.fino.data.repository.DataRepository;
import com.welrarix.fino.data.transaction.entry.TransactionEntry;
import com.welrarix.fino.data.transaction.sms.SmsTransaction;
import com.welrarix.fino.data.transaction.model.TransactionInfo;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SmsTransactionStore implements DataRepository {
    private static final Class<SmsTransaction> transactionClass = SmsTransaction.class;
    private final Realm realm;

    public SmsTransactionStore(Realm realm) {
        this.realm = realm;
        realm.where(transactionClass).findAll();
    }


    /**
     * Returns null when no transaction has exactly this body.
     */
    public SmsTransaction findByBody(String body) {
        RealmQuery<SmsTransaction> query = realm.where(transactionClass);
        query.equalTo("body", body);
        return query.findFirst();
    }

    @Deprecated
    public TransactionInfo findLatest(EnvelopePojo pojo, DateFilter filter) {
        RealmQuery numberQuery = realm.where(NamedPositionPojo.class);
        numberQuery.equalTo("id", pojo.getChildIdCopy());

        SmsTransaction selected = null;

        NamedPositionPojo numberRecord = (NamedPositionPojo) numberQuery.findFirst();
        // Without the number record there is no bank to match, so the account pass is skipped too
        // and null is returned.
        if(numberRecord != null) {
            String card = BankRegistry.instance.normalizeCardNumber(numberRecord);
            RealmQuery<SmsTransaction> query = buildQuery();
            query.isNotNull("cardNumber");
            query.equalTo("cardNumber", card);
            query.equalTo("bank", numberRecord.getNumber());
            if(filter != null)
                query.between("date", filter.getStartCopy(), filter.getEndCopy());
            // The sort is ascending by date, so last() is the newest match, still within the
            // filter when one is given.
            RealmResults<SmsTransaction> results = query.findAllSorted("date");
            if(!results.isEmpty()) {
                selected = results.last();
            }


            // a newer transaction matched by the envelope's account number replaces the card match
            numberQuery = realm.where(NumberRecordDao.entityClass);
            numberQuery.equalTo("id", pojo.getAccountIdCopy());
            final AccountPojo accountRecord = (AccountPojo) numberQuery.findFirst();
            if(accountRecord != null && accountRecord.getNumber() != null) {
                query = buildQuery();
                query.isNull("cardNumber");
                query.equalTo("accountNumber", accountRecord.getNumber());
                query.equalTo("bank", numberRecord.getNumber());
                if(filter != null)
                    query.between("date", filter.getStartCopy(), filter.getEndCopy());
                // The sort is descending here, so first() is the newest. It replaces the card
                // match only when that is absent or strictly older, so a tie keeps the card match.
                results = query.findAllSorted("date", Sort.DESCENDING);
                if(!results.isEmpty()) {
                    SmsTransaction transaction = results.first();
                    if(selected == null || transaction != null && transaction.getDate() > selected.getDate())
                        selected = transaction;
                }
            }
        }
        return selected;
    }

    /**
     * Every transaction with category id `id` is moved to category `nex`, each in its own Realm
     * transaction, so a failure part-way leaves the earlier rows already moved.
     */
    public void removeByCategory(long id,long nex) {
        RealmQuery categoryQuery = realm.where(SmsTransaction.class);
        categoryQuery.equalTo("categoryId", id);
        final long to = nex;
        RealmResults<SmsTransaction> results = categoryQuery.findAll();
        for(final SmsTransaction transaction:results) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    transaction.setCategoryId(to);
                   realm.copyToRealmOrUpdate(transaction);
                }
            });
        }
    }


    /**
     * Collects the transaction ids of SMS-type entries marked hidden. buildQuery compares these
     * against SmsTransaction bodies.
     */
    public String[] getHiddenTypes() {
        RealmQuery stateQuery = realm.where(TransactionEntry.class);
        stateQuery.equalTo("type", "SMS");
        stateQuery.equalTo("hidden", true);
        RealmResults<TransactionEntry> results = stateQuery.findAll();
        List<String> hiddenTypes = new ArrayList<>();
        for(int i = 0; i < results.size(); i++) {
            hiddenTypes.add(results.get(i).getTransactionId());
        }
        return hiddenTypes.toArray(new String[0]);
    }

    public RealmQuery<SmsTransaction> buildQuery() {
        RealmQuery<SmsTransaction> query;

        String[] hiddenTypes = getHiddenTypes();
        // The not-in exclusion is added only when at least one id is hidden, and otherwise the
        // query is unfiltered. The hidden list is re-read on every call.
        if(hiddenTypes.length > 0) {
            query = realm.where(transactionClass);
            query.not();
            query.in("body", hiddenTypes);
        }
        else query = realm.where(transactionClass);

        return query;
    }
}
