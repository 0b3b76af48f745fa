/*
 * Edits an existing wallet (an Envelope), reusing the create screen's views through the inherited
 * repositories and selectedColor. The wallet id arrives as an Intent extra. onStart loads the
 * envelope and its latest transaction balance in a main-thread coroutine to fill the form, and
 * also observes the envelope's LiveData, which alone fills `wallet`. Saving turns any balance
 * change into a manual transaction and writes name, color and geo flag back. Deleting asks for
 * confirmation first, and every exit goes through MainActivity.onNavigate.
 */
package com.welrarix.fino.envelope.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.ViewIds
import com.welrarix.fino.R
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.view.AmountCurrencyView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.envelope.domain.colorpicker.ColorPalette
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditWalletActivity : CreateWalletActivity() {

    companion object {
        /**
         * Finishes the calling activity right after launching, so it does not stay underneath this
         * screen.
         */
        fun start(activity: Activity, walletId: Long) {
            val intent = Intent(activity, EditWalletActivity::class.java)
            intent.putExtra("EXTRA_EDIT_WALLET_ID", walletId)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * -1 marks a missing id; onCreate reads the extra with the same default and leaves the screen
     * when it sees it.
     */
    private var walletId: Long = (-1)
    private var wallet: Envelope? = null
    /**
     * Balance carried by the envelope's latest transaction; null when none was found, and readers
     * then treat it as 0.
     */
    private var balance: Money? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (findViewCached(ViewIds.toolbar) as Toolbar).setTitle(R.string.all_edit)
        walletId = intent.getLongExtra("EXTRA_EDIT_WALLET_ID", -1)
        if (walletId == -1L) {
            onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_envelope_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {
                if (saveWallet()) {
                    onBackPressed()
                }
            }
            R.id.menu_delete -> {
                val b = wallet
                if (b != null) {
                    val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                    builder.setTitle(R.string.title_dialog_delete_wallet)
                    builder.setNegativeButton(R.string.all_cancel, null)
                    // Removes the envelope's transactions and then the envelope itself; both calls
                    // are fire-and-forget, and the screen navigates away without awaiting them.
                    builder.setPositiveButton(R.string.all_delete, { _, _ ->
                        transactionRepository.removeEnvelopeAsync(b)
                        accountRepository.deleteAsync(b)
                        onBackPressed()
                    })
                    builder.show()
                }
            }
            android.R.id.home -> onBackPressed()
        }

        return true
    }

    override fun onStart() {
        super.onStart()

        // fetch wallet reference async
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on Dispatchers.Main, so the view updates after each await happen on the UI
            // thread; a null result means the id no longer exists.
            val loadedAndBalance = accountRepository.getEnvelopeAsync(walletId).await()
            if (loadedAndBalance == null) {
                Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
                onBackPressed()
            } else {
                val loaded = loadedAndBalance

                (findViewCached(ViewIds.nameEdit) as AppCompatEditText).setText(loaded.displayName)

                // fetch balance
                val last = transactionRepository.getLastAsync(loaded).await()
                // Must be set before bindWallet, which reads this field to fill the amount view.
                balance = last?.balance

                bindWallet(loaded)
            }
        }

        // observe wallet reference
        val viewModel = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        val liveWallet = viewModel.getEnvelope(walletId, accountRepository)
        // This observer and the coroutine above may finish in either order and both rebind. Only
        // this path assigns `wallet`, so delete and the envelope update in saveWallet do nothing
        // until it has fired.
        liveWallet?.observe(this, Observer { wal ->
            if (wal != null) {
                wallet = wal

                bindWallet(wal)
            }
        })
    }

    private fun bindWallet(envelope: Envelope) {

        val balance = this.balance?.amount ?: 0f

        // bind color
        selectedColor = if (envelope.colorValue != 0) envelope.colorValue else ColorPalette.getDefaultColor(this)
        findViewCached(ViewIds.colorView).setBackgroundColor(selectedColor)

        // local envelope
        (findViewCached(ViewIds.locationCheckbox) as AppCompatCheckBox).isChecked = envelope.isUseGeo

        // bind balance
        with(findViewCached(ViewIds.amountCurrencyView) as AmountCurrencyView) {
            setAmount(balance)
            // The currency is locked because saveWallet builds the balance transaction in the
            // currency the view holds.
            setAllowChangeCurrency(false)
            setCurrency(envelope.currency)
        }
    }

    private fun saveWallet(): Boolean {
        val name: String = (findViewCached(ViewIds.nameEdit) as AppCompatEditText).text.toString()

        if (name.isEmpty()) {
            ((findViewCached(ViewIds.nameEdit) as AppCompatEditText).parent.parent as TextInputLayout).error =
                    getString(R.string.all_empty)
            return false
        }
        val amountCurrencyView: AmountCurrencyView = findViewCached(ViewIds.amountCurrencyView) as AmountCurrencyView
        // A null balance from the view (unparsable input) fails the save, and the screen stays
        // open.
        val amount: Float = amountCurrencyView.balance ?: return false
        val currency: Currency = amountCurrencyView.currency
        if (currency == Currency.UNKNOWN) {
            return false
        }

        val originalBalance = balance?.amount ?: 0f
        val useGeo = (findViewCached(ViewIds.locationCheckbox) as CheckBox).isChecked

        // save new balance
        val trend = if (amount - originalBalance < 0) Trend.DOWN else Trend.UP
        val sum = Math.abs(amount - originalBalance);
        // Changes below one cent are ignored, e.g. 100 to 100.004 gives 0.004 and creates no
        // transaction.
        if (sum >= 0.01) {
            val newBalance = Transaction(
                    type = MessageSource.MANUAL,
                    trend = trend,
                    sum = Money(sum, currency),
                    balance = Money(amount, currency),
                    date = System.currentTimeMillis(),
                    details = getString(R.string.text_balance_update),
                    envelopeId = walletId)
            transactionRepository.createAsync(newBalance)
        }

        // update envelope
        wallet?.let {
            it.setName(name)
            it.color = selectedColor
            it.isUseGeo = useGeo

            accountRepository.updateAsync(it)
        }

        return true
    }

    override fun onBackPressed() {
        MainActivity.onNavigate(this)
    }

    fun findViewCached(id: Int): View {
        // Looks each id up once and reuses the view afterwards; `!!` throws if the id is missing
        // from the layout.
        return viewCache4.getOrPut(id, { findViewById<View>(id)!! })
    }

    private val viewCache4 = hashMapOf<Int, View>()
}
