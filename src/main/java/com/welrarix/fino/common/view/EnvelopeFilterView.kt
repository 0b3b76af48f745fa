/*
 * Shows the current envelope filter as a comma-joined list of names with a count, and opens a
 * multi-select dialog when tapped. setEnvelopes must run first: it stores the full list, the
 * current selection and a callback, then fills the two text views. onClick builds an
 * EnvelopeSelectAdapter from the stored lists and, on save, passes adapter.takeSelectedEnvelopes()
 * to the callback. The view does not update its own label or stored selection after a save.
 */
package com.welrarix.fino.common.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.dashboard.envelope.select.EnvelopeSelectAdapter
import com.welrarix.fino.data.account.model.Envelope

class EnvelopeFilterView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Set by setEnvelopes and invoked only from the dialog's save button.
     */
    private var callback: ((List<Envelope>) -> Unit)? = null
    private var envelopes: List<Envelope>? = null
    private var selectedEnvelopes: List<Envelope>? = null
    /**
     * Held so that onDetachedFromWindow can dismiss a dialog that is still open.
     */
    private var dialog: Dialog? = null

    init {
        inflate(context, R.layout.view_envelop_filter, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        this.setOnClickListener(this)
    }

    fun setEnvelopes(
        envelopes: List<Envelope>,
        selectedEnvelops: List<Envelope>,
        callback: (List<Envelope>) -> Unit
    ) {
        this.callback = callback

        this.envelopes = envelopes
        this.selectedEnvelopes = selectedEnvelops
        // An empty selection means no filter, so the label then lists every envelope.
        val displayEnvelopes = if (selectedEnvelops.isEmpty()) {
            envelopes
        } else {
            selectedEnvelops
        }
        // Joins the names with a comma and a space. For Food and Rent, the text is "Food, Rent"
        // and the count is "(2)".
        val envelopesStr = displayEnvelopes.fold("") { acc, envelope ->
            (if (acc.isEmpty()) "" else "$acc, ") + envelope.displayName
        }
        findViewById<TextView>(ViewIds.textView)!!.text = envelopesStr
        findViewById<TextView>(ViewIds.countView)!!.text = "(${displayEnvelopes.size})"
    }

    override fun onClick(v: View) {
        // A tap before setEnvelopes does nothing, because envelopes is still null.
        envelopes?.let {
            // setEnvelopes assigns both lists in the same call, so the selection is non-null
            // whenever envelopes is.
            val selectedEnvelopes = selectedEnvelopes!!
            val adapter = EnvelopeSelectAdapter(context, it, selectedEnvelopes)
            val recyclerView = inflate(
                context, R.layout.dialog_display_envelope, null
            ) as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            dialog = AlertDialog.Builder(context, R.style.AlertDialogCustom).setView(recyclerView)
                .setTitle(R.string.transactions_filter_by)
                .setNegativeButton(R.string.all_cancel, null)
                .setPositiveButton(R.string.all_save) { _, _ ->
                    callback?.let {
                        it(adapter.takeSelectedEnvelopes())
                    }
                }.show()
        }
    }

    /**
     * Closing the dialog here stops it from staying on screen after this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
