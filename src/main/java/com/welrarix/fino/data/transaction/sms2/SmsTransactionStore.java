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
        realm.b(transactionClass).d();
    }


    public SmsTransaction findByBody(String body) {
        RealmQuery<SmsTransaction> query = realm.b(transactionClass);
        query.b("body", body);
        return query.e();
    }

    @Deprecated
    public TransactionInfo findLatest(EnvelopePojo pojo, DateFilter filter) {
        RealmQuery numberQuery = realm.b(NamedPositionPojo.class);
        numberQuery.a("id", pojo.getChildIdCopy());

        SmsTransaction selected = null;

        NamedPositionPojo numberRecord = (NamedPositionPojo) numberQuery.e();
        // Without the number record nothing is searched and null is returned, even if the account
        // alone would match.
        if(numberRecord != null) {
            String card = BankRegistry.instance.normalizeCardNumber(numberRecord);
            RealmQuery<SmsTransaction> query = buildQuery();
            query.b("cardNumber");
            query.a("cardNumber", card);
            // Both searches are limited to the bank taken from the number record; a null filter
            // leaves the date range open.
            query.b("bank", numberRecord.getNumberCopy());
            if(filter != null)
                query.a("date", filter.getStartCopy(), filter.getEndCopy());
            RealmResults<SmsTransaction> results = query.a("date");
            if(!results.isEmpty()) {
                selected = results.b();
            }


            // a newer transaction matched by the envelope's account number replaces the card match
            numberQuery = realm.b(NumberRecordDao.entityClass);
            numberQuery.a("id", pojo.getAccountIdCopy());
            final AccountPojo accountRecord = (AccountPojo) numberQuery.e();
            // The account search is skipped when the account record is missing or has no number.
            if(accountRecord != null && accountRecord.getNumberCopy() != null) {
                query = buildQuery();
                query.c("cardNumber");
                query.b("accountNumber",accountRecord.getNumberCopy());
                query.b("bank", numberRecord.getNumberCopy());
                if(filter != null)
                    query.a("date", filter.getStartCopy(), filter.getEndCopy());
                results = query.a("date", Sort.DESCENDING);
                if(!results.isEmpty()) {
                    SmsTransaction transaction = results.b();
                    // The account match replaces the card match only when strictly later; equal
                    // dates keep the card match.
                    if(selected == null || transaction != null && transaction.getDate() > selected.getDate())
                        selected = transaction;
                }
            }
        }
        return selected;
    }

    /**
     * Every transaction whose categoryId equals id gets category nex, one write per transaction.
     */
    public void removeByCategory(long id,long nex) {
        RealmQuery categoryQuery = realm.b(SmsTransaction.class);
        categoryQuery.a("categoryId",id);
        final long to = nex;
        RealmResults<SmsTransaction> results = categoryQuery.d();
        for(final SmsTransaction transaction:results) {
            realm.a(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    transaction.setCategoryId(to);
                   realm.e(transaction);
                }
            });
        }
    }


    /**
     * Collects the transactionId of every SMS entry with isHidden true; returns an empty array
     * when none match.
     */
    public String[] getHiddenTypes() {
        RealmQuery stateQuery = realm.b(TransactionEntry.class);
        stateQuery.b("type", "SMS");
        stateQuery.a("isHidden",true);
        RealmResults<TransactionEntry> results = stateQuery.d();
        List<String> hiddenTypes = new ArrayList<>();
        for(int i = 0; i < results.size(); i++) {
            hiddenTypes.add(results.get(i).getTransactionId());
        }
        return hiddenTypes.toArray(new String[0]);
    }

    public RealmQuery<SmsTransaction> buildQuery() {
        RealmQuery<SmsTransaction> query;

        // Hidden entries are read again on every call, so findLatest reads them twice.
        String[] hiddenTypes = getHiddenTypes();
        // The body condition is added only when hidden entries exist; with none the query has no
        // extra condition.
        if(hiddenTypes.length > 0) {
            query = realm.b(transactionClass);
            query.f();
            query.a("body",hiddenTypes);
        }
        else query = realm.b(transactionClass);

        return query;
    }
}
