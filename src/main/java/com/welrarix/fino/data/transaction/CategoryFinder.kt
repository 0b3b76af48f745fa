/*
 * Assigns each transaction a category id by matching its SMS body against the stored category
 * filters, then saves only the transactions whose id changed. The work runs on Dispatchers.Default
 * under one Job. After cancel() that Job stays cancelled, so later setupCategories calls start
 * already cancelled.
 */
package com.welrarix.fino.data.transaction

import android.content.Context
import android.util.Log
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.di.RepositoryProvider
import com.crashlytics.android.Crashlytics
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CategoryFinder(
    private val context: Context
) : CoroutineScope {
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    fun setupCategories(smsList: List<Transaction>) = launch {
        try {
            val categoryFilterRepository = RepositoryProvider.provideCacheStore(context)
            val transactionRepository = RepositoryProvider.provideTransactionRepository(context)
            val categoryFilters = categoryFilterRepository.getAll()

            val transactionListToUpdate = mutableListOf<Transaction>()
            // Manually categorised transactions and those without a body are left alone. An
            // unknown currency forces -1, so such transactions lose any earlier automatic
            // category.
            smsList
                .filterNot { it.isAddedToCategoryManually }
                .forEach { transaction ->
                    transaction.body?.let { body ->
                        var categoryId: Long = -1
                        if (Currency.UNKNOWN != transaction.sum.currency) {
                            categoryId = matchFilterId(categoryFilters, body)
                        }

                        if (categoryId != transaction.categoryId) {
                            transaction.categoryId = categoryId
                            transactionListToUpdate.add(transaction)
                        }
                    }
                }

            transactionRepository.updateTransactions(transactionListToUpdate)
        } catch (e: Exception) {
            Log.e(TAG, "doInBackground: ", e)
            Crashlytics.log("CategoryFinder crashed! = $e")
        }
    }

    fun cancel() {
        job.cancel()
    }

    companion object {
        private val TAG = CategoryFinder::class.java.simpleName

        /**
         * Returns the category id of the last matching filter, or -1, because the loop never stops
         * early. If both "coffee" and a later "coffee shop" filter match "Coffee shop 5.00", the
         * later one wins.
         */
        fun matchFilterId(filters: List<CategoryFilter>, smsBody: String): Long {
            var matchedCategoryId: Long = -1
            val text = smsBody.toLowerCase()
            for (filter in filters) {
                val filterText = filter.filterText
                // A word filter needs every space-separated token to appear as a whole word, in
                // any case. "card pay" matches "Pay by card" but not "cardpay". An empty filter
                // text matches every body.
                val matched = if (filter.isWord) {
                    filterText
                        .split(" ")
                        .dropLastWhile { it.isEmpty() }
                        .all {
                            val pattern = Pattern.compile("\\b${Pattern.quote(it)}\\b", Pattern.CASE_INSENSITIVE)
                            pattern.matcher(text).find()
                        }
                } else {
                    text.contains(filterText.toLowerCase())
                }
                if (matched) {
                    matchedCategoryId = filter.categoryId
                }
            }
            return matchedCategoryId
        }
    }
}
