/*
 * Builds and shows a dialog that records one spending from an envelope in a category. The
 * constructor fills in the envelope and category names, the current time and the envelope's
 * currency. createDialog shows the dialog and wires its buttons. Clicking the date field runs a
 * date picker and then a time picker, which together update dateMillis. Done calls submit, which
 * builds a Spending from the entered amount, date and note and hands it to the callback; the
 * dialog closes only when submit succeeds.
 */
package com.welrarix.fino.dashboard.category.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.utils.TimeUtil
import com.welrarix.fino.common.view.AmountCurrencyView
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.dashboard.model.ItemCategory
import com.welrarix.fino.dashboard.model.ItemEnvelope
import com.welrarix.fino.dashboard.model.Spending
import com.welrarix.fino.data.transaction.Money
import java.util.Calendar
import java.util.GregorianCalendar

internal class SpendDialog(private val context: Context,
                                   private val category: ItemCategory,
                                   private val itemEnvelope: ItemEnvelope,
                                   private val callback: (spending: Spending) -> Unit
) : View.OnClickListener {

    /**
     * Time of the spending. It starts at construction time and is capped at the current time
     * whenever a new time is picked.
     */
    private var dateMillis: Long = System.currentTimeMillis()
    private val dialogView: View

    init {
        this.dialogView = View.inflate(context, R.layout.dialog_spend, null)

        val cardView = dialogView.findViewById<TextView>(ViewIds.cardView)!!
        cardView.text = itemEnvelope.envelopeName

        val categoryView = dialogView.findViewById<TextView>(ViewIds.categoryView)!!
        categoryView.text = category.categoryName

        val dateView = dialogView.findViewById<AppCompatEditText>(ViewIds.dateView)!!
        dateView.setText(TimeUtil.formatTimeDotted(dateMillis))
        dateView.setOnClickListener(this)

        val amountView = dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
        amountView.setCurrency(itemEnvelope.currency)
        amountView.hideCurrencyLabel()
    }

    /**
     * Returns false, keeping the dialog open, when the view yields no amount or the currency is
     * unknown. Otherwise the callback receives the Spending and true is returned.
     */
    private fun submit(): Boolean {
        val amountCurrencyView = dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
        amountCurrencyView.clearErrors()
        val amount = amountCurrencyView.notEmptyBalance ?: return false
        val currency = amountCurrencyView.currency
        if (currency == Currency.UNKNOWN) {
            return false
        }
        val noteView = dialogView.findViewById<AppCompatEditText>(ViewIds.detailsView)!!

        // An empty note falls back to the category name, so every spending carries some note.
        var note: String? = null
        if (noteView.text != null && noteView.text!!.isNotEmpty()) {
            note = noteView.text!!.toString()
        }
        if (note == null) {
            note = category.categoryName
        }

        val money = Money(amount, currency)
        val spending = Spending(
                money,
                dateMillis,
                note,
                itemEnvelope.envelopeId,
                category.categoryId
        )
        callback.invoke(spending)
        return true
    }

    fun createDialog(): AlertDialog {
        // Use the Builder class for convenient dialog construction
        val builder = androidx.appcompat.app.AlertDialog.Builder(context, R.style.AlertDialogCustom)
        builder.setView(dialogView)
        // Both buttons get null listeners here and real ones in the show listener, where getButton
        // is used once the buttons exist. This lets Done keep the dialog open when submit fails.
        builder.setNegativeButton(R.string.all_cancel, null)
        builder.setPositiveButton(R.string.all_done, null)
        // Create the AlertDialog object and return it
        val alertDialog = builder.create()

        alertDialog.setOnShowListener {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val amountCurrencyView = dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
            // Asks for the keyboard on the amount field as soon as the dialog appears.
            imm.showSoftInput(amountCurrencyView.amountEdit, InputMethodManager.SHOW_IMPLICIT)

            val okBtn = alertDialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
            okBtn.setOnClickListener {
                if (submit()) {
                    alertDialog.dismiss()
                }
            }

            val cancelBtn = alertDialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE)
            // Cancel clears field errors and hides the keyboard before dismissing.
            cancelBtn.setOnClickListener {
                val amountView = dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
                amountView.clearErrors()
                imm.hideSoftInputFromWindow(dialogView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                alertDialog.dismiss()
            }
        }
        alertDialog.show()
        return alertDialog
    }

    /**
     * The pickers open on the stored date and time. The date picker's max date blocks future days,
     * and a later time chosen today is still clamped: at 14:00, picking 18:30 today sets
     * dateMillis to now.
     */
    override fun onClick(view: View) {
        val now = Calendar.getInstance()
        now.timeInMillis = dateMillis
        val y = now.get(Calendar.YEAR)
        val m = now.get(Calendar.MONTH)
        val d = now.get(Calendar.DAY_OF_MONTH)
        val h = now.get(Calendar.HOUR_OF_DAY)
        val i = now.get(Calendar.MINUTE)
        val dm = DatePickerDialog(context, R.style.AlertDialogCustom, { view1, y1, m1, d1 ->
            if (view1.isShown) {
                val tm = TimePickerDialog(context, R.style.AlertDialogCustom,
                        { _, h1, i1 ->
                            val calendar = GregorianCalendar(y1, m1, d1, h1, i1)
                            dateMillis = calendar.timeInMillis
                            if (dateMillis > System.currentTimeMillis()) {
                                dateMillis = System.currentTimeMillis()
                            }
                            // view is the date field that was clicked, and findViewById also
                            // matches a view's own id, so this call finds the field itself.
                            view.findViewById<AppCompatEditText>(ViewIds.dateView)!!.setText(TimeUtil.formatTimeDotted(dateMillis))
                        }
                        , h, i, true)
                tm.show()
            }
        }, y, m, d)
        val cp = dm.datePicker
        cp.maxDate = System.currentTimeMillis() // now
        dm.show()
    }
}
