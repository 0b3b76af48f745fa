/*
 * Shows a transaction generated from an SMS in an AlertDialog: the message body, editable note,
 * date and location rows, the amount and balance, a source row, and a conversion-rate row that
 * appears only when the sum and balance currencies differ. createDialogView must run before
 * bindViews and onTransactionChanged, because both read the lateinit dialogView. bindViews fills
 * every row once and ends with bindRateRow. Later, onTransactionChanged rewrites the note, date,
 * location and rate value text. The neutral remove button also requires the transaction to be
 * marked as added to a category manually.
 */
package com.welrarix.fino.common.transaction.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.transaction.format.AmountText
import com.welrarix.fino.common.transaction.format.LocationTextProvider
import com.welrarix.fino.common.transaction.format.TransactionAmountFormatter
import com.welrarix.fino.common.utils.TimeUtil
import android.content.DialogInterface

/**
 * 短信交易的对话框。
 * 用于查看或编辑由短信生成的交易。
 */
class SmsTransactionDialog : BaseTransactionDialog() {

    private lateinit var dialogView: View

    override fun createDialogView(): View {
        // activity!! throws if the fragment has no activity; with a null parent, the layout params
        // of the XML root are ignored.
        dialogView = activity!!.layoutInflater.inflate(R.layout.transaction_sms_layout, null)
        return dialogView
    }

    override fun bindViews() {
        // The raw SMS body is display-only; no listener is attached to it.
        dialogView.findViewById<TextView>(ViewIds.message)!!.text = transaction.body

        val noteView = dialogView.findViewById<TextView>(ViewIds.noteView)!!
        noteView.text = transaction.details
        (noteView.parent as View).setOnClickListener { showNoteDialog() }

        val sumView = dialogView.findViewById<TextView>(ViewIds.sumView)!!
        sumView.text = AmountText.Companion.formatSigned(transaction)

        val balanceView = dialogView.findViewById<TextView>(ViewIds.balanceView)!!
        balanceView.text = TransactionAmountFormatter.Companion.formatAmount(dialogView.context, transaction, account)

        val dateView = dialogView.findViewById<TextView>(ViewIds.dateView)!!
        dateView.text = TimeUtil.formatTimeDotted(transaction.date)
        dialogView.findViewById<RelativeLayout>(ViewIds.dateLayout)!!.setOnClickListener { showDatePicker() }

        val locationView = dialogView.findViewById<TextView>(ViewIds.locationView)!!
        locationView.text = LocationTextProvider.INSTANCE.getLocationText(dialogView.context, account, transaction)
        (locationView.parent as View).setOnClickListener { showSaveDialog() }

        // This row shows either the account's display name or, when there is no account, the
        // transaction's account number.
        val envelopeView = dialogView.findViewById<TextView>(ViewIds.envelopeView)!!
        // 无账户但有来源名称时显示关联卡片
        if (account == null && !transaction.accountNumber.isNullOrBlank()) {
            // The icon is swapped to the linked-cards image only in this branch; the else branch
            // keeps the layout's own icon.
            dialogView.findViewById<ImageView>(ViewIds.envelopeImage)!!.setImageResource(R.drawable.ic_linked_cards)
            envelopeView.text = transaction.accountNumber
        } else {
            // Also reached when account is null and accountNumber is null or blank; the text is
            // then null and the row shows nothing.
            envelopeView.text = account?.displayName
        }

        bindRateRow()
    }

    /**
     * Decides the rate row's visibility; it is called only from bindViews, so onTransactionChanged
     * never re-decides it.
     */
    private fun bindRateRow() {
        // Equal currencies mean there is no conversion to show, so the row is hidden.
        if (transaction.sum.currency != transaction.balance.currency) {
            // Joins the sum currency's name with the balance currency's string form; if they print
            // as USD and EUR, the label reads "USD/EUR".
            val rateValues = transaction.sum.currency.name + "/" + transaction.balance.currency
            val rateValue = transaction.rate.toString()
            dialogView.findViewById<TextView>(ViewIds.rateCurrencyView)!!.text = rateValues
            dialogView.findViewById<TextView>(ViewIds.rateValueView)!!.text = rateValue
            dialogView.findViewById<RelativeLayout>(ViewIds.rateLayout)!!.setVisibility(View.VISIBLE)
            // The rate is read again at tap time, so the rate dialog opens with the current rate,
            // not the one bound here.
            dialogView.findViewById<RelativeLayout>(ViewIds.rateLayout)!!.setOnClickListener {
                showRateDialog(transaction.rate.toString()) }
        } else {
            // GONE takes the row out of layout, so it leaves no empty gap.
            dialogView.findViewById<RelativeLayout>(ViewIds.rateLayout)!!.setVisibility(View.GONE)
        }
    }

    override fun onTransactionChanged() {
        dialogView.findViewById<TextView>(ViewIds.noteView)!!.text = transaction.details
        dialogView.findViewById<TextView>(ViewIds.dateView)!!.text = TimeUtil.formatTimeDotted(transaction.date)
        dialogView.findViewById<TextView>(ViewIds.locationView)!!.text = LocationTextProvider.INSTANCE.getLocationText(dialogView.context, account, transaction)
        // The rate value is refreshed even when the row is hidden; the currency label and
        // visibility are not recomputed.
        dialogView.findViewById<TextView>(ViewIds.rateValueView)!!.text = transaction.rate.toString()
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {
        super.configureBuilder(builder)
        // Compared with the base flags, this adds the requirement that isAddedToCategoryManually
        // is true; transactions without that mark get no neutral button.
        if (!getNewTransactionFlag() && getKnownAccountFlag() && transaction.isAddedToCategoryManually) {
            builder.setNeutralButton(
                R.string.dialog_transaction_button_remove_from_category,
                DialogInterface.OnClickListener { _, _ ->
                    resetTransaction()
                }
            )
        }
    }
}
