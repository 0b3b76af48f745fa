/*
 * Finds category filters that match none of the automatically categorised transactions and reports
 * each one through a callback. validateFilters starts one coroutine that checks the filters one
 * after another, awaiting a background match for each, and keeps its job so cancel can stop the
 * latest run. All matching is done against the transaction list given at construction.
 */
package com.welrarix.fino.category.filter.list.filterlist

import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.data.transaction.Transaction
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FilterValidator(private val transactions: List<Transaction>,
                      private val scope: CoroutineScope) {

    private var job: Job? = null

    fun cancel() {
        job?.cancel()
    }

    /**
     * Runs on Dispatchers.Default and folds over every transaction without stopping early. The
     * accumulator only moves from false to true, so one matching body is enough. Transactions
     * flagged as added manually are skipped.
     */
    private fun hasUsedTransaction(filter: CategoryFilter): Deferred<Boolean> {
        return scope.async(Dispatchers.Default) {
            transactions.filter { !it.isAddedToCategoryManually }
                .fold(false,
                    { containsTransaction, transaction ->
                        val transactionBody = transaction.body

                        if (filter.isWord) {
                            // Every word of the filter has to occur as a whole word in the body
                            val filterWords = filter.filterText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }

                            // An empty word list, for example from empty filter text, makes all()
                            // true, and a null body is matched as an empty string.
                            val containsAllWords = filterWords.all {
                                Pattern.compile("\\b" + Pattern.quote(it) + "\\b", Pattern.CASE_INSENSITIVE)
                                    .matcher(transactionBody ?: "").find()
                            }

                            if (containsAllWords) true else containsTransaction
                        } else {
                            // Substring mode lowercases both sides with the default locale, and a
                            // null body never matches.
                            filter.filterText.lowercase(Locale.getDefault()).let {
                                if (transactionBody?.lowercase(Locale.getDefault())?.contains(it) == true) true
                                else containsTransaction
                            }
                        }
                    })
        }
    }

    /**
     * Each call replaces the stored job.
     */
    fun validateFilters(filters: List<CategoryFilter>, unusedCallback: (CategoryFilter) -> Unit) {
        job = scope.launch {
            filters.forEach { filter ->
                if (!hasUsedTransaction(filter).await()) {
                    unusedCallback(filter)
                }
            }
        }
    }
}
