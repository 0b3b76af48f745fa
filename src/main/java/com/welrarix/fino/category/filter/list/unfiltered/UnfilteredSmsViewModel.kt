package com.welrarix.fino.category.filter.list.unfiltered

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider

/**
 * The category's SMS that no filter covers: those added to it by hand (the DAO's
 * isAddedToCategoryManually=1 queries), plus the envelopes for the row colours.
 */
class UnfilteredSmsViewModel(application: Application) : AndroidViewModel(application) {

    private val transactionRepository: TransactionRepository = RepositoryProvider.provideTransactionRepository(application)
    private val accountRepository: AccountRepository = RepositoryProvider.provideStore(application)

    fun loadLocations(categoryId: Long): LiveData<List<Transaction>> =
        transactionRepository.getLiveTransactionsByEnvelope(categoryId)

    fun searchLocations(categoryId: Long, query: String): LiveData<List<Transaction>> =
        transactionRepository.searchLiveTransactions(categoryId, "%$query%")

    fun loadCategories(): LiveData<List<Envelope>> = accountRepository.allEnvelopesLive
}
