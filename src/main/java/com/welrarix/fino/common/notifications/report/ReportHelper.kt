/*
 * Computes spending totals per currency for the month before the current one and delivers them to
 * a callback as one string. Two CalendarHelper instances fix the range bounds. On the IO
 * dispatcher the code then loads transactions in that range and the envelope list, groups
 * transactions by day, and adjusts each day group for envelopes. Each day header's per-currency
 * amounts are then added into a running map.
 */
package com.welrarix.fino.common.notifications.report

import android.content.Context

import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.common.utils.TransactionGrouper
import com.welrarix.fino.di.CalendarHelper
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.data.datefilter.DateFilter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ReportHelper {

    // Sums last month's transactions per currency and passes them on as "amount+symbol; ..."
    fun getMonthlyResult(context: Context, callback: (total: String) -> Unit) {
        // The store supplies the envelope list, and the transaction repository supplies the
        // filtered transactions.
        val accountRepository = RepositoryProvider.provideStore(context)
        val repository = RepositoryProvider.provideTransactionRepository(context)
        val calendarHelper = CalendarHelper()
        // Separate helpers are used because each is mutated in place. One is moved to the start of
        // the previous month's first day and the other to the end of its last day, giving the
        // millisecond range.
        calendarHelper.subtractMonth()
        calendarHelper.toStartOfMonth()
        calendarHelper.toStartOfDay()
        val timestampFrom = calendarHelper.getTimeInMillis()

        val calendarHelperTo = CalendarHelper()
        calendarHelperTo.subtractMonth()
        calendarHelperTo.toEndOfMonth()
        calendarHelperTo.toEndOfDay()
        val timestampTo = calendarHelperTo.getTimeInMillis()

        val filter = DateFilter(0, timestampFrom, timestampTo, "", "", false)
        // The work is launched in GlobalScope, so this call returns immediately. The callback then
        // runs later on a background IO thread and is not bound to any lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            val transactions = repository.getListAsync(filter).await()
            val accounts = accountRepository.getEnvelopeListAsync().await()
            val result = HashMap<Currency, Float>()
            val groupTransactions = TransactionGrouper.groupByDay(context, transactions, null)
            for (dayGroup in groupTransactions) {
                // Adjustments are applied before the header amounts are read, so the totals
                // include them.
                TransactionGrouper.applyEnvelopeAdjustments(dayGroup, accounts)

                val map: Map<Currency, Float> = dayGroup.getHeader().getAmounts()
                val totalSums = LinkedHashMap<Currency, Float>()
                totalSums[Currency.USD] = 0F
                for ((currency, sum) in map) {
                    // A currency seen for the first time starts at zero, and each day's amount is
                    // then added as a Float.
                    val current = result[currency] ?: 0F
                    result[currency] = current + sum
                }
            }
            val stringBuilder = java.lang.StringBuilder()
            for ((currency, sum) in result) {
                // "; " is written before every entry except the first. HashMap iteration order is
                // unspecified, so currencies come out in no fixed order, and with no transactions
                // the callback receives an empty string.
                if (stringBuilder.toString().isNotEmpty()) {
                    stringBuilder.append("; ")
                }
                stringBuilder.append("${AmountUtil.formatFloatAmount(sum)}${currency.symbol}")

            }
            callback(stringBuilder.toString())
        }
    }

}
