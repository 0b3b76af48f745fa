/*
 * Shows the user's accounts grouped with their envelopes, built from three LiveData sources that
 * onStart registers only once. Account and envelope lists are cached in fields as they arrive, and
 * each update calls rebuildAccountItems, which regroups them into AccountItem rows for the
 * AccountAdapter created in onCreate. Tapping an envelope opens the card editor. The hidden-cards
 * menu action runs a coroutine that asks the repository about unused card numbers before choosing
 * which screen to open. That coroutine is kept in hiddenCardsJob so it can be cancelled on a
 * repeat tap or when the activity is destroyed.
 */
package com.welrarix.fino.account.envelope

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.hiddencard.HiddenCardsActivity
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.di.ParentNavigator
import com.welrarix.fino.envelope.card.create.CreateCardActivity
import com.welrarix.fino.envelope.card.edit.EditCardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountActivity : AppCompatActivity() {

    private var adapter: AccountAdapter? = null

    /**
     * Last non-null lists delivered by the observers; both stay null until their first delivery,
     * and rebuildAccountItems does nothing until both are set.
     */
    private var accounts: List<Account>? = null
    private var envelopes: List<Envelope>? = null

    private lateinit var accountRepository: AccountRepository
    private lateinit var transactionRepository: TransactionRepository

    private var hiddenCardsJob: Job? = null
    private var observersRegistered = false

    /**
     * Locks on the activity instance, so two rebuilds cannot interleave while assigning
     * adapter.accountItems.
     */
    @Synchronized
    private fun rebuildAccountItems() {
        val accountList = accounts ?: return
        val envelopeList = envelopes ?: return

        val cardsTransactions = mutableListOf<Envelope>()
        val result = mutableListOf<AccountAdapter.AccountItem>()
        // filter envelopes by accounts
        for (account in accountList) {
            // Envelopes whose accountId matches no account never reach any row.
            val items = envelopeList.filter { envelope -> envelope.accountId == account.id }
            // An account with no envelopes is skipped.
            if (items.isEmpty()) continue

            // Accounts with two or more envelopes get a row of their own. A lone envelope is
            // folded into the shared card row only if it is a CARD, otherwise it is dropped.
            // Example: A with 2 envelopes, B with 1 card and C with 1 non-card envelope give the
            // rows [card row holding B's card, A].
            if (items.size > 1) {
                result.add(AccountAdapter.AccountItem(account, items))
            } else {
                if (items[0].envelopeType == PaymentMethod.CARD) {
                    cardsTransactions.addAll(items)
                }
            }
        }
        // transform result
        val tmpResult = mutableListOf<AccountAdapter.AccountItem>()
        // The card row has a null account and always comes first, even when no card was collected.
        tmpResult.add(AccountAdapter.AccountItem(envelopes = cardsTransactions))
        tmpResult.addAll(result)

        adapter?.accountItems = tmpResult
    }

    /**
     * Back always goes to the main screen rather than just finishing this one.
     */
    override fun onBackPressed() {
        MainActivity.navigateToMain(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        findViewById<Toolbar>(ViewIds.toolbar)!!.title = getString(R.string.title_toolbar_bank_account)
        setSupportActionBar(findViewById(ViewIds.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        accountRepository = RepositoryProvider.provideStore(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)

        // Each envelope tap builds an edit intent from EditCardActivity.factory for that envelope
        // and passes it to ParentNavigator.
        adapter = AccountAdapter { model ->

            ParentNavigator.startWithParentFinished(
                EditCardActivity.factory.createIntent(this, model), this, true
            )
        }
        findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = adapter
        findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_account, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_hidden) {
            // Cancelling the previous lookup keeps two quick taps from both launching a screen.
            hiddenCardsJob?.cancel()
            hiddenCardsJob = GlobalScope.launch(Dispatchers.Main) {
                // Null card numbers are dropped. If no envelope has one, or envelopes has not
                // arrived yet, the repository is skipped and the result is empty, so the create
                // screen opens.
                val result = envelopes?.mapNotNull { it.cardNumber }?.takeIf { it.isNotEmpty() }?.let { numbers ->
                    transactionRepository.getListWithNotUsedCardsAsync(numbers).await()
                } ?: emptyList()

                // Any unused card found sends the user to the hidden cards list; otherwise they go
                // straight to card creation.
                if (result.isNotEmpty()) {
                    ParentNavigator.startWithParent(
                        Intent(
                            this@AccountActivity,
                            HiddenCardsActivity::class.java
                        ), this@AccountActivity, true
                    )
                } else {
                    ParentNavigator.startWithParent(
                        Intent(
                            this@AccountActivity,
                            CreateCardActivity::class.java
                        ), this@AccountActivity, true
                    )
                }
            }
        }
        // Returns true for every item, so all menu selections count as handled.
        return true
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible; without this flag every return
        // would add another set of observers.
        if (observersRegistered) return
        observersRegistered = true

        val accountViewModel = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        accountViewModel.getAccounts(accountRepository)?.observe(this, Observer { items ->
            if (items != null) {
                accounts = items
            }
            rebuildAccountItems()
        })
        accountViewModel.getTransactions(accountRepository)?.observe(this, Observer { items ->
            if (items != null) {
                envelopes = items
            }
            rebuildAccountItems()
        })
        var transactionsViewModel = ViewModelProviders.of(this).get(TransactionViewModel::class.java)
        // This data is not stored; a non-null update only reruns the grouping on the cached lists.
        transactionsViewModel.getRecentTransactions(transactionRepository)
            ?.observe(this, Observer { items ->
                if (items != null) {
                    rebuildAccountItems()
                }
            })
    }

    override fun onDestroy() {
        // GlobalScope is not tied to this activity, so the pending lookup is cancelled here to
        // keep it from starting a screen after destruction.
        hiddenCardsJob?.cancel()
        super.onDestroy()
    }

}
