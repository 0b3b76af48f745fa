/*
 * Stores, queries and corrects transactions through the Room-style transaction DAO and keeps the
 * selected currency, trend and last sync time in PreferenceStore. Many public methods only wrap a
 * DAO call or a private helper in GlobalScope.async and return a Deferred, while others run
 * synchronously on the caller's thread. Writes that can shift later amounts (archiving, unzipping,
 * updateBalanceAsync) end by recomputing the running balance of later MANUAL transactions in the
 * same envelope and account. They then store the transaction's date as the last sync time and post
 * an SmsScanTask to the main looper. saveSmsTransactions is the SMS import path: it matches
 * incoming transactions to stored SMS ones by body and writes back only those whose fields
 * changed.
 */
package com.welrarix.fino.data.transaction

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.common.LocationService
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.data.FinoDatabase
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.sms.SmsScanTask
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.math.abs

/**
 * The context is kept for PreferenceStore lookups, LocationService and the SmsScanTask started
 * after balance recalculation.
 */
class TransactionRepository(private var context: Context) {

	/**
	 * Resolved once at construction from the FinoDatabase singleton and shared by every method.
	 */
	private val transactionDao = FinoDatabase.getInstance(context).transactionDao()

	fun createAsync(transaction: Transaction): Deferred<Unit> {
		return GlobalScope.async {
			val newId = transactionDao.insertReturningId(transaction)
			transaction.transactionId = newId // updateBalance writes this object back by its id
			// Starts only after the id is known, so the location service receives the stored row's
			// id.
			LocationService.start(context, newId)
		}
	}

	fun removeCategoryAsync(categoryId: Long): Deferred<Unit> {
		return GlobalScope.async {
			val transactions = transactionDao.findByAccount(categoryId)
			transactions.forEach { transaction ->
				transaction.categoryId = -1
				// Clearing the manual flag lets a later saveSmsTransactions run assign a category
				// to these rows again, because it only keeps categories that were set by hand.
				transaction.isAddedToCategoryManually = false
			}
			transactionDao.updateAll(transactions)
		}
	}

	fun removeEnvelopeAsync(envelope: Envelope): Deferred<Unit> {
		return GlobalScope.async {
			// Long.MIN_VALUE to Long.MAX_VALUE covers every date, so every transaction of the
			// envelope is detached, with -1 as the envelope id.
			val tr = getTransactionsForEnvelope(envelope, DateFilter(start = Long.MIN_VALUE, end = Long.MAX_VALUE))
			tr.forEach {
				it.envelopeId = -1
			}
			transactionDao.updateAll(tr)
		}
	}

	fun unzipTransactionAsync(transaction: Transaction): Deferred<Unit> {
		return GlobalScope.async {
			recalculateTransaction(transaction)
		}
	}

	fun archiveTransaction(transaction: Transaction): Deferred<Unit> {
		// Although it has no Async suffix, this already runs in a coroutine; the row is saved as
		// hidden before balances are recomputed from the transaction dated before it.
		return GlobalScope.async {
			transaction.hidden = true
			updateTransaction(transaction)
			updateBalanceForNewestTime(transaction)
		}
	}

	/**
	 * The result is nested, so awaiting the outer Deferred yields the inner one, which must also
	 * be awaited before the archive has finished.
	 */
	fun archiveTransactionAsync(transaction: Transaction): Deferred<Deferred<Unit>> {
		return GlobalScope.async {
			archiveTransaction(transaction)
		}
	}

	fun updateBalanceForNewestTimeAsync(transaction: Transaction): Deferred<Unit> {
		return GlobalScope.async {
			updateBalanceForNewestTime(transaction)
		}
	}

	fun updateBalanceAsync(transaction: Transaction): Deferred<Unit> {
		return GlobalScope.async {
			updateBalance(transaction)
		}
	}


	fun createOrUpdateSmsAsync(smsPOJOs: List<Transaction>): Deferred<Unit> {
		return GlobalScope.async {
			saveSmsTransactions(smsPOJOs)
		}
	}

