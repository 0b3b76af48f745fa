/*
 * Combines three Realm-backed stores over one Realm: manually entered transactions, SMS-parsed
 * transactions, and a lookup of transaction entries. For an envelope, it takes the latest manual
 * match and the latest SMS match and keeps whichever is newer. For a transaction id, the lookup
 * entry's type decides which store resolves it. The Context argument is accepted but not used.
 */
package com.welrarix.fino.data.transaction.model;

import android.content.Context;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.data.model.DateFilter;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.repository.DataRepository;
import com.welrarix.fino.data.transaction.entry.TransactionEntry;
import com.welrarix.fino.data.transaction.lookup.TransactionLookupStore;
import com.welrarix.fino.data.repository.impl.RealmDataRepository;
import com.welrarix.fino.data.transaction.sms2.SmsTransactionStore;

import io.realm.Realm;

@Deprecated
public class CompositeTransactionRepository implements DataRepository {
    public final RealmDataRepository manualRepository;
    public final SmsTransactionStore smsRepository;
    public final TransactionLookupStore lookupRepository;

    public CompositeTransactionRepository(Context context,Realm realm) {
        manualRepository = new RealmDataRepository(realm);
        smsRepository = new SmsTransactionStore(realm);
        lookupRepository = new TransactionLookupStore(realm);
    }

    @Deprecated
    private TransactionInfo selectLatest(EnvelopePojo pojo, DateFilter filter) {
        TransactionInfo selected = null;
        TransactionInfo manual = manualRepository.findByEnvelopeAndDate(pojo, filter);

        // SMS transactions are never consulted for WALLET envelopes, so those resolve only from
        // manual data.
        TransactionInfo auto = (pojo.getType() != PaymentMethod.WALLET) ? smsRepository.findLatest(pojo, filter) : null;
        // If both are null, the result is null. If both exist, the manual one wins only when
        // strictly newer, so equal dates pick the SMS transaction.
        if(manual != null && auto == null)
            selected = manual;
        else if(manual == null && auto != null)
            selected = auto;
        else if(manual != null && auto != null)
            selected = (manual.getDate() > auto.getDate()) ? manual : auto;
        return selected;
    }

    public Currency currencyOf(EnvelopePojo envelope) {
        // This stays UNKNOWN when no transaction is found for the envelope.
        Currency currency = Currency.UNKNOWN;
        TransactionInfo info = find(envelope);
        if(info != null)
            currency = info.getCurrency();
        return currency;
    }

    public TransactionInfo findTransaction(String id) {
        TransactionInfo info = null;
        TransactionEntry entry = lookupRepository.findByTransactionId(id);
        if(entry != null) {
            MessageSource source = MessageSource.fromName(entry.getType());
            // The SMS branch looks up the SMS whose body equals the id. The MANUAL branch parses
            // the id as a long, so non-numeric text throws NumberFormatException. Any other
            // source, or a missing entry, leaves info null.
            switch (source) {
                case SMS:
                    info = smsRepository.findByBody(id);
                    break;
                case MANUAL:
                    long pid = Long.parseLong(id);
                    info = manualRepository.findById(pid);
                    break;
            }
        }
        return info;
    }

    @Deprecated
    public TransactionInfo find(EnvelopePojo pojo) {
        // A null filter means no date range is applied when the SMS side is searched.
        return selectLatest(pojo, null);

    }

}
