/*
 * Shows one envelope's transactions for the chosen date range, with its balance and menu actions
 * to chart, edit or delete it. Three LiveData observers (envelopes, date filter, recent
 * transactions) each store their latest result in a field and call refreshEnvelope.
 * refreshEnvelope does nothing until selectedEnvelope, transactions and dateRange are all set, so
 * the order in which the observers fire does not matter. The balance view's callback turns a
 * balance the user enters into a manual transaction for the difference. Navigation is one-way:
 * start finishes the caller, and onBackPressed always opens MainActivity.
 */
package com.welrarix.fino.envelope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.LockScreenActivity
import com.welrarix.fino.common.adapter.TransactionListAdapter
import com.welrarix.fino.common.datefilter.DateFilterActivity
import com.welrarix.fino.common.event.RemovedItem
import com.welrarix.fino.common.event.RemovedItemField
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.utils.TimeUtil
import com.welrarix.fino.common.view.DateFilterView
import com.welrarix.fino.common.view.EmptyView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.card.edit.EditCardActivity
import com.welrarix.fino.envelope.charts.ChartActivity
import com.welrarix.fino.envelope.domain.view.BalanceView
import com.welrarix.fino.envelope.wallet.EditWalletActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class EnvelopeActivity : LockScreenActivity(), TransactionListAdapter.TransactionListener {

    companion object {
        /**
         * Puts the id under "EXTRA_ENVELOPE_ID", the key onCreate reads back, then finishes the
         * calling activity.
         */
        fun start(activity: Activity, envelopeId: Long) {
            val intent = Intent(activity, EnvelopeActivity::class.java)
            intent.putExtra("EXTRA_ENVELOPE_ID", envelopeId)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * -1 marks a missing extra; onCreate checks for it before using the id.
     */
    private var envelopeId: Long = -1

    private lateinit var accountRepository: AccountRepository
    private lateinit var dateRepository: DateFilterRepository
    private lateinit var transactionRepository: TransactionRepository

    private var adapter: TransactionListAdapter? = null
    /**
     * Holds every envelope from the observer, not just the selected one, because
     * findLatestTransaction takes the whole list.
     */
    private var envelopes: List<Envelope>? = null
    private var selectedEnvelope: Envelope? = null

    private var transactions: List<Transaction>? = null

    private var dateRange: DateFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_envelope)
        envelopeId = intent.getLongExtra("EXTRA_ENVELOPE_ID", -1)

        // Without an envelope id the screen has nothing to show, so it leaves before any views or
        // repositories are set up.
        if (envelopeId == -1L) {
            onBackPressed()
            return
        }

        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val toolbarLayout: CollapsingToolbarLayout = findViewById(ViewIds.collapsingToolbar)!!
        toolbarLayout.scrimAnimationDuration = 150

        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        dateRepository = RepositoryProvider.provideRecordStore(this)
        accountRepository = RepositoryProvider.provideStore(this)

        val fragmentManager = supportFragmentManager
        adapter = TransactionListAdapter(fragmentManager)

        findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView)!!.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = adapter
        findViewById<DateFilterView>(ViewIds.dateFilterView)!!.setOnClickListener {
            DateFilterActivity.start(this)
        }
        findViewById<DateFilterView>(ViewIds.dateFilterView)!!.setCallback(object : DateFilterView.NavigationListener {
            // Each arrow builds a PeriodSection from the current filter's date, shifts it one step
            // and saves it through the repository with DateRange.PREVIOUS_DAY and false.
            override fun next() {
                val sec = PeriodSection.fromName(dateRange?.date)
                sec.shiftBackward()
                dateRepository.updateDateFilter(sec, DateRange.PREVIOUS_DAY, false)
            }

            override fun previous() {
                val sec = PeriodSection.fromName(dateRange?.date)
                sec.shiftForward()
                dateRepository.updateDateFilter(sec, DateRange.PREVIOUS_DAY, false)
            }
        })
        ViewModelProviders.of(this).get(FinanceViewModel::class.java).getTransactions(accountRepository)?.observe(
            this, Observer { result ->
                if (result != null) {
                    envelopes = result
                    // If no envelope matches envelopeId, selectedEnvelope becomes null and
                    // refreshEnvelope returns early.
                    selectedEnvelope = result.firstOrNull { it.identifier == envelopeId }
                }
                refreshEnvelope(true)
            }
        )
        ViewModelProviders.of(this).get(DateFilterViewModel::class.java).loadDateFilter(dateRepository)?.observe(
            this, Observer { result ->
                if (result != null) {
                    dateRange = result
                }
                // The filter view is updated before the refresh so the shown range matches the
                // list that is filtered by it.
                findViewById<DateFilterView>(ViewIds.dateFilterView)!!.setDate(dateRange!!)
                refreshEnvelope(true)
            }
        )

        ViewModelProviders.of(this).get(TransactionViewModel::class.java)
            .getRecentTransactions(transactionRepository)?.observe(
            this, Observer { result ->
                if (result != null) {
                    transactions = result
                }
                // Uses the default refreshUI = false, unlike the envelope and date-filter
                // observers, which pass true.
                refreshEnvelope()
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_envelop_transactions, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.menu_chart -> {
                // Opens the chart for the id received in the intent, not for selectedEnvelope.
                ChartActivity.start(this, envelopeId)
            }

            R.id.menu_delete -> {
                val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                builder.setTitle(R.string.envelope_delete)
                builder.setNegativeButton(R.string.all_cancel, null)
                // Deletion first removes the envelope's transactions and then the envelope itself,
                // both as async calls. The screen is left even when selectedEnvelope is still
                // null.
                builder.setPositiveButton(R.string.all_delete) { _, _ ->
                    if (selectedEnvelope != null) {
                        transactionRepository.removeEnvelopeAsync(selectedEnvelope!!)
                        accountRepository.deleteAsync(selectedEnvelope!!)
                    }
                    onBackPressed()
                }
                builder.show()
            }

            R.id.menu_edit -> {
                // The edit screen is picked by payment method. Any other envelope type makes the
                // edit item do nothing.
                if (selectedEnvelope?.envelopeType == PaymentMethod.CARD) {
                    selectedEnvelope?.apply {
                        EditCardActivity.factory.startAndFinish(this@EnvelopeActivity, this)
                    }
                } else if (selectedEnvelope?.envelopeType == PaymentMethod.WALLET) {
                    EditWalletActivity.start(this@EnvelopeActivity, envelopeId)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The envelope is fetched again on each start. If it no longer exists, for example after a
        // delete, the screen is left; otherwise its display name becomes the toolbar title.
        GlobalScope.launch(Dispatchers.Main) {
            val envelope = accountRepository.getEnvelopeAsync(envelopeId).await()
            if (envelope == null) {
                onBackPressed()
                return@launch
            }

            findViewById<Toolbar>(ViewIds.toolbar)!!.title = envelope.displayName
        }
    }

    /**
     * refreshUI is passed through to adapter.reload. The three elvis returns make this a no-op
     * until every observer has delivered data.
     */
    private fun refreshEnvelope(refreshUI: Boolean = false) {
        val envelope = selectedEnvelope ?: return
        val transactions = transactions ?: return
        val dateRange = dateRange ?: return

        // The latest transaction for this envelope carries its current balance; with no such
        // transaction the balance view is not updated at all.
        val balance = TransactionRepository.findLatestTransaction(transactions, envelope, envelopes)

        if (balance != null) {
            findViewById<BalanceView>(ViewIds.balanceView)!!.updateBalance(balance.balance, envelope) { sum, text ->
                // the difference to the entered balance is stored as a manual transaction
                val currency = TransactionRepository.findLatestTransaction(transactions, envelope, envelopes)?.balance
                if (currency != null) {
                    val cur = currency.currency
                    // An UNKNOWN currency skips the correction, since the new Money values reuse
                    // the latest balance's currency.
                    if (cur != Currency.UNKNOWN) {
                        // Worked example: latest amount 100 and entered sum 80 give change -20, so
                        // the trend is DOWN, the amount is Money(20, cur) and the resulting
                        // balance is Money(80, cur). An entered 130 gives UP with amount 30.
                        val change = sum - currency.amount
                        val type = if (change < 0) Trend.DOWN else Trend.UP
                        val count = abs(change)
                        // Stamped with the current time, the user's text and this envelope's id,
                        // with MessageSource.MANUAL as its source.
                        val t = Transaction(0, MessageSource.MANUAL, type, Money(count, cur), Money(sum, cur), null, false, System.currentTimeMillis(), null, text, envelopeId)
                        transactionRepository.createAsync(t)
                    }
                }
            }
        }

        // Both range ends are inclusive: a transaction dated exactly at dateRange.start or
        // dateRange.end is kept.
        val items = transactions.filter {
            it.envelopeId == envelope.identifier &&
                    it.date >= dateRange.start &&
                    it.date <= dateRange.end
        }

        if (items.isNotEmpty()) {
            findViewById<RecyclerView>(ViewIds.recyclerView)!!.visibility = View.VISIBLE
            findViewById<EmptyView>(ViewIds.emptyView)!!.visibility = View.GONE

            // Sets identifier on the RemovedItemField.ENVELOPE_ID entry to this envelope's id,
            // then passes it with the filtered items to the adapter.
            adapter?.reload(this, RemovedItemField.ENVELOPE_ID.apply { this.identifier = envelopeId }, this, items, refreshUI)

        } else {
            findViewById<RecyclerView>(ViewIds.recyclerView)!!.visibility = View.GONE
            findViewById<EmptyView>(ViewIds.emptyView)!!.apply {
                visibility = View.VISIBLE
                // The empty state names the range that produced no items, for example "<start> -
                // <end>" formatted as day, month and year.
                val dateRangeText = TimeUtil.formatDayMonthYear(dateRange.start) + " - " + TimeUtil.formatDayMonthYear(dateRange.end)
                setDescription(getString(R.string.all_nothing_by_date) + "\n" + dateRangeText)
            }
        }
    }

    override fun onRemoved(removedItem: RemovedItem) {
        // A removed row is archived through the repository. It is not deleted.
        val result = removedItem.transactionItem.getTransaction()
        transactionRepository.archiveTransactionAsync(result)
        // When the removal has no annotation, the adapter's assignEnvelopes is called with the
        // row's position and a list holding only this envelope.
        if (selectedEnvelope != null && removedItem.annotation == null) {
            adapter?.assignEnvelopes(removedItem.position, listOf(selectedEnvelope!!))
        }
    }

    override fun onChanged() {
        // Adapter changes trigger a full refresh with refreshUI set, so the balance and list are
        // rebuilt from the stored fields.
        refreshEnvelope(true)
    }

    override fun onBackPressed() {
        // Back always opens MainActivity. The delete action, the home button and the
        // missing-envelope checks in onCreate and onStart all rely on this override.
        MainActivity.start(this)
    }
}
