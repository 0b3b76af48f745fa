/*
 * Wraps the account and envelope DAOs of the backup database so migration code can insert accounts
 * and envelopes one at a time and wipe both tables. Both DAOs come from
 * FinoDatabaseBackup.Companion.getDatabase in the constructor and are held for the object's
 * lifetime.
 */
package com.welrarix.fino.backup.migration.repository;

import android.content.Context;

import com.welrarix.fino.data.dao.AccountDao;
import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;

import kotlin.jvm.internal.Intrinsics;

public final class AccountEnvelopeRepository {

    private final AccountDao accountDao;
    private final EnvelopeDao envelopeDao;

    public AccountEnvelopeRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.accountDao = FinoDatabaseBackup.Companion.getDatabase(context).getAccountDao();
        this.envelopeDao = FinoDatabaseBackup.Companion.getDatabase(context).getEnvelopeDao();
    }

    public final long saveAccount(Account account) {
        Intrinsics.checkNotNullParameter(account, "account");

        return accountDao.insert(account);
    }

    public final long saveEnvelope(Envelope envelope) {
        Intrinsics.checkNotNullParameter(envelope, "envelope");
        return envelopeDao.insert(envelope);
    }

    /**
     * Accounts are deleted before envelopes, so if the first delete throws, the envelope rows stay
     * in place.
     */
    public final void clear() {
        accountDao.deleteAll();
        envelopeDao.deleteAll();
    }
}
