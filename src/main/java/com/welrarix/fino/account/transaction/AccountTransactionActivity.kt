/*
 * Shows the transactions of one account that fall inside the current date filter, and lets the
 * user rename the account by tapping the toolbar. onCreate reads the account id from the launching
 * intent, sets up the repositories and the list, and registers four observers: account, envelopes,
 * date filter and recent transactions. Each observer stores its data in a field. updateList draws
 * only once the envelope list, the transaction list and the date range are all non-null, so
 * whichever of those arrives last triggers the first draw. Adapter callbacks archive removed
 * transactions or redraw the list, and back navigation always goes through
 * MainActivity.onNavigate.
 */
package com.welrarix.fino.account.transaction

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.adapter.TransactionListAdapter
import com.welrarix.fino.common.event.RemovedItem
import com.welrarix.fino.common.event.RemovedItemField
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.utils.TimeUtil
import com.welrarix.fino.common.view.DateFilterView
import com.welrarix.fino.common.view.EmptyView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.domain.view.BalanceView
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccountTransactionActivity : AppCompatActivity(), TransactionListAdapter.TransactionListener {

    /**
     * -1 marks a missing intent extra; onCreate stops early on it, and otherwise it selects which
     * envelopes belong to this account.
     */
    private var envelopeId: Long = -1
    private var account: Account? = null
    /**
     * Only envelopes whose accountId equals envelopeId, set by TransactionsObserver; their
     * identifiers decide which transactions updateList keeps.
     */
    private var transactions: List<Envelope>? = null
    /**
     * Recent transactions as delivered, not yet narrowed by envelope or date; updateList does that
     * narrowing on every redraw.
     */
    private var filteredTransactions: List<Transaction>? = null
    private var dateRange: DateFilter? = null

    private lateinit var transactionRepository: TransactionRepository
    private lateinit var accountRepository: AccountRepository
    private lateinit var transactionAdapter: TransactionListAdapter
    private lateinit var dateFilterRepository: DateFilterRepository
    /**
     * Held so onDestroy can dismiss the rename dialog if it is still showing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Narrows the full envelope list to this account's envelopes, redraws the list, then looks up
     * the last transaction across those envelopes to refresh the balance header.
     */
    private class TransactionsObserver(val activity: AccountTransactionActivity) : Observer<List<Envelope>> {
        override fun onChanged(it: List<Envelope>?) {
            if (it != null) {
                activity.transactions = it.filter { it.accountId == activity.envelopeId }
                activity.updateList()

                // await suspends on the main dispatcher instead of blocking it; if there is no
                // last transaction or it has no balance, the balance view keeps its old value.
                GlobalScope.launch(Dispatchers.Main) {
                    activity.transactionRepository
                        .getLastAsync(activity.transactions!!)
                        .await()?.balance
                        ?.apply {
                            activity.findViewById<BalanceView>(ViewIds.balanceView)!!
                                .updateBalance(this, null)
                        }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_transaction)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val toolbarLayout = findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)!!
        toolbarLayout.scrimAnimationDuration = 150

        envelopeId = intent.getLongExtra(EXTRA_ENVELOPE_ID, -1)
        // Returning here skips all repository and observer setup, so none of the lateinit fields
        // are initialised on this path.
        if (envelopeId == -1L) {
            Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
            onBackPressed()
            return
        }

        transactionRepository = RepositoryProvider.provideTransactionRepository(this)

        accountRepository = RepositoryProvider.provideStore(this)
        dateFilterRepository = RepositoryProvider.provideRecordStore(this)

        transactionAdapter = TransactionListAdapter(supportFragmentManager)

        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = transactionAdapter

        // Each button rebuilds a PeriodSection from the current filter's date, shifts it and
        // stores it; the list is not redrawn here but when the stored filter comes back through
        // the date filter observer.
        findViewById<DateFilterView>(ViewIds.dateFilterView)!!.setCallback(object : DateFilterView.NavigationListener {
            override fun next() {
                val dateFilter = dateRange
                val period = PeriodSection
                    .fromName(dateFilter?.date)
                period.shiftBackward()
                dateFilterRepository.updateDateFilter(period)
            }

            override fun previous() {
                val dateFilter = dateRange
                val period = PeriodSection
                    .fromName(dateFilter?.date)

                period.shiftForward()
                dateFilterRepository.updateDateFilter(period)
            }
        })

        // A tap anywhere on the toolbar opens the rename dialog.
        findViewById<Toolbar>(ViewIds.toolbar)!!.setOnClickListener(EditClickListener(this))

        // Keeps the latest account for the rename dialog; the title changes only for a non-null
        // account, while a null still clears the field so renaming is disabled.
        ViewModelProviders.of(this)
            .get(FinanceViewModel::class.java)
            .getAccount(envelopeId, accountRepository)
            ?.observe(this, object : Observer<Account> {
                override fun onChanged(it: Account?) {
                    account = it

                    if (it != null) {
                        supportActionBar?.title = it.name
                    }
                }
            })

        ViewModelProviders.of(this)
            .get(FinanceViewModel::class.java)
            .getTransactions(accountRepository)
            ?.observe(this, TransactionsObserver(this))

        // A new date range redraws with refresh set to true, unlike the data observers, which pass
        // false.
        ViewModelProviders.of(this).get(DateFilterViewModel::class.java)
            .loadDateFilter(dateFilterRepository)
            ?.observe(this, object : Observer<DateFilter> {
                override fun onChanged(dateFilter: DateFilter?) {
                    if (dateFilter != null) {
                        dateRange = dateFilter
                        findViewById<DateFilterView>(ViewIds.dateFilterView)!!.setDate(dateFilter)
                        updateList(true)
                    }
                }
            })

        ViewModelProviders.of(this).get(TransactionViewModel::class.java)
            .getRecentTransactions(transactionRepository)
            ?.observe(this, object : Observer<List<Transaction>> {
                override fun onChanged(transactions: List<Transaction>?) {
                    if (transactions != null) {
                        this@AccountTransactionActivity.filteredTransactions = transactions
                        updateList()
                    }
                }
            })
    }

    /**
     * Example: envelopes with identifiers 3 and 7, range from 1 to 31. A transaction with
     * envelopeId 7 dated 31 is kept because both bounds are inclusive. One with envelopeId 5, or
     * one dated 32, is dropped. The early returns make calls made before all three inputs exist do
     * nothing.
     */
    private fun updateList(refresh: Boolean = false) {
        val transactionList = transactions ?: return
        val filteredTransactions = filteredTransactions ?: return
        val dateFilter = dateRange ?: return

        val matchInfo = transactionList.map { it.identifier }

        val mainList = filteredTransactions.filter {
            matchInfo.contains(it.envelopeId) && !(it.date < dateFilter.start || it.date > dateFilter.end)
        }

        if (mainList.isNotEmpty()) {
            findViewById<RecyclerView>(ViewIds.recycler)!!.visibility = View.VISIBLE
            findViewById<EmptyView>(ViewIds.emptyView)!!.visibility = View.GONE

            // The reload is tagged with ACCOUNT_ID carrying this account's id, and this activity
            // is passed as the listener that receives onRemoved and onChanged.
            transactionAdapter.reload(this, RemovedItemField.ACCOUNT_ID.also {
                it.identifier = envelopeId
            }, this@AccountTransactionActivity, mainList, refresh)
        } else {
            // An empty result hides the list and shows the empty view, with a message naming the
            // searched range so the user can tell the filter caused it.
            findViewById<RecyclerView>(ViewIds.recycler)!!.visibility = View.GONE
            findViewById<EmptyView>(ViewIds.emptyView)!!.visibility = View.VISIBLE
            val description = getString(R.string.all_nothing_by_date) + "\n" +
                    TimeUtil.formatDayMonthYear(dateFilter.start) + " - " +
                    TimeUtil.formatDayMonthYear(dateFilter.end)

            findViewById<EmptyView>(ViewIds.emptyView)!!
                .setDescription(description)
        }
    }

    /**
     * Does nothing until the account observer has delivered an account; the text field is
     * prefilled with the current name and the cursor is placed at its end, or at 0 when the name
     * is null.
     */
    private class EditClickListener(val activity: AccountTransactionActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            val account = activity.account ?: return

            val view = activity.layoutInflater.inflate(R.layout.item_edit_text, null)
            val editText = view.findViewById<AppCompatEditText>(ViewIds.editText)!!
            editText.setText(account.name)
            editText.setSelection(account.name?.length ?: 0)
            val dialog = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
            dialog.setView(view)
            dialog.setPositiveButton(R.string.all_done, EditDialogClickListener(view, account, this))
            dialog.setNegativeButton(R.string.all_cancel, null)
            // Stored on the activity so onDestroy can dismiss it.
            activity.dialog = dialog.create()
            activity.dialog?.show()
        }

        private class EditDialogClickListener(
            private val view: View,
            private val account: Account,
            private val editClickListener: AccountTransactionActivity.EditClickListener
        ) : DialogInterface.OnClickListener {

            /**
             * Blank or whitespace-only input leaves the account untouched. Otherwise the held
             * Account object is changed in place and saved asynchronously. The title is set right
             * away rather than waiting for the account observer to deliver the saved row.
             */
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val accountName = view.findViewById<AppCompatEditText>(ViewIds.editText)!!.text.toString()

                if (accountName.isNotBlank()) {
                    account.name = accountName
                    editClickListener.activity.accountRepository.updateAsync(account)
                    editClickListener.activity.supportActionBar?.title = accountName
                }
            }
        }
    }

    /**
     * Replaces the default back behaviour for the system back key, the up button and the
     * missing-id path alike; start finishes its caller, so MainActivity.onNavigate decides where
     * to go.
     */
    override fun onBackPressed() {
        MainActivity.onNavigate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    /**
     * Up navigation behaves like back; any other item is also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return true
    }

    /**
     * The removed transaction is archived asynchronously. When the removal carries no annotation,
     * the adapter also receives the removed position and this account's envelopes, provided the
     * envelopes have loaded.
     */
    override fun onRemoved(removedItem: RemovedItem) {
        transactionRepository.archiveTransactionAsync(removedItem.transactionItem.getTransaction())
        transactions?.apply {
            if (removedItem.annotation == null) {
                transactionAdapter.assignEnvelopes(removedItem.position, this)
            }
        }
    }

    /**
     * The adapter reports a change, so the list is rebuilt with refresh set to true.
     */
    override fun onChanged() {
        updateList(true)
    }

    companion object {
        private const val EXTRA_ENVELOPE_ID = "EXTRA_ENVELOPE_ID"

        /**
         * Passes the id as the extra that onCreate checks and finishes the calling activity, so
         * this screen replaces it rather than stacking on top.
         */
        fun start(activity: Activity, envelope: Long) {
            val intent = Intent(activity, AccountTransactionActivity::class.java)
            intent.putExtra(EXTRA_ENVELOPE_ID, envelope)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
