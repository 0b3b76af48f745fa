/*
 * Shows a check-list of envelopes below a single "check all" row and tracks which envelopes the
 * user has picked. Row 0 is the check-all row and row n shows envelope n-1. Both kinds of row send
 * their clicks to this adapter's onClick, which finds the row from the position stored in the
 * checkbox tag. The state lives in allChecked and checkedItems, and the bind methods read both to
 * draw each checkbox. An empty pick list stands for all envelopes, both in the constructor input
 * and in what getChosenEnvelopes returns.
 */
package com.welrarix.fino.dashboard.category.dialog

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.data.account.model.Envelope

internal class EnvelopeDisplayAdapter(context: Context, private val envelopes: List<Envelope>, checkedEnvelopes: List<Envelope>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Checkbox of the most recently bound check-all row. It stays null until row 0 has been bound,
     * so clicks and updates aimed at it are skipped until then.
     */
    private var allCheckBox: AppCompatCheckBox? = null
    /**
     * An empty pick list, or one as long as envelopes, means every envelope is picked. With 3
     * envelopes, 0 or 3 given picks start fully checked, while 1 pick starts with only that one
     * checked.
     */
    private var allChecked: Boolean = checkedEnvelopes.isEmpty() || checkedEnvelopes.size == envelopes.size
    private val checkedItems: MutableList<Envelope> = if (allChecked) ArrayList(envelopes) else ArrayList(checkedEnvelopes)
    /**
     * Loaded once and shared as templates; each envelope row's bind makes its own tinted copy from
     * one of them.
     */
    private val walletIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_wallet)
    private val envelopeCardIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_envelop_card)

    /**
     * Resets individual picks to every envelope or none and rebinds every row.
     */
    private fun setAllChecked(checked: Boolean) {
        Log.i("EnvelopeDisplayDialogAdapter", "setAllChecked: $checked, ${allCheckBox == null}")
        allChecked = checked
        checkedItems.clear()
        if (checked) checkedItems.addAll(envelopes)
        notifyDataSetChanged()
    }

    // Position 0 is the "check all" row, so envelopes start at position 1
    private fun toEnvelopeIndex(position: Int): Int = position - 1

    /**
     * One extra row holds the check-all header, so 4 envelopes give 5 rows and position 3 maps to
     * envelope index 2.
     */
    override fun getItemCount(): Int = envelopes.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position == 0) CHECK_ALL_VIEW_TYPE else ENVELOP_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CHECK_ALL_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.checkbox_display_all, parent, false)
            CheckAllViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.checkbox_display_envelope, parent, false)
            EnvelopeViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ENVELOP_VIEW_TYPE) {
            (holder as EnvelopeViewHolder).bind(position)
        } else {
            (holder as CheckAllViewHolder).bind(position)
        }
    }

    /**
     * When every envelope is picked, the list is cleared and returned empty, so callers read an
     * empty result as all envelopes. The returned list is the adapter's own list, not a copy.
     */
    fun getChosenEnvelopes(): List<Envelope> {
        return if (checkedItems.size == envelopes.size) {
            checkedItems.clear()
            checkedItems
        } else {
            checkedItems
        }
    }

    override fun onClick(view: View) {
        val position = view.tag as Int
        if (getItemViewType(position) == ENVELOP_VIEW_TYPE) {
            val envelope = envelopes[toEnvelopeIndex(position)]
            // Membership uses Envelope equality. Unpicking any envelope also turns both the
            // check-all flag and the check-all box off.
            if (checkedItems.contains(envelope)) {
                checkedItems.remove(envelope)
                allChecked = false
                allCheckBox?.isChecked = false
            } else {
                checkedItems.add(envelope)
                // Picking the last missing envelope ticks the check-all box again.
                allCheckBox?.isChecked = checkedItems.size == envelopes.size
            }
        } else if (getItemViewType(position) == CHECK_ALL_VIEW_TYPE) {
            // The click has already toggled the box, so its new state decides whether every
            // envelope or none is picked.
            val checkAll = allCheckBox
            setAllChecked(checkAll != null && checkAll.isChecked)
        }
    }

    internal inner class CheckAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val checkBoxAll = itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBoxAll)!!
            checkBoxAll.setTag(position)
            itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBoxAll)!!.setOnClickListener(this@EnvelopeDisplayAdapter)
            itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBoxAll)!!.isChecked = allChecked
            // Kept so that envelope-row clicks can update the header box without rebinding it.
            allCheckBox = itemView.findViewById(R.id.checkBoxAll)
        }
    }

    internal inner class EnvelopeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val envelopeIndex = toEnvelopeIndex(position)
            val envelope = envelopes[envelopeIndex]
            val id = envelope.id
            val title = envelope.title
            val color = envelope.color
            val type = envelope.type
            var image = if (type == PaymentMethod.CARD) envelopeCardIcon else walletIcon

            // Drawing from a new constant-state copy and mutating it keeps the color filter off
            // the shared icon, so rows with different colors don't tint each other.
            if (image?.constantState != null) {
                image = image.constantState!!.newDrawable()
                image?.mutate()
                image?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }

            // A row shows as checked when all envelopes are picked or when any picked envelope's
            // identifier matches this envelope's id.
            var checked = allChecked
            for (checkedItem in checkedItems) {
                checked = checked || checkedItem.identifier == id
            }
            itemView.findViewById<ImageView>(R.id.envelopeImage)!!.setImageDrawable(image)
            itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBox)!!.setText(title)
            itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBox)!!.setTag(position)
            itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBox)!!.setOnClickListener(this@EnvelopeDisplayAdapter)
            itemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.checkBox)!!.isChecked = checked
        }
    }

    companion object {
        private const val CHECK_ALL_VIEW_TYPE: Int = 0x01
        private const val ENVELOP_VIEW_TYPE: Int = 0x02
    }
}
