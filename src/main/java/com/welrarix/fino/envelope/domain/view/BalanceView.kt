/*
 * Shows a Money balance as a grouped amount plus currency symbol, hides itself when the currency
 * is UNKNOWN, and, if the view is clickable, lets the user type a new amount in a dialog.
 * updateBalance must run first: it stores the callback and a private copy of the balance, minus
 * the envelope's overdraft when overdraft is not enabled. onClick fills the dialog from that
 * adjusted copy and passes only a changed, parseable value to the callback. Detaching the view
 * dismisses any dialog it opened.
 */
package com.welrarix.fino.envelope.domain.view

import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.common.utils.DecimalInputFilter
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Money

class BalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle), View.OnClickListener {
    
    /**
     * Receives the entered amount and a localized balance-update text; null until updateBalance
     * runs, so taps before then change nothing.
     */
    private var callback: ((Float, String) -> Unit)? = null
    
    /**
     * Holds the displayed, overdraft-adjusted value; it keeps its old value when a later update
     * has an UNKNOWN currency.
     */
    private var balance: Money? = null
    
    private var dialog: AlertDialog? = null

    /**
     * The callback is replaced on every call, even when the view is hidden; the default does
     * nothing.
     */
    fun updateBalance(balance: Money, envelope: Envelope?, callback: (Float, String) -> Unit = { _, _ -> }) {
        this.callback = callback
        if (balance.currency == Currency.UNKNOWN)
            visibility = View.GONE
        else {
            visibility = View.VISIBLE

            this.balance = balance.copy()
            envelope?.let {
                // 未启用透支时扣除信封的透支额度
                val isOverdraft = PreferenceStore.getInstance(context).isOverdraftEnabled(context)
                // Taken off this view's copy, so the caller's Money keeps the stored balance.
                if (!isOverdraft) this.balance!!.amount -= it.overdraft
            }
            
            findViewById<TextView>(ViewIds.amountView)!!.text = AmountUtil.formatAmountGrouped(this.balance!!.amount.toDouble())
            findViewById<TextView>(ViewIds.currencyView)!!.text = balance.currency.symbol
        }
    }

    init {
        inflate(context, R.layout.view_balance, this)
        // Checked once here, so clickability must be set in XML; making the view clickable later
        // adds no dialog.
        if (isClickable)
            setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val dialogView = View.inflate(context, R.layout.dialog_wallet_balance, null)
        val balanceEdit = dialogView.findViewById<AppCompatEditText>(R.id.balance_edit)!!
        balanceEdit.filters = arrayOf<InputFilter>(DecimalInputFilter(9, 2))

        // Stays empty when no balance has been stored yet.
        val amount = balance?.let { AmountUtil.formatAmount(it.amount.toDouble(), false) } ?: ""
        balanceEdit.setText(amount)
        balanceEdit.text?.let {
            balanceEdit.setSelection(it.length)
        }

        val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
        builder.setView(dialogView)
        builder.setNegativeButton(R.string.all_cancel, null)
        // The null listener is replaced in the show listener below, so a bad entry keeps the
        // dialog open rather than letting the default click close it.
        builder.setPositiveButton(R.string.all_ok,null)
        
        dialog = builder.create()
        dialog!!.setOnShowListener { dialogInterface ->
            val button = (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener(OnClickListener {
                val text = balanceEdit.text.toString()

                if (text.isNotEmpty()) {
                    val amount: Float
                    // Text that passes the filter can still fail toFloat, so the field shows an
                    // error and the dialog stays open.
                    try {
                        amount = balanceEdit.text.toString().toFloat()
                    } catch (e: NumberFormatException) {
                        balanceEdit.error = context.getString(R.string.text_wrong_number)
                        return@OnClickListener
                    }
                    // Dismissed before the compare, so an unchanged value still closes the dialog.
                    dialogInterface.dismiss()

                    // 判断金额是否变化
                    if (amount == balance?.amount) return@OnClickListener
                    
                    // With a stored 100 and overdraft 20 the field shows 80, so entering 80
                    // returns above and never calls back. The callback gets the raw entered value,
                    // with no overdraft added back.
                    callback?.invoke(amount, context.getString(R.string.text_balance_update))
                    
                } else 
                    balanceEdit.error = context.getString(R.string.hint_amount)
            })
        }
        dialog!!.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (dialog != null)
            // Keeps a dialog from staying on screen after its view leaves the window.
            dialog!!.dismiss()
    }
}