	fun getSumsByAllCategoriesAsync(
		categoryIds: List<Long>,
		dateFilter: DateFilter
	): Deferred<HashMap<Long, Double>> {
		return GlobalScope.async {
			val sums = HashMap<Long, Double>()
			val currency = getCurrency()
			// Two sums are queried per id, both restricted to the currency returned by
			// getCurrency; a repeated id just overwrites its own entry.
			categoryIds.forEach { categoryId ->
				val sumUP = transactionDao.sumAmountByType(
					categoryId,
					currency.name,
					dateFilter.start,
					dateFilter.end,
					Trend.UP.name
				)
				val sumDown = transactionDao.sumAmountByType(
					categoryId,
					currency.name,
					dateFilter.start,
					dateFilter.end,
					Trend.DOWN.name
				)

				// Incoming minus outgoing, for example UP 500.0 and DOWN 120.0 give 380.0 for that
				// category.
				val sum = sumUP - sumDown
				sums[categoryId] = sum
			}

			sums
		}
	}

	// Recomputes the running balance of manual transactions after the given one.
	private fun updateBalanceForNewestTime(transaction: Transaction) {
		Log.i(TAG, "updateBalanceForNewestTime: ")
		val currentDate = transaction.date
		val envelopeId = transaction.envelopeId
		val accountId = transaction.accountId
		val updatedList = mutableListOf<Transaction>()
		// The balance chain starts from the transaction found before the given date; the bounds
		// currentDate - 1 and currentDate + 1 leave rows dated exactly at currentDate out of both
		// lookups.
		val previousTransaction = findTransactionBetween(
			envelopeId,
			accountId,
			DateFilter(0, 0L, currentDate - 1, "", "", false)
		)
		val transactionsToCorrect = findTransactionsBetween(
			envelopeId,
			accountId,
			DateFilter(0, currentDate + 1, System.currentTimeMillis(), "", "", false)
		)
		var lastCorrectTransaction = previousTransaction

		// Only MANUAL rows get a recomputed balance, but every row, including SMS ones with a
		// bank-reported balance, becomes the base for the next. The chain is only correct if
		// findByRange returns rows oldest first.
		transactionsToCorrect.forEach { t ->
			if (t.type == MessageSource.MANUAL) {
				// With no earlier transaction the chain starts from 0; e.g. base 100, manual UP 30
				// gives 130, then manual DOWN 20 gives 110, since abs makes the trend alone decide
				// the sign.
				val balance = lastCorrectTransaction?.balance?.amount ?: 0f
				val newBalance = if (t.trend == Trend.UP) {
					balance + abs(t.sum.amount)
				} else {
					balance - abs(t.sum.amount)
				}

				// Exact float comparison; only rows whose balance really changes are written.
				if (newBalance != t.balance.amount) {
					t.balance.amount = newBalance
					updatedList.add(t)
				}
			}
			lastCorrectTransaction = t
		}
		transactionDao.updateAll(updatedList)
		PreferenceStore.getInstance(context).setLastSyncTime(currentDate)
		// The scan is started on the main thread, after this coroutine has already written the
		// corrected balances and sync time.
		Handler(Looper.getMainLooper()).post {
			val smsScanTask = SmsScanTask(context, null)
			smsScanTask.execute()
		}
	}

	// Recomputes the balance of the given transaction and of the manual transactions after it.
	private fun updateBalance(transaction: Transaction) {
		Log.i(TAG, "updateBalance: ")
		val updatedList = mutableListOf<Transaction>()
		val previousTransaction = findTransactionBetween(
			transaction.envelopeId,
			transaction.accountId,
			DateFilter(start = 0L, end = transaction.date - 1),
		)
		Log.i(TAG, "updateBalance: $previousTransaction")
		// If there is no earlier row or the transaction is not MANUAL, its stored balance is kept
		// and used as the starting point, unlike updateBalanceForNewestTime, which starts from 0.
		if (previousTransaction != null && transaction.type == MessageSource.MANUAL) {
			val balance = previousTransaction.balance.amount
			val newBalance = if (transaction.trend == Trend.UP) {
				balance + abs(transaction.sum.amount)
			} else {
				balance - abs(transaction.sum.amount)
			}
			if (newBalance != transaction.balance.amount) {
				transaction.balance.amount = newBalance
				updatedList.add(transaction)
			}
		}
		var lastCorrect: Transaction? = transaction

		// Covers rows from just after the transaction's date up to now, so rows dated in the
		// future are not corrected.
		findTransactionsByCategoryAfter(
			transaction.envelopeId,
			transaction.accountId,
			transaction.date,
		).forEach { t ->
			if (t.type == MessageSource.MANUAL) {
				val balance = lastCorrect?.balance?.amount ?: 0f
				val newBalance = if (t.trend == Trend.UP) {
					balance + abs(t.sum.amount)
				} else {
					balance - abs(t.sum.amount)
				}
				if (newBalance != t.balance.amount) {
					t.balance.amount = newBalance
					updatedList.add(t)
				}
			}
			lastCorrect = t
		}

		updateTransactions(updatedList)
		PreferenceStore.getInstance(context).setLastSyncTime(transaction.date)
		Handler(Looper.getMainLooper()).post {
			val smsScanTask = SmsScanTask(context, null)
			smsScanTask.execute()
		}
	}

