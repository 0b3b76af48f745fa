/*
 * Collects the details of a new card into a draft AccountLabel and saves it once it passes
 * validation. onStart loads the bank list in a coroutine, putting banks that appear in the
 * transaction repository's distinct-bank list first, and wires that list into the bank dropdown.
 * In parallel it observes the existing cards through FinanceViewModel for the duplicate check. The
 * done menu item runs saveCard, which hands the draft to the repository and returns to the parent
 * screen only if every check passes. Back asks for confirmation once anything has been entered.
 */
package com.welrarix.fino.envelope.card.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.R
import com.welrarix.fino.bank.BankRegistry
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.card.AccountLabel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.ParentNavigator
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.domain.colorpicker.ColorPalette
import com.welrarix.fino.envelope.domain.colorpicker.ColorSwatchView
import kotlinx.android.synthetic.main.activity_new_card.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Random

class CreateCardActivity : AppCompatActivity() {

    /**
     * Kept so onDestroy can dismiss a discard dialog that is still showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Handle to the bank-loading coroutine, cancelled in onDestroy.
     */
    private var banksJob: Job? = null
    private lateinit var accountRepository: AccountRepository
    private lateinit var transactionRepository: TransactionRepository

    /**
     * The one draft that every input writes into; saveCard passes this same object to the
     * repository.
     */
    private val cardDraft = AccountLabel()
    /**
     * Stays null until the observer delivers a list, and while it is null the duplicate check
     * finds no match.
     */
    private var cards: List<Envelope>? = null

