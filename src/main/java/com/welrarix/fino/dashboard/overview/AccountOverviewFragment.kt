/*
 * Drives the finance dashboard screen. View-model observers feed accounts, envelopes and recent
 * transactions into an AccountView. The floating action menu opens income and transfer dialogs,
 * which write manual transactions and envelope updates through the two repositories. AccountView
 * callbacks either open other activities or show a new-account chooser handled by
 * NewCardClickListener and NewWalletClickListener. onViewCreated must assign the repositories
 * before onResume uses them. The envelope list cached by the observer is shared with the dialogs
 * and with the card listener.
 */
package com.welrarix.fino.dashboard.overview

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.account.transaction.AccountTransactionActivity
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.dashboard.finance.domain.account.AccountView
import com.welrarix.fino.dashboard.finance.domain.fab.FloatingActionMenu
import com.welrarix.fino.dashboard.account.AccountItem
import com.welrarix.fino.dashboard.finance.domain.income.IncomeDialog
import com.welrarix.fino.dashboard.envelope.spinner.TransferDialog
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.PermissionHelper
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.EnvelopeActivity
import com.welrarix.fino.sms.SmsScanTask

class AccountOverviewFragment : Fragment(), AccountView.AccountListener, MainActivity.PermissionListener {
    private var incomeDialog: IncomeDialog? = null
    private var transferDialog: TransferDialog? = null
    /**
     * Set once and never reset in onDestroyView, so the SMS permission prompt appears at most once
     * per fragment instance, even across view recreation.
     */
    private var smsPermissionRequested = false
    /**
     * Stops each onResume from adding duplicate observers; onDestroyView clears it so a recreated
     * view gets new observers.
     */
    private var observersAdded = false
    /**
     * Stays null until the first non-null emission arrives; until then the income and transfer
     * buttons do nothing, and NewCardClickListener treats it as having no cards.
     */
    internal var envelopes: List<Envelope>? = null
    /**
     * Both repositories are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException. NewCardClickListener reads transactionRepository
     * directly.
     */
    internal lateinit var transactionRepository: TransactionRepository
    internal lateinit var accountRepository: AccountRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_finance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The main button toggles the menu, checking its current expanded state on each click.
        requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!
            .setMainFabClickListener {
                if (requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!.isExpanded) {
                    requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!.collapse()
                } else {
                    requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!.expand()
                }
            }

        requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!
            .setIncomeFabClickListener {
                showIncomeDialog()
            }

        requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!
            .setTransferFabClickListener {
                showTransferDialog()
            }

