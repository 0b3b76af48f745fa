/*
 * Shows a manually entered transaction in an AlertDialog whose layout is inflated once. The rows
 * are filled from the inherited transaction and account, and taps on rows open the base class's
 * note, date and save dialogs. createDialogView must run before bindViews or onTransactionChanged,
 * because both read dialogView. After an edit, onTransactionChanged rewrites only the note, date
 * and location rows.
 */
package com.welrarix.fino.common.transaction.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.transaction.format.AmountText
import com.welrarix.fino.common.transaction.format.LocationTextProvider
import com.welrarix.fino.common.transaction.format.TransactionAmountFormatter
import com.welrarix.fino.common.utils.TimeUtil

/**
 * 手动交易的对话框。
 * 用于查看或编辑手动输入的交易。
 */
class ManualTransactionDialog : BaseTransactionDialog() {

    /**
     * Set only by createDialogView; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogView: View

    override fun createDialogView(): View {
        // activity!! throws if the fragment has no activity; with a null parent, the layout params
        // of the XML root are not applied.
        dialogView = activity!!.layoutInflater.inflate(R.layout.transaction_manual_layout, null)
        return dialogView
    }

    override fun bindViews() {
        // The tap listener sits on the note's parent view, so the whole row opens the note dialog,
        // not just the text.
        val noteView = dialogView.findViewById<TextView>(ViewIds.noteView)!!
        noteView.text = transaction.details
        (noteView.parent as View).setOnClickListener { showNoteDialog() }

        val sumView = dialogView.findViewById<TextView>(ViewIds.sumView)!!
        // Sum and balance are written only here; onTransactionChanged does not rewrite them.
        sumView.text = AmountText.Companion.formatSigned(transaction)

        val balanceView = dialogView.findViewById<TextView>(ViewIds.balanceView)!!
        balanceView.text = TransactionAmountFormatter.Companion.formatAmount(dialogView.context, transaction, account)

        val dateView = dialogView.findViewById<TextView>(ViewIds.dateView)!!
        dateView.text = TimeUtil.formatTimeDotted(transaction.date)
        // The date row listens on its RelativeLayout container rather than on the text view.
        dialogView.findViewById<RelativeLayout>(ViewIds.dateLayout)!!.setOnClickListener { showDatePicker() }

        val locationView = dialogView.findViewById<TextView>(ViewIds.locationView)!!
        locationView.text = LocationTextProvider.INSTANCE.getLocationText(dialogView.context, account, transaction)
        (locationView.parent as View).setOnClickListener { showSaveDialog() }

        val envelopeView = dialogView.findViewById<TextView>(ViewIds.envelopeView)!!
        // With no account this sets null, and the row shows no name.
        envelopeView.text = account?.displayName
    }

    override fun onTransactionChanged() {
        // Repeats the formatting that bindViews used for note, date and location, so those rows
        // reflect the current transaction.
        dialogView.findViewById<TextView>(ViewIds.noteView)!!.text = transaction.details
        dialogView.findViewById<TextView>(ViewIds.dateView)!!.text = TimeUtil.formatTimeDotted(transaction.date)
        dialogView.findViewById<TextView>(ViewIds.locationView)!!.text = LocationTextProvider.INSTANCE.getLocationText(dialogView.context, account, transaction)
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {
        // The base configuration runs first; this override can only add a neutral button to it.
        super.configureBuilder(builder)
        // The remove button appears only when the new-transaction flag is false and the
        // known-account flag is true, so a new transaction gets no neutral button.
        if (!getNewTransactionFlag() && getKnownAccountFlag()) {
            builder.setNeutralButton(
                R.string.dialog_transaction_button_remove_from_category,
                DialogInterface.OnClickListener { _, _ -> resetTransaction() }
            )
        }
    }
}