	fun setCurrency(currency: Currency) {
		PreferenceStore.getInstance(context).setCurrency(currency)
	}

	fun setTrend(trend: Trend) {
		PreferenceStore.getInstance(context).setFilterType(trend)
	}

	fun getCurrencyFilterAsync(): Deferred<Currency> {
		return GlobalScope.async {
			getCurrency()
		}
	}

	fun getListByDistinctBank(): Deferred<List<Transaction>> {
		return GlobalScope.async {
			transactionDao.getVisible()
		}
	}

	fun updateAsync(transaction: Transaction): Deferred<Unit> {
		return GlobalScope.async {
			updateTransaction(transaction)
		}
	}

	/**
	 * Runs synchronously on the calling thread, unlike the Deferred-returning methods.
	 */
	fun deleteAll() {
		transactionDao.deleteAll()
	}

	fun getSmsListAsync(): Deferred<List<Transaction>> {
		return GlobalScope.async { getSmsTransactions() }
	}

	fun getLastAsync(envelope: Envelope): Deferred<Transaction?> {
		return GlobalScope.async {
			// With an unbounded range this returns whichever single row findByKey picks for the
			// envelope and its account.
			findTransactionBetween(
				envelope.identifier,
				envelope.accountId,
				DateFilter(start = Long.MIN_VALUE, end = Long.MAX_VALUE),
			)
		}
	}

	fun getLastAsync(envelopes: List<Envelope>): Deferred<Transaction?> {
		return GlobalScope.async {
			getLatestTransaction(envelopes)
		}
	}

	fun getListAsync(dateFilter: DateFilter): Deferred<List<Transaction>> {
		return GlobalScope.async {
			transactionDao.findRange(dateFilter.start, dateFilter.end)
		}
	}

	fun getListByTrendAscAsync(
		envelope: Envelope,
		dateFilter: DateFilter,
		trend: Trend
	): Deferred<List<Transaction>> {
		return GlobalScope.async {
			findTransactionsForEnvelope(envelope, dateFilter, trend)
		}
	}

	fun getListAscAsync(envelope: Envelope, dateFilter: DateFilter): Deferred<List<Transaction>> {
		return GlobalScope.async {
			findTransactionsBetween(
				envelope.identifier,
				envelope.accountId,
				dateFilter
			)
		}
	}

	fun getTransactionByBodyAsync(body: String): Deferred<Transaction?> {
		return GlobalScope.async {
			findTransactionByBody(body)
		}
	}

	fun getLiveTransactionsByEnvelope(envelopeId: Long): LiveData<List<Transaction>> {
		return transactionDao.observeByCategory(envelopeId)
	}

	fun getTransactionByIdAsync(id: Long): Deferred<Transaction?> {
		return GlobalScope.async {
			getTransactionById(id)
		}
	}

	fun getAllCurrenciesAsync(): Deferred<List<Currency>> {
		return GlobalScope.async {
			getCurrencies()
		}
	}

	fun getTrend(): Trend {
		return PreferenceStore.getInstance(context).trend
	}

	// Falls back to the first stored currency when none is selected.
	fun getCurrency(): Currency {
		var currency = PreferenceStore.getInstance(context).getCurrency()
		if (currency == Currency.UNKNOWN) {
			// getCurrencies queries the DAO, so this call reaches the database whenever no
			// currency is selected; an empty store leaves UNKNOWN.
			val currencies = getCurrencies()
			currency = if (currencies.isNotEmpty()) currencies[0] else Currency.UNKNOWN
		}
		return currency
	}

	fun getCountByCurrencyAsync(currency: Currency): Deferred<Int> {
		return GlobalScope.async {
			transactionDao.countByText(currency.name)
		}
	}

