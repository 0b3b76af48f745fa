/*
 * Gives one place to read and write category filters through FinoDatabase's DAO, and holds a
 * CategoryFinder built from the latest SMS list. The plain methods call the DAO on the calling
 * thread. The Async variants run the same DAO calls in GlobalScope and return a Deferred for the
 * caller to await. The only state kept between calls is smsCache, which each refreshSmsCache call
 * replaces.
 */
package com.welrarix.fino.data.categoryfilter

import android.content.Context
import androidx.lifecycle.LiveData
import com.welrarix.fino.data.FinoDatabase
import com.welrarix.fino.data.transaction.CategoryFinder
import com.welrarix.fino.data.transaction.Transaction
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CategoryFilterRepository(private val context: Context) {
    private val dao: CategoryFilterDao = FinoDatabase.getDatabase(context).categoryFilterDao()

    // CategoryFinder built for the most recent SMS list
    private var smsCache: CategoryFinder? = null

    /**
     * Builds the entity from the three arguments and returns whatever id dao.insert reports, so
     * createAsync can pass that value on.
     */
    fun insertFilter(categoryId: Long, filterText: String, isWord: Boolean): Long {
        val filter = CategoryFilter(
            categoryId = categoryId,
            isWord = isWord,
            filterText = filterText
        )
        return dao.insert(filter)
    }

    fun observeFiltersByQuery(categoryId: Long, query: String): LiveData<MutableList<CategoryFilter>> {
        return dao.observeByCategoryAndText(categoryId, query)
    }

    /**
     * GlobalScope is not tied to any lifecycle, so the query keeps running even if the caller that
     * asked for it is gone.
     */
    fun getListAsync(categoryId: Long): Deferred<MutableList<CategoryFilter>> {
        return GlobalScope.async {
            dao.getByCategoryId(categoryId)
        }
    }

    fun deleteAsync(filter: CategoryFilter): Deferred<Unit> {
        return GlobalScope.async {
            dao.delete(filter)
        }
    }

    fun clear() {
        dao.deleteAll()
    }

    fun insertAll(filters: List<CategoryFilter>) {
        dao.insertAll(filters)
    }

    fun observeFilters(categoryId: Long): LiveData<MutableList<CategoryFilter>> {
        return dao.findById(categoryId)
    }

    fun getAll(): List<CategoryFilter> {
        return dao.getAll()
    }

    /**
     * Runs insertFilter inside the coroutine, so awaiting the Deferred yields the same value that
     * dao.insert returned.
     */
    fun createAsync(
        categoryId: Long,
        filterText: String,
        isWord: Boolean
    ): Deferred<Long> {
        return GlobalScope.async {
            insertFilter(categoryId, filterText, isWord)
        }
    }

    fun updateAsync(filter: CategoryFilter): Deferred<Unit> {
        return GlobalScope.async {
            dao.update(filter)
        }
    }

    /**
     * Uses launch instead of async, so the caller gets no handle: it can't wait for the deletion
     * to finish or see it fail.
     */
    fun deleteAllAsync(categoryFilters: List<CategoryFilter>) {
        GlobalScope.launch {
            dao.deleteAll(categoryFilters)
        }
    }

    fun getAllAsync(): Deferred<List<CategoryFilter>> {
        return GlobalScope.async {
            dao.getAll()
        }
    }

    /**
     * Replaces the smsCache CategoryFinder with a new one for the given SMS list.
     */
    fun refreshSmsCache(smsList: List<Transaction>) {
        // Cancel the previous finder, if any
        smsCache?.cancel()

        // The old finder gets cancel() before it is dropped. The new one is assigned before
        // setupCategories runs, so smsCache already points at it while setup is in progress.
        smsCache = CategoryFinder(context)
        smsCache?.setupCategories(smsList)
    }
}
