/*
 * Collects a name, colour, currency, starting balance and location flag, and creates a wallet from
 * them. onCreate sets up the repositories, the default colour and the colour picker, and onStart
 * then fills the currency list in a main-thread coroutine. The done menu item calls saveWallet,
 * which checks its input, waits for the new wallet id, and for a positive balance records an
 * income transaction on that wallet before moving to MainActivity. Back and home share one path
 * that asks before discarding a typed name. Both lateinit repositories are set in onCreate, which
 * runs before onStart or any menu action reads them.
 */
package com.welrarix.fino.envelope.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.view.AmountCurrencyView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.domain.colorpicker.ColorPalette
import com.welrarix.fino.envelope.domain.colorpicker.ColorSwatchView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class CreateWalletActivity : AppCompatActivity(), ColorSwatchView.OnColorSelectedListener {
    /**
     * Starts at 0 until onCreate applies the palette default; onColorSelected changes it
     * afterwards.
     */
    var selectedColor: Int = 0
    lateinit var transactionRepository: TransactionRepository
    lateinit var accountRepository: AccountRepository

    companion object {
        /**
         * Finishes the calling activity, so going back does not return to it.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CreateWalletActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Only an empty name shows an error; a null balance or an UNKNOWN currency returns with no
     * message and nothing saved.
     */
    private fun saveWallet() {
        val nameEdit = findViewById<AppCompatEditText>(ViewIds.nameEdit)!!
        val walletName = nameEdit.text.toString()

        if (walletName.isEmpty()) {
            (nameEdit.parent.parent as TextInputLayout).error = getString(R.string.all_empty)
            return
        }

        val amountCurrencyView = findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
        val balance = amountCurrencyView.getBalance()

        if (balance != null) {
            val currency = amountCurrencyView.getCurrency()
            if (currency != Currency.UNKNOWN) {
                // Runs on Main, so the checkbox read and the navigation happen on the UI thread
                // while await suspends without blocking it.
                GlobalScope.launch(Dispatchers.Main) {
                    val allowLocation = findViewById<CheckBox>(ViewIds.locationCheckbox)!!.isChecked
                    val walletId = accountRepository.createWalletAsync(currency, walletName, selectedColor, allowLocation)
                        .await()

                    // A zero or negative starting balance creates the wallet with no transaction;
                    // 50 yields one UP transaction of 50 in the chosen currency.
                    if (balance > 0) {
                        // 创建初始化交易数据
                        val transaction = Transaction(
                            0,
                            MessageSource.MANUAL,
                            Trend.UP,
                            Money(balance, currency),
                            Money(balance, currency),
                            null,
                            false,
                            System.currentTimeMillis(),
                            null,
                            getString(R.string.text_income_description), 
                            walletId
                            )
                        // Built with the awaited walletId, so the transaction belongs to the
                        // wallet created just above.
                        transactionRepository.createAsync(transaction)
                    }
                    
                    // Reached after the wallet exists, whether or not a transaction was made.
                    MainActivity.onNavigate(this@CreateWalletActivity)
                }
            }
        }
    }

    override fun onColorSelected(color: Int) {
        selectedColor = color
        findViewById<View>(ViewIds.colorView)!!.setBackgroundColor(color)
    }

    /**
     * Only the name decides: with an empty name, a chosen colour or balance is dropped without
     * asking.
     */
    override fun onBackPressed() {
        val nameEdit = findViewById<AppCompatEditText>(ViewIds.nameEdit)!!
        if (nameEdit.text.toString().isEmpty())
            MainActivity.onNavigate(this)
        else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.title_dialog_discard)

            builder.setPositiveButton(R.string.all_yes) { dialog, which ->
                MainActivity.onNavigate(this@CreateWalletActivity)
            }

            builder.setNegativeButton(R.string.button_no, null)
            builder.show()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_create)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)!!
        toolbar.setTitle(R.string.wallet_create)
        setSupportActionBar(toolbar)
        
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        
        // Must come before onStart, whose coroutine reads transactionRepository.
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        accountRepository = RepositoryProvider.provideStore(this)

        selectedColor = ColorPalette.getDefaultColor(this)
        // Lets the swatch show the default before any pick.
        findViewById<View>(ViewIds.colorView)!!.setBackgroundColor(selectedColor)

        findViewById<RelativeLayout>(ViewIds.colorViewParent)!!.setOnClickListener {
            // This activity is passed as the listener, so a pick returns through onColorSelected;
            // the picker uses the platform fragmentManager.
            ColorPalette.newInstance(this@CreateWalletActivity, selectedColor, this@CreateWalletActivity)
                .show(fragmentManager, "CreateWalletActivity")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home uses the same discard check as the back button.
            android.R.id.home -> onBackPressed()
            R.id.menu_done -> saveWallet()
        }
        // Returns true for every item, including ones not listed.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Reloads the currency list each time the activity starts, and enables currency changes
        // only after the list is set.
        GlobalScope.launch(Dispatchers.Main) {
            val currencies = transactionRepository.getAllCurrenciesAsync().await()

            findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!.setCurrency(currencies)
            findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!.setAllowChangeCurrency(true) 
        }
    }
}
