/*
 * Shows a checkbox list with a "display all" row at the top and one row per envelope, and tracks
 * which envelopes the user has picked. An empty or complete starting selection is read as "all",
 * so the picked list starts with every envelope. Both row kinds route clicks to this adapter's
 * onClick, which reads the row position from the checkbox tag and updates the picked list. The
 * header checkbox is kept after it is bound, so envelope clicks can tick or untick it without a
 * rebind. takeSelectedEnvelopes hands the choice back and returns an empty list when every
 * envelope is picked.
 */
package com.welrarix.fino.dashboard.envelope.select

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.data.account.model.Envelope

internal class EnvelopeSelectAdapter(context: Context, private val envelopes: List<Envelope>, selected: List<Envelope>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        View.OnClickListener {
    private val walletIcon= ContextCompat.getDrawable(context, R.drawable.ic_wallet)
    private val cardIcon = ContextCompat.getDrawable(context, R.drawable.ic_envelop_card)

    /**
     * For example, with 3 envelopes, a selection of 0 or 3 gives true and a selection of 1 gives
     * false.
     */
    private var allSelected = selected.isEmpty() || selected.size == envelopes.size
    /**
     * ArrayList(...) copies, so toggles never edit the caller's lists.
     */
    private val selectedEnvelopes: MutableList<Envelope> = if (allSelected) ArrayList(envelopes) else ArrayList(selected)
    /**
     * Set when the header row is bound; until then it is null, and the ?. calls leave the header
     * alone.
     */
    private var allCheckBox: AppCompatCheckBox? = null

    /**
     * One extra row for the header, so 4 envelopes give 5 rows.
     */
    override fun getItemCount(): Int = envelopes.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_ALL else TYPE_ENVELOPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_ALL) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.checkbox_display_all, parent, false)
                CheckAllViewHolder(
                    view
                )
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.checkbox_display_envelope, parent, false)
                EnvelopeViewHolder(
                    view
                )
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ENVELOPE)
            (holder as EnvelopeViewHolder).bind(position)
        else
            (holder as CheckAllViewHolder).bind(position)
    }

    /**
     * A full selection is returned as empty, matching how the constructor reads empty as "all".
     * The clear edits the adapter's own list, and the returned list is that same list, not a copy.
     */
    fun takeSelectedEnvelopes(): List<Envelope> {
        if (selectedEnvelopes.size == envelopes.size)
            selectedEnvelopes.clear()
        return selectedEnvelopes
    }

    override fun onClick(view: View) {
        // Tags are set in both bind methods and hold the adapter position.
        val position = view.tag as Int
        if (getItemViewType(position) == TYPE_ENVELOPE) {
            val envelope = envelopes[toEnvelopeIndex(position)]
            if (selectedEnvelopes.contains(envelope)) {
                selectedEnvelopes.remove(envelope)
                // Removing any envelope means not all are picked, so the header is unticked in
                // place.
                allSelected = false
                allCheckBox?.isChecked = false
            } else {
                selectedEnvelopes.add(envelope)
                // For example, with 3 envelopes and 2 picked, adding the third gives 3 == 3 and
                // the header ticks.
                allSelected = selectedEnvelopes.size == envelopes.size
                allCheckBox?.isChecked = allSelected
            }
        } else if (getItemViewType(position) == TYPE_ALL) {
            // A checkbox toggles its own checked state before the click listener runs, so
            // isChecked is already the new value.
            setAllSelected(allCheckBox?.isChecked ?: false)
        }
    }

    // Position 0 holds the "display all" row, envelopes follow it.
    private fun toEnvelopeIndex(position: Int) = position - 1

    private fun setAllSelected(value: Boolean) {
        allSelected = value
        // Explicit picks are replaced by every envelope when value is set, or by none otherwise.
        selectedEnvelopes.clear()
        if (value)
            selectedEnvelopes.addAll(envelopes)
        // Every envelope row's tick depends on this state, so all rows are rebound.
        notifyDataSetChanged()
    }

    internal inner class CheckAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBoxAll)!!.tag = position
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBoxAll)!!.setOnClickListener(this@EnvelopeSelectAdapter)
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBoxAll)!!.isChecked = allSelected
            // Kept so onClick can read the header's state and envelope clicks can update it.
            allCheckBox = itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBoxAll)!!
        }
    }

    internal inner class EnvelopeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val envelope = envelopes[toEnvelopeIndex(position)]
            val id = envelope.id
            val isCard = envelope.type == PaymentMethod.CARD
            val title = envelope.title
            val color = envelope.color
            var icon = if (isCard) cardIcon else walletIcon
            icon?.let {
                it.constantState?.let { constantState ->
                    // Tint a copy so the shared icon keeps its original color
                    icon = constantState.newDrawable()
                    icon?.mutate()
                    icon?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }

            // When all are selected every row shows ticked; otherwise a row is ticked if any
            // picked envelope's identifier matches this envelope's id.
            var checked = allSelected
            for (selectedEnvelope in selectedEnvelopes) {
                if (selectedEnvelope.identifier == id) {
                    checked = true
                    break
                }
            }

            itemView.findViewById<ImageView>(ViewIds.envelopeImage)!!.setImageDrawable(icon)
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.text = title
            // The position lets onClick map the click back to envelopes through toEnvelopeIndex.
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.tag = position
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.setOnClickListener(this@EnvelopeSelectAdapter)
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.isChecked = checked
        }
    }

    companion object {
        /**
         * View types for the header row and the envelope rows, chosen by position in
         * getItemViewType.
         */
        private const val TYPE_ALL = 1
        private const val TYPE_ENVELOPE = 2
    }
}