	fun getAccountNumbersByBankAsync(bank: BankName): Deferred<List<String>> {
		return GlobalScope.async {
			transactionDao.findDistinctValues(bank.name)
		}
	}

	private fun findTransactionsByCategoryAfter(
		envelopeId: Long,
		accountId: Long,
		time: Long
	): List<Transaction> {
		// Starts one unit after the given time so the transaction at that time is excluded, and
		// ends at the current clock time.
		return transactionDao.findByRange(
			envelopeId,
			accountId,
			time + 1,
			System.currentTimeMillis()
		)
	}

	fun findTransactionByBody(body: String): Transaction? {
		return transactionDao.findByText(body)
	}

	private fun findTransactionsBetween(
		envelopeId: Long,
		accountId: Long,
		dateFilter: DateFilter
	): List<Transaction> {
		return transactionDao.findByRange(envelopeId, accountId, dateFilter.start, dateFilter.end)
	}

	private fun findTransactionBetween(
		recordId: Long,
		accountId: Long,
		dateFilter: DateFilter
	): Transaction? {
		return transactionDao.findByKey(recordId, accountId, dateFilter.start, dateFilter.end)
	}

	fun getSumAsync(
		envelopeId: Long,
		dateFilter: DateFilter,
		trend: Trend
	): Deferred<Double> {
		return GlobalScope.async {
			transactionDao.sumAmount(
				envelopeId,
				dateFilter.start,
				dateFilter.end,
				trend.name
			)
		}
	}

	fun getTransactionsForEnvelopeIdsAndCurrency(
		accountId: Long,
		envelopes: List<Envelope>,
		dateFilter: DateFilter,
		currency: Currency
	): List<Transaction> {
		// The two lists are built in the same order, so index i of each belongs to the same
		// envelope; an empty envelope list gives two empty lists.
		val ids = envelopes.map { it.identifier }
		val accountIds = envelopes.map { it.accountId }
		return transactionDao.findFilteredByAccounts(
			accountId,
			ids,
			accountIds,
			dateFilter.start,
			dateFilter.end,
			currency.name
		)
	}

	fun getTransactionsForEnvelopeIds(
		accountId: Long,
		envelopes: List<Envelope>,
		dateFilter: DateFilter
	): List<Transaction> {
		val ids = envelopes.map { it.identifier }
		val accountIds = envelopes.map { it.accountId }
		return transactionDao.findByAccountsAndCategories(
			accountId,
			ids,
			accountIds,
			dateFilter.start,
			dateFilter.end
		)
	}

	private fun findTransactionsForEnvelope(
		envelope: Envelope,
		dateFilter: DateFilter,
		trend: Trend
	): List<Transaction> {
		return transactionDao.findFiltered(
			envelope.identifier,
			envelope.accountId,
			dateFilter.start,
			dateFilter.end,
			trend.name
		)
	}

	fun getLatestTransaction(envelopes: List<Envelope>): Transaction? {
		val ids = envelopes.map { it.identifier }
		val accountIds = envelopes.map { it.accountId }
		// Uses the same paired id and account lists as the other multi-envelope queries.
		return transactionDao.findFirst(ids, accountIds)
	}

	fun getTransactionsForEnvelope(
		envelope: Envelope,
		dateFilter: DateFilter
	): List<Transaction> {
		return transactionDao.findByCategoryRange(
			envelope.identifier,
			envelope.accountId,
			dateFilter.start,
			dateFilter.end
		)
	}

	fun getTransactionsForEnvelopesByTrend(
		envelopes: List<Envelope>,
		dateFilter: DateFilter,
		trend: Trend
	): List<Transaction> {
		val ids = envelopes.map { it.identifier }
		val accountIds = envelopes.map { it.accountId }
		return transactionDao.findByIdsInRangeFiltered(
			ids,
			accountIds,
			dateFilter.start,
			dateFilter.end,
			trend.name
		)
	}

	fun getTransactionsForEnvelopes(
		envelopes: List<Envelope>,
		dateFilter: DateFilter
	): List<Transaction> {
		val ids = envelopes.map { it.identifier }
		val accountIds = envelopes.map { it.accountId }
		return transactionDao.findByIdsInRange(
			ids,
			accountIds,
			dateFilter.start,
			dateFilter.end
		)
	}

	fun getTransactionById(id: Long): Transaction? {
		return transactionDao.findById(id)
	}

