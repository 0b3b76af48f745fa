package com.welrarix.fino.envelope.card.edit.account

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.sms.SmsAttacher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardAccountActivity : AppCompatActivity() {

    private var account: Account?= null
    private var envelope: Envelope?= null
    private var accounts: List<Account>?= null

    private var accountId: Long = -1L
    private var envelopeId: Long = -1L

    private lateinit var accountRepository: AccountRepository
    private lateinit var transactionRepository: TransactionRepository

    private lateinit var emptyAccountText: String
    private var accountNames: MutableList<String>? = null
    private var dialog: AlertDialog? = null
    private val loadJob = Job()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_card)

        // Setup toolbar
        findViewById<Toolbar>(ViewIds.toolbar)!!.setTitle(R.string.title_toolbar_bank_account)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setDisplayShowHomeEnabled(true)

        // Define the text to use for "no account" options
        emptyAccountText = getString(R.string.text_no_account)

        // Attempt to get the envelope id from intent. If there is no id, then exit
        envelopeId = intent.getLongExtra("EXTRA_ENVELOPE_ID", -1L)
        // -1 is the default when the extra is absent. A missing envelope id closes the screen
        // before any setup.
        if (envelopeId == -1L) {
            Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
            onBackPressed()
            return
        }
        // Attempt to get the account id from intent. If there is no id, then exit
        accountId = intent.getLongExtra("EXTRA_ACCOUNT_ID", -1L)
        // A missing account id closes the screen the same way.
        if (accountId == -1L) {
            Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
            onBackPressed()
            return
        }

        // Setup account database wrapper and dao
        accountRepository = RepositoryProvider.provideStore(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)

        // Setup add new account button click listener.
        findViewById<Button>(ViewIds.addNewBtn)!!.setOnClickListener {
            // Any earlier dialog is closed first, so at most one is open and onDestroy dismisses
            // the right one.
            dialog?.dismiss()

            val et = this.layoutInflater.inflate(R.layout.item_new_account_et, null) as EditText
            val builder = AlertDialog.Builder(
                    this, R.style.AlertDialogCustom)
                    .setTitle(R.string.title_dialog_create_bank_account)
                    .setView(et)
                    .setNegativeButton(R.string.all_cancel, null)
                    .setPositiveButton(R.string.all_ok) { _, _ ->
                        accountNames?.let {
                            // This runs only once loadAccountOptions has filled accountNames.
                            // Before that, OK closes the dialog without adding anything.
                            val newAccount = et.text.toString()
                            it.add(newAccount)
                            addRadioButton(newAccount)
                                    .isChecked = true
                        }
                    }

            dialog = builder.create()
            dialog?.show()
            // The positive button is fetched only after show(), since an AlertDialog has no
            // buttons before it is shown. It starts disabled until the text is long enough.
            val b = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            b?.isEnabled = false

            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int,
                                               after: Int) {

                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // OK is enabled only for five or more characters, so "1234" keeps it disabled
                    // and "12345" enables it.
                    b?.isEnabled = et.text.length > 4
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The open dialog is dismissed so its window does not outlive the activity.
        dialog?.dismiss()
        loadJob.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_save -> {
                saveSelectedAccount()
            }
        }
        // Every menu item is reported as handled.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Cached data is cleared so options are rebuilt from what the observers deliver in this
        // start.
        accounts = null
        account = null
        envelope = null

        // Create an observer that observes a single account
        ViewModelProviders.of(this)
                .get(FinanceViewModel::class.java)
                .getAccount(accountId, accountRepository)
                ?.observe(this, Observer { a ->
                    a?.let {
                        account = it
                        loadAccountOptions() // the account may be the last of the three to arrive
                    }
                })

        // Create an observer that observes a single envelope
        ViewModelProviders.of(this)
                .get(FinanceViewModel::class.java)
                .getEnvelope(envelopeId, accountRepository)
                ?.observe(this, Observer { e ->
                    e?.let {
                        envelope = it
                        loadAccountOptions()
                    }
                })

        // Create an observer that observes the account list
        ViewModelProviders.of(this)
                .get(FinanceViewModel::class.java)
                .getAccounts(accountRepository)
                ?.observe(this, Observer {

                    it?.let {
                        accounts = it
                    }

                    // This is called even when the list is null. loadAccountOptions then returns
                    // without changes.
                    loadAccountOptions()
                })
    }

    /**
     * Helper method for creating new radio buttons
     */
    private fun addRadioButton(text: String): RadioButton {
        val rb = RadioButton(this)
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        rb.text = text

        val rg = findViewById<RadioGroup>(ViewIds.radioGroup)!!
        rg.addView(rb)

        return rb
    }

    /**
     * When you press save, we'll try and associate the account (if this exists) to selected bank account.
     * At the end, we'll go back.
     */
    private fun saveSelectedAccount() {
        // If the account has not loaded yet, save does nothing and the screen stays open.
        account?.let {

            val rg: RadioGroup = findViewById(ViewIds.radioGroup)!!
            val checkedRadioButton = rg.findViewById<RadioButton>(rg.checkedRadioButtonId) ?: return
            val checkedText = checkedRadioButton.text.toString()
            // Picking the "no account" option stores null. Any other text is stored as the number.
            it.number = if (checkedText == emptyAccountText) null else checkedText
            accountRepository.updateAsync(it)
            SmsAttacher.toAccountAsync(it)

            onBackPressed()
        }
    }

    /**
     * Options are built only when accounts, account and envelope are all loaded. Otherwise this
     * does nothing.
     */
    private fun loadAccountOptions() {
        accounts?.let { accounts ->
            account?.let { account ->
                envelope?.let { env ->
                    val rg = findViewById<RadioGroup>(ViewIds.radioGroup)!!

                    val checkedAccountText = account.number

                    // Determine which account numbers of the bank are still free. A number is free if
                    // no account already uses it.
                    GlobalScope.launch(Dispatchers.Main + loadJob) {
                        accountNames = transactionRepository.getAccountNumbersByBankAsync(env.bank)
                                .await().toMutableList()
                        // Each load rebuilds the group after its wait, so overlapping observer calls
                        // don't stack duplicate buttons.
                        rg.removeAllViews()

                        // Bank numbers already held by an account are removed. For example, with
                        // [A, B, C] and one account using B, the list becomes [A, C].
                        val usedAccounts = accounts
                                .filter {
                                    it.number?.let {
                                        accountNames?.contains(it)
                                    } ?: false
                                }

                        usedAccounts.map {
                            it.number
                        }.forEach {
                            accountNames?.remove(it)
                        }

                        // Add the "no account" option at the top of the list
                        accountNames?.add(0, emptyAccountText)

                        // Also add the account's current number after it, if it is not in the list
                        checkedAccountText?.let {
                            // If this account's own number was removed above, it is put back at
                            // index 1. [no account, A, C] with current B becomes [no account, B,
                            // A, C].
                            if (!(accountNames?.contains(it) ?: false)) {
                                accountNames?.add(1, it)
                            }
                        }

                        // The index cannot be -1 here, because the current number was ensured to
                        // be in the list. With no current number, the "no account" option at 0 is
                        // checked.
                        val checkedId = checkedAccountText?.let {
                            accountNames?.indexOf(it)
                        } ?: 0

                        // Now we add a radio button for each available option
                        accountNames?.indices?.forEach { i ->
                            accountNames?.get(i)?.let { accountNumber ->
                                val rb = addRadioButton(accountNumber)
                                // Exactly one button is checked, matching checkedId.
                                rb.isChecked = checkedId == i
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        fun newIntent(context: Context, envelope: Envelope): Intent {
            val intent = Intent(context, CardAccountActivity::class.java)
            // Both ids are read back in onCreate under these keys. A missing one closes the
            // screen.
            intent.putExtra("EXTRA_ENVELOPE_ID", envelope.identifier)
            intent.putExtra("EXTRA_ACCOUNT_ID", envelope.accountId)
            return intent
        }
    }
}
