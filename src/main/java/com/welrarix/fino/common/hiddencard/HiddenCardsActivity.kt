/*
 * Lists cards fetched from the transaction repository by the existing envelopes' card numbers,
 * lets the user check some, and creates an account card for each checked one. onCreate sets up the
 * repositories and the recycler. onStart observes the envelope list through FinanceViewModel, and
 * each update stores the envelopes and refills the adapter. onDoneClick depends on that stored
 * list, so it does nothing until the first update arrives.
 */
package com.welrarix.fino.common.hiddencard

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrarix.fino.R
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.card.AccountLabel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.ParentNavigator
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.card.create.CreateCardActivity
import kotlinx.android.synthetic.main.activity_hidden_cards.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HiddenCardsActivity : AppCompatActivity() {

    private lateinit var accountRepository: AccountRepository
    private lateinit var transactionRepository: TransactionRepository
    private val adapter = CheckboxCardAdapter()
    private var cards: List<Envelope>? = null

    companion object {
        /**
         * Replaces the calling activity, which is finished right after this one is started.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, HiddenCardsActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    fun onAddCardClicked(view: View) {
        CreateCardActivity.start(this)
    }

    /**
     * Does not call super, so the default back handling is skipped in favour of parent navigation.
     */
    override fun onBackPressed() {
        ParentNavigator.navigateToParent(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hidden_cards)
        toolbar.setTitle(R.string.title_hidden_cards)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        accountRepository = RepositoryProvider.provideStore(this)

        transactionRepository = RepositoryProvider.provideTransactionRepository(this)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    fun onDoneClick(view: View) {
        cards?.let { it ->
            val colors = resources.getStringArray(R.array.color_choice_values)
            val transactions = adapter.getCheckedItems()
            // New cards continue the color sequence after the existing ones
            var cardNumber = it.size
            for (trans in transactions) {
                // The number is raised before use, so with 3 existing envelopes and 5 colors the
                // first new card takes index 4 and the next wraps to 5 % 5 = 0.
                cardNumber++
                val color = Color.parseColor(colors[cardNumber % colors.size])
                val label = AccountLabel()
                label.bank = trans.bank
                label.cardNumber = trans.cardNumber ?: ""
                label.columnIndex = color
                label.currency = trans.balance.currency
                accountRepository.createCardAsync(label)
            }
            // Leaves right after the cards are requested, through the same parent navigation as
            // back.
            onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // The ViewModel is scoped to this activity, and if getTransactions returns null nothing is
        // observed.
        val viewModel = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        viewModel.getTransactions(accountRepository)?.observe(this, CardsObserver())
    }

    inner class CardsObserver : Observer<List<Envelope>> {
        override fun onChanged(envelopes: List<Envelope>?) {
            envelopes?.let { envs ->
                this@HiddenCardsActivity.cards = envs
                // Runs on the main dispatcher, so await suspends instead of blocking and setItems
                // reaches the adapter on the UI thread.
                GlobalScope.launch(Dispatchers.Main) {
                    val cardNumbers = mutableListOf<String>()
                    // Envelopes without a card number are left out of the list sent to the
                    // repository.
                    envs.forEach { envelope ->
                        envelope.cardNumber?.let { cards ->
                            cardNumbers.add(cards)
                        }
                    }
                    val deferred = transactionRepository.getListWithNotUsedCardsAsync(cardNumbers)
                    adapter.setItems(deferred.await().toMutableList())
                }
            }
        }
    }
}
