/*
 * Keeps the app's single date filter, read through dao.get(), and creates a LAST_30_DAYS default
 * the first time none exists. Every update first reads or creates the filter through
 * getOrCreateFilter, then changes it and writes it back with dao.insert. updateDateFilter and
 * resetDateFilter do this inside GlobalScope.launch, so callers can't wait for the write.
 * observeDateFilter exposes the stored row as LiveData.
 */
package com.welrarix.fino.data.datefilter

import android.content.Context
import androidx.lifecycle.LiveData
import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.data.FinoDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DateFilterRepository(context: Context) {
    private val dao = FinoDatabase.getDatabase(context).dateFilterDao()

    /**
     * Enum values are stored by name. start and end are copied from the chosen section, and
     * compare defaults to PREVIOUS_DAY with comparison switched off.
     */
    fun updateDateFilter(
        date: PeriodSection,
        compare: DateRange = DateRange.PREVIOUS_DAY,
        compareEnabled: Boolean = false,
    ) {
        GlobalScope.launch {
            getOrCreateFilter().apply {
                this.date = date.name
                this.compare = compare.name
                this.isCompareEnabled = compareEnabled
                this.start = date.start
                this.end = date.end
            }.also { dateFilter ->
                dao.insert(dateFilter)
            }
        }
    }

    fun updateFilter(dateFilter: DateFilter) {
        dao.insert(dateFilter)
    }

    /**
     * This read has a side effect: when dao.get() returns null, the default filter is inserted
     * before it is returned, so the first call also writes.
     */
    fun getOrCreateFilter(): DateFilter {
        return dao.get() ?: DateFilter().apply {
            val defaultPeriod = PeriodSection.LAST_30_DAYS
            date = defaultPeriod.name
            start = defaultPeriod.start
            end = defaultPeriod.end
            dao.insert(this)
        }
    }

    fun getDateFilterAsync(): Deferred<DateFilter> {
        return GlobalScope.async {
            getOrCreateFilter()
        }
    }

    fun observeDateFilter(): LiveData<DateFilter> {
        return dao.observe()
    }

    /**
     * Looks up the stored period by name and recomputes its bounds, so a saved LAST_30_DAYS is
     * moved to end at the present time. A CUSTOM filter keeps the user's start and end, but it is
     * still written back.
     */
    fun resetDateFilter() {
        GlobalScope.launch {
            getOrCreateFilter().apply {
                val defaultPeriod = PeriodSection.fromName(date)
                if (defaultPeriod != PeriodSection.CUSTOM) {
                    date = defaultPeriod.name
                    start = defaultPeriod.computeStart()
                    end = defaultPeriod.computeEnd()
                }
            }.also { dateFilter ->
                dao.insert(dateFilter)
            }
        }
    }

    /**
     * Clears the stored filter, so the next getOrCreateFilter call creates the LAST_30_DAYS
     * default again.
     */
    fun clear() {
        dao.clear()
    }
}
