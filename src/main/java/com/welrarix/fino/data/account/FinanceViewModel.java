package com.welrarix.fino.data.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the screens the AccountRepository LiveData. Like TransactionViewModel, each getter keeps
 * the first LiveData it hands out and returns it on later calls.
 */
public final class FinanceViewModel extends ViewModel {
    private LiveData<List<Envelope>> envelopes;
    private LiveData<List<Account>> accounts;
    private LiveData<Account> account;
    private LiveData<Envelope> envelope;

    public final LiveData<List<Envelope>> getEnvelopes(AccountRepository accountRepository) {
        Intrinsics.checkParameterIsNotNull(accountRepository, "accountRepository");
        if (this.envelopes == null) {
            this.envelopes = accountRepository.getAllEnvelopesLive();
        }
        return this.envelopes;
    }

    /**
     * The envelopes (the accounts' money holders) that the transaction screens list.
     */
    public final LiveData<List<Envelope>> getTransactions(AccountRepository accountRepository) {
        return getEnvelopes(accountRepository);
    }

    public final LiveData<List<Account>> getAccounts(AccountRepository accountRepository) {
        Intrinsics.checkParameterIsNotNull(accountRepository, "accountRepository");
        if (this.accounts == null) {
            this.accounts = accountRepository.getAllAccountsLive();
        }
        return this.accounts;
    }

    public final LiveData<Account> getAccount(long accountId, AccountRepository accountRepository) {
        Intrinsics.checkParameterIsNotNull(accountRepository, "accountRepository");
        if (this.account == null) {
            this.account = accountRepository.getAccountLive(accountId);
        }
        return this.account;
    }

    public final LiveData<Envelope> getEnvelope(long envelopeId, AccountRepository accountRepository) {
        Intrinsics.checkParameterIsNotNull(accountRepository, "accountRepository");
        if (this.envelope == null) {
            this.envelope = accountRepository.getEnvelopeLive(envelopeId);
        }
        return this.envelope;
    }

    /**
     * The envelope whose transactions a screen shows.
     */
    public final LiveData<Envelope> getTransaction(long envelopeId, AccountRepository accountRepository) {
        return getEnvelope(envelopeId, accountRepository);
    }
}