	fun getSmsTransactions(
		dateFilter: DateFilter =
			DateFilter(
				start = Long.MIN_VALUE,
				end = Long.MAX_VALUE
			)
	): List<Transaction> {
		// The default range covers all dates; the SMS source name is what selects SMS
		// transactions.
		return transactionDao
			.findByTextInRange(
				MessageSource.SMS.name,
				dateFilter.start,
				dateFilter.end
			)
	}

	fun getAllTransactions(): List<Transaction> {
		return transactionDao.getAll()
	}

	fun getTransactionIds(transactions: List<Transaction>): List<Long> {
		return transactionDao.extractIds(transactions)
	}

	// Updates stored SMS transactions matched by body and stores the new ones.
	fun saveSmsTransactions(smsPOJOs: List<Transaction>) {
		val updatedList = mutableListOf<Transaction>()
		val newList = mutableListOf<Transaction>()
		// All stored SMS transactions are loaded once. Each incoming item takes the first stored
		// one with an equal body, so two incoming items with the same body both update the same
		// stored object.
		val existedSms = getSmsTransactions()
		smsPOJOs.forEach { newSms ->
			val found = existedSms.find { t ->
				t.body == newSms.body
			}
			if (found != null) {
				// copy() copies shallowly, so sum and balance are copied too; otherwise the edits
				// to found.sum and found.balance below would also change the snapshot, and the
				// comparison at the end would miss them.
				val foundOld = found.copy()
				with(foundOld) {
					sum = sum.copy()
					balance = balance.copy()
				}
				val oldCardNumber = found.cardNumber
				val newCardNumber = newSms.cardNumber
				// Together the clauses are true exactly when old and new differ, so a null in the
				// incoming SMS clears a stored value; the same pattern applies to account number,
				// place and details.
				if ((oldCardNumber != null && oldCardNumber != newCardNumber) ||
					(oldCardNumber == null && newCardNumber != null)
				) {
					found.cardNumber = newCardNumber
				}
				val oldAccNumber = found.accountNumber
				val newAccNumber = newSms.accountNumber
				if ((oldAccNumber != null && oldAccNumber != newAccNumber) ||
					(oldAccNumber == null && newAccNumber != null)
				) {
					found.accountNumber = newAccNumber
				}
				// compareTo is used for the float amounts; any difference, however small, counts
				// as a change.
				if (found.sum.amount.compareTo(newSms.sum.amount) != 0) {
					found.sum.amount = newSms.sum.amount
				}
				if (found.sum.currency != newSms.sum.currency) {
					found.sum.currency = newSms.sum.currency
				}
				if (found.balance.amount.compareTo(newSms.balance.amount) != 0) {
					found.balance.amount = newSms.balance.amount
				}
				if (found.balance.currency != newSms.balance.currency) {
					found.balance.currency = newSms.balance.currency
				}
				if (found.trend != newSms.trend) {
					found.trend = newSms.trend
				}
				val oldPlace = found.place
				val newPlace = newSms.place
				if ((oldPlace != null && oldPlace != newPlace) ||
					(oldPlace == null && newPlace != null)
				) {
					found.place = newPlace
				}
				val oldDetails = found.details
				val newDetails = newSms.details
				if ((oldDetails != null && oldDetails != newDetails) ||
					(oldDetails == null && newDetails != null)
				) {
					found.details = newDetails
				}
				// A category chosen by hand survives re-import, while the envelope id is always
				// taken from the incoming SMS.
				if (!found.isAddedToCategoryManually && found.categoryId != newSms.categoryId) {
					found.categoryId = newSms.categoryId
				}
				if (found.envelopeId != newSms.envelopeId) {
					found.envelopeId = newSms.envelopeId
				}
				// Data class equality against the snapshot means unchanged rows are not written.
				if (found != foundOld) {
					updatedList.add(found)
				}
			} else {
				newList.add(newSms)
			}
		}
		updateTransactions(updatedList)
		// Ids are assigned by position, so the result must hold one id per new item in the same
		// order.
		val ids = getTransactionIds(newList)
		newList.forEachIndexed { index, newSms ->
			newSms.transactionId = ids[index]
		}
	}

	fun getCurrencies(): List<Currency> {
		// Each distinct value is mapped through Currency.getCurrencyByOrder; a null result gives
		// an empty list and duplicate mappings are not removed.
		val cardNumbers = transactionDao.getDistinctCardNumbers()
		val mappedCurrencies: MutableList<Currency> = ArrayList()
		if (cardNumbers != null) {
			for (code in cardNumbers) {
				val currency = Currency.getCurrencyByOrder(code)
				mappedCurrencies.add(currency)
			}
		}
		return mappedCurrencies
	}