    /**
     * Banks in the order offered by the bank picker
     */
    private var sortedBanks: List<BankName> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_card)

        toolbar.setTitle(R.string.all_add)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        colorViewParent.setOnClickListener {
            // The colour is kept in columnIndex, and the current one is passed in as the picker's
            // initial selection.
            ColorPalette.newInstance(this, cardDraft.columnIndex,
                    ColorSwatchView.OnColorSelectedListener { color ->
                        cardDraft.columnIndex = color
                        colorView.setBackgroundColor(color)
                    }
            )
                    .show(fragmentManager, "colorPicker")
        }
        // Both repositories must be assigned here, because onStart and the bank coroutine read
        // them.
        accountRepository = RepositoryProvider.provideStore(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        // Gives the draft a starting colour that the picker can replace.
        pickRandomColor()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        banksJob?.cancel()
        if (alertDialog != null) {
            alertDialog!!.dismiss()
        }
    }

    /**
     * Returns true for every item, including ids it does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.menu_done) {
            saveCard()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs on the main dispatcher so views are set on the UI thread while the await suspends.
        // onStart repeats on every return to the foreground, which rebuilds the list.
        banksJob = GlobalScope.launch(Dispatchers.Main) {
            sortedBanks = getSortedBanksByParsed()

            // Filled by index in the same order as sortedBanks, so position i in both arrays
            // refers to the same bank.
            val bankNames: Array<String?> = arrayOfNulls(sortedBanks.size)
            run {
                var index = 0
                for (bankName in sortedBanks) {
                    bankNames[index] = getString(bankName.nameRes)
                    index++
                }
            }

            val bankAdapter: ArrayAdapter<String?> = ArrayAdapter(this@CreateCardActivity, R.layout.item_textview, bankNames)
            bankView.setAdapter(bankAdapter)
            // Any touch opens the full list, and returning false lets the view handle the touch as
            // usual.
            bankView.setOnTouchListener { v, event ->
                bankView.showDropDown()
                false
            }
            // The chosen label is looked up in bankNames, so bankNames must be built in exactly the
            // same order as sortedBanks.
            bankView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val index = bankNames.indexOf(bankAdapter.getItem(position))
                cardDraft.bank = sortedBanks[index]
            }

        }

        // Keeps cards current so that saveCard checks against the latest stored list.
        ViewModelProviders.of(this)[FinanceViewModel::class.java]
                .getTransactions(accountRepository)
                ?.observe(this, Observer { value ->
                    if (value != null) {
                        cards = value
                    }
                })
    }

    private fun navigateBack() {
        ParentNavigator.navigateToParent(this)
    }

    /**
     * Checks run one after another rather than stopping at the first failure, so several fields
     * can show errors at once. The card number is checked only after a bank is chosen, because
     * both the format check and the duplicate check need it.
     */
    private fun saveCard() {
        var isValid = true

        if (!cardDraft.hasBank()) {
            bankInputLayout.error = getString(R.string.activity_new_card_bank)
            isValid = false
        } else {
            val number = cardNumberEditText.text.toString()
            // A duplicate is an existing card with the same bank and the same entered number.
            val existing = cards?.firstOrNull { it.bank == cardDraft.bank && it.cardNumber == number }

            if (!BankRegistry.instance.isValidCardNumber(number, cardDraft.bank)) {
                cardNumberInputLayout.error = getString(R.string.activity_new_card_digits)
                isValid = false
            } else if (existing == null) {
                cardDraft.cardNumber = number
            } else {
                cardNumberInputLayout.error = getString(R.string.activity_new_card_exist_error)
                isValid = false
            }
        }

        val overdraft = overdraftEditText.text.toString()

        // A blank overdraft leaves the draft's current value unchanged. "500" becomes 500, while
        // "5.0" or "abc" raises NumberFormatException and marks the form invalid.
        if (overdraft.isNotBlank()) {
            try {
                cardDraft.overdraft = overdraft.toInt()
            } catch (nfe: NumberFormatException) {
                overdraftInputLayout.error = getString(R.string.text_wrong_number)
                isValid = false
            }
        }

        // The visibility flag and the name are copied whether or not validation passes.
        cardDraft.isVisible = locationCheckbox.isChecked
        cardDraft.name = cardNameEditText.text.toString()


        if (isValid) {
            // The screen navigates away straight after this call and does not wait for the save.
            accountRepository.createCardAsync(cardDraft)
            navigateBack()
        }

    }

    private fun pickRandomColor() {
        val random = Random()
        val colorChoices = resources.getStringArray(R.array.color_choice_values)
        // nextInt(size) picks an index from 0 to size-1, so every entry in the colour array can be
        // chosen.
        val color = Color.parseColor(colorChoices[random.nextInt(colorChoices.size)])
        cardDraft.columnIndex = color
        colorView.setBackgroundColor(color)
    }

    /**
     * Leaves at once only when the name, number and overdraft are all blank and no bank is chosen.
     * A changed colour alone does not trigger the dialog.
     */
    override fun onBackPressed() {
        if (cardNameEditText.text.toString().isBlank() &&
                cardNumberEditText.text.toString().isBlank() &&
                overdraftEditText.text.toString().isBlank() &&
                !cardDraft.hasBank()
        ) {
            navigateBack()
        } else {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            builder.setTitle(R.string.title_dialog_discard)
            builder.setPositiveButton(R.string.all_yes) { dialogInterface, i -> navigateBack() }
            builder.setNegativeButton(R.string.button_no, null)
            alertDialog = builder.create()
            alertDialog!!.show()
        }
    }

    /**
     * Suspends on await until the distinct-bank list arrives. If only bank C appears there and B
     * and A do not, the result is C followed by A and B. If no bank appears, the enum order is
     * returned unsorted. UNKNOWN and ANY are never offered.
     */
    suspend fun getSortedBanksByParsed(): List<BankName> {
        val parsedBanks = transactionRepository.getListByDistinctBank().await()
        val banksResult: MutableList<BankName> = ArrayList()
        val parsed: MutableList<BankName> = ArrayList()
        val remaining: MutableList<BankName> = ArrayList()

        val totalBanks = BankName
                .values()
                .filterNot { bankName -> bankName === BankName.UNKNOWN || bankName === BankName.ANY }

        for (bank: BankName in totalBanks) {
            // Each bank is searched for in the parsed list separately, which makes the pass
            // proportional to banks times parsed entries.
            val bankTransaction = parsedBanks.firstOrNull { it.bank == bank }
            if (bankTransaction != null) {
                parsed.add(bank)
            } else {
                remaining.add(bank)
            }
        }

        if (parsed.size > 0) {
            Collections.sort(parsed, bankComparator)
            Collections.sort(remaining, bankComparator)
            banksResult.addAll(parsed)
            banksResult.addAll(remaining)
        } else {
            banksResult.addAll(totalBanks)
        }

        return banksResult
    }

    companion object {
        /**
         * Finishes the calling activity, so it is not kept underneath this screen.
         */
        fun start(fromActivity: Activity) {
            val starter = Intent(fromActivity, CreateCardActivity::class.java)
            fromActivity.startActivity(starter)
            fromActivity.finish()
        }
    }

    /**
     * Orders banks by enum constant name, not by the shown label, so the dropdown order can differ
     * from the alphabetical order of the translated names.
     */
    private val bankComparator = Comparator<BankName> { bankName1, bankName2 ->
        bankName1.name.compareTo(bankName2.name)
    }

}
