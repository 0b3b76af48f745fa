package com.welrarix.fino.data.datefilter

import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.PeriodSection

/**
 * The Kotlin form of the Java constructor: named arguments and the defaults its defaulting
 * constructor documents; start and end, which it does not default, start at 0.
 */
// noDefaults is never passed: a call giving all the constructor's arguments needs no default there, so it takes the constructor.
fun DateFilter(
    id: Int = 0,
    start: Long = 0L,
    end: Long = 0L,
    date: String = PeriodSection.LAST_30_DAYS.name,
    compare: String = DateRange.PREVIOUS_MONTH.name,
    isCompareEnabled: Boolean = false,
    noDefaults: Unit = Unit
): DateFilter = DateFilter(id, start, end, date, compare, isCompareEnabled)