	fun getListWithoutAddressAsync(): Deferred<List<Transaction>> {
		return GlobalScope.async {
			transactionDao.getRecent()
		}
	}

	fun getListWithNotUsedCardsAsync(cardNumbers: List<String>): Deferred<List<Transaction>> {
		return GlobalScope.async {
			transactionDao.findByCardNumbers(cardNumbers)
		}
	}

	fun getLiveTransactions(): LiveData<List<Transaction>> {
		return transactionDao.observeAll()
	}

	fun getLiveTransactionsWithoutAddress(): LiveData<List<Transaction>> {
		return transactionDao.observeRecent()
	}

	fun getLiveTransactionsByEnvelopes(): LiveData<List<Transaction>> {
		return transactionDao.getAllLive()
	}

	// Recomputes the exchange rate of SMS transactions whose balance currency differs from the sum currency.
	fun recalculateRates(date: DateFilter, envelopes: List<Envelope>) {
		val foxTransactions = getSmsTransactions(date)
		val updatedTransactions = mutableListOf<Transaction>()
		// Only SMS transactions whose balance currency differs from the sum currency get a rate.
		foxTransactions.forEach { t ->
			if (t.balance.currency != t.sum.currency) {
				// The envelope is matched by identifier alone, and transactions with no matching
				// envelope are left untouched.
				val envelope = envelopes.find {
					it.identifier == t.envelopeId
				}
				envelope?.let {
					val lastTransaction = findTransactionBetween(
						envelope.identifier,
						envelope.accountId,
						DateFilter(start = 0L, end = t.date - 1)
					)
					// Rate is the balance change divided by the sum: previous balance 1000, this
					// balance 730 and sum 10 give 270 / 10 = 27.0. No earlier row or a zero sum
					// gives 0.0.
					val rate = if (lastTransaction == null || t.sum.amount == 0f) {
						0.0
					} else {
						val diff = abs(lastTransaction.balance.amount - t.balance.amount)
						val amountRate = diff / t.sum.amount
						AmountUtil.roundToCents(amountRate.toDouble())
					}
					// Rates are compared with AmountUtil.amountsEqual, and nothing is written when
					// no rate changed.
					if (!AmountUtil.amountsEqual(rate, t.rate)) {
						t.rate = rate
						updatedTransactions.add(t)
					}
				}
			}
		}
		if (updatedTransactions.isNotEmpty()) {
			updateTransactions(updatedTransactions)
		}
	}

	/**
	 * Writes through the DAO's insert call rather than an update call.
	 */
	fun updateTransaction(transaction: Transaction) {
		transactionDao.insert(transaction)
	}

	fun updateTransactions(transactions: List<Transaction>) {
		transactionDao.updateAll(transactions)
	}

	private fun recalculateTransaction(transaction: Transaction) {
		transaction.hidden = false
		// The unhidden row is saved before updateBalance, which reads the earlier and later rows
		// around it.
		updateTransaction(transaction)
		updateBalance(transaction)
	}

	fun searchLiveTransactions(accountId: Long, query: String): LiveData<List<Transaction>> {
		return transactionDao.findLiveByAccount(accountId, query)
	}

	companion object {

		private const val TAG = "TransactionRepository"

		fun findLatestTransaction(
			transactions: List<Transaction>,
			category: Envelope?,
			subCategories: List<Envelope>?
		): Transaction? {
			// Only sub-envelopes under the category's account count. A row matches by one of their
			// ids or by the category's account, and the newest match wins; a null subCategories
			// gives null.
			val subCategoryIds = subCategories?.filter { it.accountId == category?.accountId }
				?.map { it.identifier }
			if (subCategoryIds != null) {
				return transactions.filter {
					subCategoryIds.contains(it.envelopeId) || it.accountId == category?.accountId
				}.sortedWith(NewestFirstComparator()).firstOrNull()
			}
			return null
		}

		private class NewestFirstComparator : Comparator<Transaction> {
			/**
			 * The arguments are swapped to sort by date in descending order.
			 */
			override fun compare(a: Transaction, b: Transaction): Int = compareValues(b.date, a.date)
		}
	}
}
