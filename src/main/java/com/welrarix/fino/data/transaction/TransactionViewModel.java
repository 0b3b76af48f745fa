/*
 * Gives a screen one cached LiveData list of transactions, taken from the repository on the first
 * request and reused after that.
 */
package com.welrarix.fino.data.transaction;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionViewModel extends ViewModel {
    /**
     * Both getters share this field: whichever runs first fills it, and the other then returns
     * that same stream, so calling getRecentTransactions after getTransactions gives the full
     * list, not the envelope one.
     */
    private LiveData<List<Transaction>> transactions;

    public final LiveData<List<Transaction>> getTransactions(TransactionRepository transactionRepository) {
        Intrinsics.checkParameterIsNotNull(transactionRepository, "transactionRepository");
        LiveData<List<Transaction>> liveData = this.transactions;
        if (liveData == null) {
            // The empty MutableLiveData is overwritten on the next line, so only the repository's
            // stream is cached.
            this.transactions = new MutableLiveData<>();
            this.transactions = transactionRepository.getLiveTransactions();
        }
        return this.transactions;
    }

    public final LiveData<List<Transaction>> getRecentTransactions(TransactionRepository transactionRepository) {
        Intrinsics.checkParameterIsNotNull(transactionRepository, "transactionRepository");
        LiveData<List<Transaction>> liveData = this.transactions;
        if (liveData == null) {
            this.transactions = new MutableLiveData<>();
            this.transactions = transactionRepository.getLiveTransactionsByEnvelopes();
        }
        return this.transactions;
    }
}
