/*
 * Shows the cards that share bank and card number with one card and lets the user link the checked
 * ones to an account. onCreate reads the envelope and account ids from the intent and sets up the
 * list. onStart registers two observers once. Each delivery stores the account or card list and
 * calls updateList, which does nothing until the account, the card list and selectedCard are all
 * known. The save menu runs saveSelectedLinks, which moves the selected card and the checked cards
 * into the account through awaited repository calls and then finishes.
 */
package com.welrarix.fino.envelope.card.edit.link

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrarix.fino.R
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.android.synthetic.main.activity_link_card.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LinkCardActivity : AppCompatActivity() {
    companion object IntentFactory {
        /**
         * Both ids must be real; onCreate treats a value of -1 as a missing extra.
         */
        fun createIntent(activity: AppCompatActivity, envelopeIdentifier: Long, accountIdentifier: Long): Intent {
            return Intent(activity, LinkCardActivity::class.java).apply {
                putExtra(EXTRA_ACCOUNT_ID, accountIdentifier)
                putExtra(EXTRA_ENVELOPE_ID, envelopeIdentifier)
            }
        }
        private const val EXTRA_ENVELOPE_ID = "EXTRA_ENVELOPE_ID"
        private const val EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID"
    }

    private val TAG: String = LinkCardActivity::class.java.simpleName

    private var envelopeId: Long = -1
    private var accountId: Long = -1
    private var cards: List<Envelope>? = null
    private var selectedCard: Envelope? = null
    private var selectedEnvelope: Account? = null
    /**
     * onStart runs each time the screen returns to the foreground, so this flag keeps the
     * observers from being added again. Stacked observers would each call updateList.
     */
    private var observersRegistered = false

    private lateinit var linkCardAdapter: CheckboxAccountAdapter
    private lateinit var accountRepository: AccountRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_card)

        toolbar.setTitle(R.string.title_link_card)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        envelopeId = intent.getLongExtra(EXTRA_ENVELOPE_ID, -1)
        // When either id is missing, the screen goes back without setting up the repository or the
        // list.
        if(envelopeId == -1L) {
            Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
            onBackPressed()
        } else {
            accountId = intent.getLongExtra(EXTRA_ACCOUNT_ID, -1)
            if(accountId == -1L) {
                Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
                onBackPressed()
            } else {
                RepositoryProvider.provideTransactionRepository(this)
                accountRepository = RepositoryProvider.provideStore(this)
                linkCardAdapter = CheckboxAccountAdapter()
                recycler.layoutManager = LinearLayoutManager(this)
                recycler.adapter = linkCardAdapter
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_save -> saveSelectedLinks()
            android.R.id.home -> onBackPressed()
        }
        // Every item counts as handled, including ones that match neither branch.
        return true
    }

    override fun onStart() {
        super.onStart()
        if (observersRegistered) return
        observersRegistered = true

        val viewModel = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        // updateList is called even for a null account; it returns early until all three values
        // are set.
        viewModel.getAccount(accountId, accountRepository)?.observe(this, Observer { envelope ->
            if(envelope != null) {
                selectedEnvelope = envelope
            }
            updateList()
        })

        viewModel.getTransactions(accountRepository)?.observe(this, Observer { cards ->
            if(cards != null) {
                // The selected card is looked up in the full list before filtering, so it need not
                // be of type CARD.
                selectedCard = cards.first { card -> card.getIdentifier() == envelopeId }
                this.cards = cards.filter { it.getEnvelopeType() == PaymentMethod.CARD }
                updateList()
            }
        })
    }

    /**
     * Links [selectedCard] and the cards checked in [CheckboxAccountAdapter] to [selectedEnvelope].
     *
     * @see CheckboxAccountAdapter
     */
    private fun saveSelectedLinks() {
        // Nothing to save until the observers have delivered the cards and the account.
        val cards = this.cards ?: return
        val selectedEnvelope = this.selectedEnvelope ?: return
        val selectedCard = this.selectedCard ?: return

        GlobalScope.launch(Dispatchers.Main) {
            // The checked items are copied, and the selected card is put at index 0. The list is
            // therefore never empty, and a size of 1 means no other card was checked.
            val selectedCards = ArrayList(linkCardAdapter.getCheckedItems())
            selectedCards.add(0, selectedCard)

            linkCardAdapter.getItems().forEach { item ->
                // Item is still checked.
                if(selectedCards.contains(item)) {
                    // Only when at least one other card was checked.
                    if(selectedCards.size > 1) {
                        // Give the account a default name.
                        if(selectedEnvelope.name.isNullOrBlank()) {
                            selectedEnvelope.name = getString(R.string.text_family_account)
                        }

                        // Only an item whose account holds more than one card in cards goes
                        // through linkToAnotherAccountAsync. For example, if account 7 holds cards
                        // A and B, item A does.
                        val processingCards = cards.filter { card -> card.accountId == item.accountId }
                        if (processingCards.size > 1) {
                            accountRepository.linkToAnotherAccountAsync(item).await()
                        }
                        // The list holds the adapter's instance at that position afterwards; index
                        // 0 keeps selectedCard.
                        val idx = selectedCards.indexOf(item)
                        if (idx > 0) {
                            selectedCards[idx] = item
                        }
                    }

                } else {
                    // Item was unchecked.
                    val processingCards = cards.filter { card -> card.accountId == item.accountId }
                    if (processingCards.size > 1) {
                        accountRepository.linkToAnotherAccountAsync(item).await()
                    }
                }
            }

            // With no other card chosen, the account's name is cleared.
            if(selectedCards.size == 1) {
                selectedEnvelope.name = null
            }

            // Save the account.
            accountRepository.updateAsync(selectedEnvelope).await()

            /**
             * Move every selected card to the selected account. A card's old account is deleted
             * when this card is the only one it holds.
             */
            selectedCards.forEach { item ->
                val processingCards = cards
                    .filter {
                        // The snapshot in cards is used, not the moves made so far. A card alone
                        // in account 3 gives size 1, so account 3 is deleted before the card
                        // moves. A card already in the target account matches nothing, so nothing
                        // is deleted.
                        it.accountId == item.accountId && it.accountId != selectedEnvelope.id
                    }

                if(processingCards.size == 1) {
                    accountRepository.deleteAccountAsync(item.accountId).await()
                }

                // Move the card to the selected account.
                item.accountId = selectedEnvelope.id
                // Each update is awaited before the next card, so the moves run one at a time in
                // list order.
                accountRepository.updateAsync(item).await()
            }

            // An account holding a single card keeps no name.
            val accounts = accountRepository.getEnvelopesByAccountIdAsync(selectedEnvelope.id).await()
            // The count is read back from the repository after the moves, not from cards.
            if(accounts.size == 1) {
                selectedEnvelope.name = null
                accountRepository.updateAsync(selectedEnvelope).await()
            }
            // Runs only after every awaited call above has completed.
            finish()
        }
    }

    /**
     * Fills the adapter with the cards that share bank and card number with [selectedCard].
     * Called whenever the account or the card list is observed.
     */
    private fun updateList() {
        // The two observers can deliver in either order, so all three values must be present
        // before the list is built.
        val selectedCard = this.selectedCard ?: return
        selectedEnvelope ?: return
        val cards = this.cards ?: return

        GlobalScope.launch(Dispatchers.Main) {
            Log.i(TAG, "updateList: $selectedCard, \n $cards")

            // Candidates are the other cards with the same bank and card number as the selected
            // card.
            cards
                .filter { card ->
                    (card != selectedCard) &&
                            card.bank == selectedCard.bank &&
                            card.cardNumber == selectedCard.cardNumber
                }.let { records ->

                    // Cards already linked to the account of [selectedCard] start checked.
                    val checkedCards = records
                        .filter { card ->
                            card.accountId == selectedCard.accountId
                        }

                    // A candidate is shown if it is the only candidate in its account, or if it
                    // sits in the selected card's account. For example, with X and Y in account 4,
                    // Z in account 5 and the selected card in account 2, only Z is shown.
                    records
                        .filter { card ->
                            records.count { it.accountId == card.accountId } == 1 ||
                                    card.accountId == selectedCard.accountId
                        }.let { items ->
                            linkCardAdapter.setItems(items)
                            // Every card in checkedCards passes the second condition above, so
                            // each checked card is also in the list.
                            linkCardAdapter.setCheckedItems(checkedCards)
                            linkCardAdapter.notifyDataSetChanged()
                        }
                }
        }
    }
}