        requireView().findViewById<NestedScrollView>(ViewIds.scrollView)!!
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                with(requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!) {
                    // A positive difference means the content moved down. For example, scrollY 300
                    // against oldScrollY 250 gives 50, which collapses the menu at once, while
                    // zero or negative values show the main button again.
                    if (scrollY - oldScrollY > 0) collapseImmediately() else showMainFab()
                }
            })

        // These are set here because onViewCreated runs before onResume, which builds observers
        // from both repositories.
        transactionRepository = RepositoryProvider
            .provideTransactionRepository(context!!)
        accountRepository = RepositoryProvider.provideStore(context!!)

        requireView().findViewById<AccountView>(ViewIds.accountView)!!
            .setListener(this)

        (activity as MainActivity).setPermissionListener(this)
    }

    override fun onResume() {
        super.onResume()

        // With SMS permission the scan runs on the shared thread pool, off the main thread.
        // Otherwise permission is requested once per fragment instance, and onPermissionGranted
        // starts the same scan later.
        if (PermissionHelper.hasSmsPermission(context)) {
            context?.let { SmsScanTask(it, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) }
        } else if (!smsPermissionRequested) {
            smsPermissionRequested = true
            PermissionHelper.requestSmsPermission(activity, 76)
        }

        // The SMS block above runs on every resume, while everything below runs only once per
        // view.
        if (observersAdded) return
        observersAdded = true
        // Observers are tied to this view's lifecycle, and null emissions are skipped so the
        // view keeps its last list. The envelope list is also cached for the income and transfer
        // dialogs.
        ViewModelProviders.of(this)
            .get(FinanceViewModel::class.java)
            .getTransactions(accountRepository)
            ?.observe(viewLifecycleOwner, Observer<List<Envelope>> {
                if (it != null) {
                    envelopes = it
                    requireView().findViewById<AccountView>(ViewIds.accountView)!!.setEnvelopes(it)
                }
            })
        ViewModelProviders.of(this)
            .get(TransactionViewModel::class.java)
            .getRecentTransactions(transactionRepository)
            ?.observe(viewLifecycleOwner, Observer<List<Transaction>> {
                if (it != null) {
                    requireView().findViewById<AccountView>(ViewIds.accountView)!!.setTransactions(it)
                }
            })
        ViewModelProviders.of(this)
            .get(FinanceViewModel::class.java)
            .getAccounts(accountRepository)
            ?.observe(viewLifecycleOwner, Observer<List<Account>> {
                if (it != null) {
                    requireView().findViewById<AccountView>(ViewIds.accountView)!!.setAccounts(it)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        observersAdded = false
        incomeDialog?.dismiss()
        transferDialog?.dismiss()
    }

    private fun showIncomeDialog() {
        // The dialog only opens after the envelope list has loaded.
        envelopes?.let { envelopes ->
            requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!.collapse()
            // Dismissing any earlier dialog before replacing the reference keeps at most one
            // income dialog tracked and dismissable in onDestroyView.
            incomeDialog?.dismiss()
            // The recorded balance is the envelope balance after the income. For example, balance
            // 100 plus sum 25 stores 125. The envelope is then mutated in place to take the sum's
            // currency and saved.
            incomeDialog = IncomeDialog.newInstance { income ->
                val transaction = Transaction(
                    0L, MessageSource.MANUAL, Trend.UP, income.sum,
                    income.toEnvelope.balance.plus(income.sum), null, false,
                    System.currentTimeMillis(), null, income.details,
                    income.toEnvelope.envelope.id, -1L, -1L, false, null, null, 0.0, null, false, BankName.ANY)

                transactionRepository.createAsync(transaction)
                accountRepository.updateAsync(income.toEnvelope.envelope.apply { currency = income.sum.currency })
            }
            // fragmentManager is null once detached, and in that case nothing is shown.
            fragmentManager?.let { incomeDialog?.show(it, "incomeDialog") }
        }
    }

    private fun showTransferDialog() {
        // Like the income dialog, this needs the envelope list to be loaded.
        envelopes?.let { envelopes ->
            requireView().findViewById<FloatingActionMenu>(ViewIds.fab)!!.collapse()
            transferDialog?.dismiss()
            // A transfer is written as two manual transactions. DOWN is recorded on the source
            // with its balance minus the sum, and UP on the destination with its balance plus the
            // sum. For example, source 200, destination 50 and sum 30 give 170 and 80. Each
            // description names the other envelope.
            transferDialog = TransferDialog
                .create { transfer ->
                    val outcome = Transaction(
                        0L, MessageSource.MANUAL, Trend.DOWN, transfer.sum,
                        transfer.fromEnvelope.balance.minus(transfer.sum), null, false,
                        System.currentTimeMillis(), null,
                        getString(
                            R.string.dialog_transfer_to_desc,
                            transfer.toEnvelope.envelope.displayName
                        ),
                        transfer.fromEnvelope.envelope.id, -1L, -1L, false, null, null, 0.0, null, false, BankName.ANY)

                    val income = Transaction(
                        0L, MessageSource.MANUAL, Trend.UP, transfer.sum,
                        transfer.toEnvelope.balance.plus(transfer.sum), null, false,
                        System.currentTimeMillis(), null,
                        getString(
                            R.string.dialog_transfer_from_desc,
                            transfer.fromEnvelope.envelope.displayName
                        ),
                        transfer.toEnvelope.envelope.id, -1L, -1L, false, null, null, 0.0, null, false, BankName.ANY)

                    transactionRepository.createAsync(outcome)
                    transactionRepository.createAsync(income)
                    // Only the destination envelope is saved here, with its currency set from the
                    // transfer sum.
                    accountRepository.updateAsync(transfer.toEnvelope.envelope.apply {
                        currency = transfer.sum.currency
                    })
                }
            fragmentManager?.let { transferDialog?.show(it, "transferDialog") }
        }
    }

    override fun onTransactionsOpened(envelopeId: Long) {
        // Both navigation callbacks do nothing when the fragment is no longer attached to an
        // activity.
        activity?.let { EnvelopeActivity.start(it, envelopeId) }
    }

    override fun onAccountSelected(envelopeId: Long) {
        activity?.let { AccountTransactionActivity.start(it, envelopeId) }
    }

    override fun onAddAccountRequested() {
        context?.let {
            val view = View.inflate(it, R.layout.dialog_new_envelop, null)

            val builder = AlertDialog.Builder(it, R.style.AlertDialogCustom)
            builder.setTitle(R.string.all_create_new)
            builder.setView(view)
            builder.setNegativeButton(R.string.all_cancel, null)

            // show() returns the dialog so the option listeners can dismiss it; the listeners are
            // attached after it is shown.
            val dialog = builder.show()
            with(view) {
                // The fragment is passed in so the card listener can read its cached envelopes and
                // repository.
                findViewById<View>(R.id.card)!!.setOnClickListener(NewCardClickListener(dialog, this@AccountOverviewFragment))
                findViewById<View>(R.id.wallet)!!.setOnClickListener(NewWalletClickListener(dialog, this@AccountOverviewFragment))
            }
        }
    }

    override fun onAccountsChanged(accountItems: List<AccountItem>) {
        // Persists the order of the account items reported by AccountView.
        accountRepository.updatePositionsAsync(accountItems)
    }

    override fun onPermissionGranted() {
        // Starts the same off-main-thread scan that onResume starts when the permission already
        // exists.
        context?.let { SmsScanTask(it, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) }
    }
}
