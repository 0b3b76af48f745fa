/*
 * Base dialog fragment for viewing and editing one transaction. The companion Factory picks the
 * manual or SMS subclass, hands it the transaction and records process-wide flags and a callback.
 * On each start the fragment loads the transaction's envelope and then asks the subclass to bind
 * its views. The date, note, rate and location editors each open a secondary dialog, write one
 * field into the shared transaction, persist it and call onTransactionChanged so the subclass can
 * refresh. Only a date change also recomputes balances and fires the stored callback.
 */
package com.welrarix.fino.common.transaction.dialog

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welrarix.fino.R
import com.welrarix.fino.category.filter.select.SelectActivity
import com.welrarix.fino.common.map.LocationMapDialog
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Address2
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Subclasses supply the dialog view, the view binding and the refresh after an edit. The
 * transaction must be assigned by Factory.create before onStart runs.
 */
abstract class BaseTransactionDialog : DialogFragment() {

    protected lateinit var transactionRepository: TransactionRepository
    protected lateinit var accountRepository: AccountRepository

    /**
     * Assigned only in Factory.create. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var transaction: Transaction

    /**
     * Stays null until the envelope lookup started in onStart finishes. bindViews is only called
     * after that assignment.
     */
    protected var account: Envelope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its transaction and loaded envelope, across activity
        // recreation on configuration changes.
        retainInstance = true
        transactionRepository = RepositoryProvider.provideTransactionRepository(context!!)
        accountRepository = RepositoryProvider.provideStore(context!!)
    }

    override fun onStart() {
        super.onStart()
        // Runs on the main thread and suspends on await without blocking it. Because this happens
        // on every onStart, the envelope is reloaded and the views are rebound each time the
        // dialog returns to the foreground.
        GlobalScope.launch(Dispatchers.Main) {
            account = accountRepository.getEnvelopeAsync(transaction.envelopeId).await()
            bindViews()
        }
    }

    protected abstract fun bindViews()

    protected abstract fun createDialogView(): View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity!!, R.style.AlertDialogCustom)
        // The subclass view is attached before configureBuilder adds buttons. An override of
        // configureBuilder can therefore rely on the view already being set.
        dialogBuilder.setView(createDialogView())

        configureBuilder(dialogBuilder)

        return dialogBuilder.create()
    }

    protected open fun configureBuilder(builder: AlertDialog.Builder) {
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.all_ok, null)

        // The flags are static, so they reflect the latest Factory.create call. For example, a
        // transaction with categoryId -1 and a known currency shows the add-to-category button.
        if (Factory.getNewTransactionFlag() && Factory.getKnownAccountFlag()) {
            builder.setNeutralButton(R.string.button_add_to_category) { _, _ ->
                activity?.let { act ->
                    val intent = SelectActivity.createIntent(act, transaction.transactionId)
                    // 99 is the request code for the category selection
                    act.startActivityForResult(intent, 99)
                }
            }
        }
    }

    /**
     * State here is shared by every dialog instance. A second create call overwrites the callback
     * and both flags of the first.
     */
    companion object Factory {
        private var pendingCallback: (() -> Unit)? = null
        private var newTransactionFlag = false
        private var knownAccountFlag = false

        protected fun setCallback(callback: (() -> Unit)?) {
            pendingCallback = callback
        }

        fun getNewTransactionFlag() = newTransactionFlag

        fun setNewTransactionFlag(flag: Boolean) {
            newTransactionFlag = flag
        }

        protected fun getCallback(): (() -> Unit)? = pendingCallback

        fun setKnownAccountFlag(flag: Boolean) {
            knownAccountFlag = flag
        }

        fun getKnownAccountFlag() = knownAccountFlag

        /**
         * For example, a MANUAL transaction with categoryId 5 and currency UNKNOWN yields a
         * ManualTransactionDialog with both flags false. Any other type yields an
         * SmsTransactionDialog.
         */
        fun create(transaction: Transaction, callback: (() -> Unit)?): DialogFragment {
            setCallback(callback)
            setNewTransactionFlag(transaction.categoryId == -1L)
            setKnownAccountFlag(transaction.sum.currency != Currency.UNKNOWN)

            val dialog: BaseTransactionDialog =
                if (transaction.type == MessageSource.MANUAL) ManualTransactionDialog() else SmsTransactionDialog()

            dialog.transaction = transaction

            return dialog
        }
    }

    protected abstract fun onTransactionChanged()

    /**
     * Chains the date picker to a time picker. It carries the calendar being edited and the
     * original timestamp, so the final choice can be compared against the starting value.
     */
    private inner class DatePickerListener(
        private val calendar: Calendar,
        private val originalTime: Long,
        private val hour: Int,
        private val minute: Int
    ) : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // The time picker opens only if the date picker's view is still displayed when the
            // date is reported.
            if (view.isShown) {
                TimePickerDialog(
                    context, TimePickerListener(year, month, dayOfMonth),
                    hour, minute, true
                ).show()
            }
        }

        inner class TimePickerListener(private val year: Int, private val month: Int, private val day: Int) :
            TimePickerDialog.OnTimeSetListener {

            /**
             * Only date, hour and minute are overwritten, so seconds and milliseconds keep their
             * original values. Re-picking the same day and minute therefore gives exactly
             * originalTime.
             */
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)
                var newDate = calendar.timeInMillis
                // A time later than now, possible when today is picked, is clamped to the current
                // moment.
                if (newDate > System.currentTimeMillis()) {
                    newDate = System.currentTimeMillis()
                }
                // Skips the database write and balance recomputation when the choice reproduces
                // the stored time.
                if (newDate != originalTime) {
                    updateDate(newDate)
                }
            }
        }
    }

    /**
     * The write is awaited before the balance step so that the balance step sees the stored new
     * date. Example: moving from 1000 to 2000 ms takes the newest-time branch, while moving to 500
     * ms takes updateBalanceAsync.
     */
    private fun updateDate(date: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            Log.i("TransactionDialog", "updateDate: before $transaction")
            val oldDate = transaction.date
            transaction.date = date
            Log.i("TransactionDialog", "updateDate: after $transaction")
            transactionRepository.updateAsync(transaction).await()
            if (oldDate < date) {
                transactionRepository.updateBalanceForNewestTimeAsync(transaction)
            } else {
                transactionRepository.updateBalanceAsync(transaction)
            }
            onTransactionChanged()
            getCallback()?.invoke()
        }
    }

    /**
     * The update is not awaited, so onTransactionChanged runs as soon as the write is started.
     */
    private fun updateNote(note: String) {
        transaction.details = note
        transactionRepository.updateAsync(transaction)
        onTransactionChanged()
    }

    /**
     * Invalid input is dropped silently. For example, "abc" fails parsing, and "0" or "-2" fail
     * the positive check, while "1.5" is saved. A comma decimal such as "1,5" does not parse.
     */
    private fun updateRate(rate: String) {
        val newRate = try {
            rate.toDouble()
        } catch (e: NumberFormatException) {
            return
        }
        if (newRate > 0) {
            transaction.rate = newRate
            transactionRepository.updateAsync(transaction)
            onTransactionChanged()
        }
    }

    private fun saveTransaction(address: Address2?) {
        // A null address, meaning no location was chosen, leaves the transaction untouched.
        if (address != null) {
            transaction.address = address
            transactionRepository.updateAsync(transaction)
            onTransactionChanged()
        }
    }

    /**
     * The arguments are positional, so their order must match Transaction's copy parameters
     * exactly. Only the copy is saved: the in-memory transaction keeps its old values, and
     * onTransactionChanged is not called.
     */
    protected fun resetTransaction() {
        // -1 marks a transaction without category
        val newTransaction = transaction.copy(
            transaction.transactionId, transaction.type, transaction.trend, transaction.sum, transaction.balance,
            transaction.address, transaction.isHidden, transaction.date, transaction.body, transaction.details,
            transaction.envelopeId, transaction.accountId, -1L, false, transaction.cardNumber, transaction.place,
            transaction.rate, transaction.accountNumber, transaction.hasIncome(), transaction.bank
        )
        transactionRepository.updateAsync(newTransaction)
    }

    protected fun showDatePicker() {
        val originalTime = transaction.date
        val calendar = Calendar.getInstance()
        // The current date and time seed the pickers' initial values.
        calendar.timeInMillis = originalTime
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val listener =
            DatePickerListener(calendar, originalTime, hour, minute)
        val datePickerDialog = DatePickerDialog(context!!, listener, year, month, day)
        // GregorianCalendar() starts at the current moment, so setting 23:59 gives the last minute
        // of today. Later days cannot be picked, and later times today are clamped in onTimeSet.
        val tomorrow: Calendar = GregorianCalendar()
        tomorrow.set(Calendar.HOUR_OF_DAY, 23)
        tomorrow.set(Calendar.MINUTE, 59)
        datePickerDialog.datePicker.maxDate = tomorrow.timeInMillis
        datePickerDialog.show()
    }

    protected fun showSaveDialog() {
        val activity = activity!!
        // Either fine or coarse location permission is enough. Without both, only a toast is shown
        // and no permission is requested here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, R.string.permission_geo_text, Toast.LENGTH_LONG).show()
                return
            }
        }

        val d = LocationMapDialog(activity, transaction)
        d.setPositiveButton(R.string.all_save) { _, _ ->
            val address = d.location
            saveTransaction(address)
        }
        d.setNegativeButton(R.string.all_cancel, null)
        d.show()
    }

    protected fun showNoteDialog() {
        val txt: String? = transaction.details
        val layout = activity!!.layoutInflater.inflate(R.layout.note_edit, null)
        val editText = layout.findViewById<EditText>(R.id.editText)!!
        editText.setText(txt)
        // Null details show an empty field with the cursor at 0; otherwise the cursor goes to the
        // end of the text.
        editText.setSelection(if (txt != null) txt.length else 0)

        val dialog = AlertDialog.Builder(context!!, R.style.AlertDialogCustom)
        dialog.setTitle(R.string.text_change_to)
        dialog.setView(layout)
        dialog.setNegativeButton(R.string.all_cancel, null)
        dialog.setPositiveButton(R.string.all_done) { _, _ ->
            updateNote(editText.text.toString())
        }

        val alertDialog = dialog.show()

        // Attached after show so the listener can dismiss the created dialog. The keyboard Done
        // action saves exactly as the positive button does.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateNote(editText.text.toString())
                alertDialog.dismiss()
                true
            } else {
                false
            }
        }
    }

    protected fun showRateDialog(rate: String) {
        val layout = LayoutInflater.from(context).inflate(R.layout.rate_edit, null)

        val currency = layout.findViewById<TextView>(R.id.currency_view)!!
        // The label shows the currency of the transaction's sum beside the rate field.
        currency.text = transaction.sum.currency.toString()

        val editText = layout.findViewById<EditText>(R.id.editText)!!
        editText.setText(rate)
        editText.setSelection(rate.length)

        val dialog = AlertDialog.Builder(activity!!, R.style.AlertDialogCustom)
        dialog.setTitle(R.string.text_change_to)
        dialog.setView(layout)
        dialog.setNegativeButton(R.string.all_cancel, null)
        dialog.setPositiveButton(R.string.all_done) { _, _ ->
            updateRate(editText.text.toString())
        }

        val alertDialog = dialog.show()

        // As in the note dialog, Done on the keyboard applies the rate and closes the dialog.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateRate(editText.text.toString())
                alertDialog.dismiss()
                true
            } else {
                false
            }
        }
    }
}
