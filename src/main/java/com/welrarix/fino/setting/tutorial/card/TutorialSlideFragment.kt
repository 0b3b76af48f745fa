/*
 * Lets the user pick, on a tutorial slide, which cards to turn into accounts. Once started it
 * observes account envelopes from FinanceViewModel, keeps the latest list, and reloads the cards
 * when that list arrives, when the view is created, or when a search is cancelled.
 * loadTransactions gathers the envelopes' card numbers, fetches transactions for them from the
 * repository on the main thread and hands the result to CardAdapter. When the tutorial finishes,
 * the checked transactions are saved as account labels with rotating colors.
 */
package com.welrarix.fino.setting.tutorial.card

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.card.AccountLabel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.setting.tutorial.TutorialActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TutorialSlideFragment : Fragment(), TutorialActivity.TutorialListener {
    /**
     * Latest envelopes delivered by the observer; it is null until the first delivery, and until
     * then loadTransactions does nothing.
     */
    private var accounts: List<Envelope>? = null
    private lateinit var cardAdapter: CardAdapter
    private lateinit var transactionRepository: TransactionRepository
    private lateinit var accountRepository: AccountRepository
    private var observingTransactions = false

    override fun onStart() {
        super.onStart()
        // The flag keeps one observer per fragment instance even though onStart runs each time the
        // fragment returns to the foreground. The call below uses accountRepository, which
        // onViewCreated sets before onStart runs.
        if (observingTransactions) {
            return
        }
        observingTransactions = true
        val viewModel =
            ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        viewModel.getTransactions(accountRepository)?.observe(
            this,
            Observer { accounts ->
                if (accounts != null) {
                    this.accounts = accounts
                    loadTransactions()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.slide_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardAdapter = CardAdapter(context!!)
        requireView().findViewById<RecyclerView>(ViewIds.recycler)!!.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler)!!.adapter =
            cardAdapter
        transactionRepository =
            RepositoryProvider.provideTransactionRepository(context!!)
        accountRepository = RepositoryProvider.provideStore(context!!)
        (activity as TutorialActivity).setListener(
            this
        )
        // A recreated view gets the cards of the accounts the observer already delivered.
        loadTransactions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTutorialFinished() {
        val context = context ?: return
        val maxAccounts = context.resources
            .getStringArray(R.array.color_choice_values)
        var counter = 0
        // Colors cycle through the array: with three colors and four selected cards the color
        // indices are 0, 1, 2, 0.
        for (transaction in cardAdapter.selected) {
            // The counter advances before the card-number check, so a transaction skipped for
            // lacking a number still uses up a color.
            val color = Color.parseColor(maxAccounts[counter++ % maxAccounts.size])
            val cardNumber = transaction.cardNumber ?: continue
            val accountLabelModel = AccountLabel()
            accountLabelModel.bank = transaction.bank
            accountLabelModel.cardNumber = cardNumber
            accountLabelModel.columnIndex = color
            accountLabelModel.currency = transaction.balance.currency
            accountRepository.createCardAsync(accountLabelModel)
        }
    }

    override fun onSearchCancelled() {
        loadTransactions()
    }

    private fun loadTransactions() {
        val accounts = this.accounts
        if (accounts == null) {
            return
        }
        // Launched on the main dispatcher so setItems, which triggers a redraw, runs on the UI
        // thread. accounts was copied to a local first, so a later delivery does not change the
        // list this run reads.
        GlobalScope.launch(Dispatchers.Main) {
            val cards =
                mutableListOf<String>()
            for (account in accounts) {
                val cardNumber = account.cardNumber
                if (cardNumber != null) {
                    cards.add(cardNumber)
                }
            }
            val transactions = transactionRepository.getListWithNotUsedCardsAsync(cards).await()
            cardAdapter.setItems(transactions)
        }
    }
}
