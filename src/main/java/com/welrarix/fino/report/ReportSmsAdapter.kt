/*
 * Shows report SMS items in a RecyclerView with a checkbox on each row, and keeps the set of
 * checked row positions. addItem appends items one at a time, and each bind styles its row from
 * the item's parsed, currency and card-number flags. One shared click listener on each row and its
 * checkbox toggles that position in the selection set, rebinds the row and reports the new count
 * to the optional listener. getSelectedText turns the selection into plain text, while clear and
 * clearSelection reset state and redraw every row.
 */
package com.welrarix.fino.report

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.report.sms.model.ReportSmsPojo

class ReportSmsAdapter(private val context: Context) : RecyclerView.Adapter<ReportSmsAdapter.ItemViewHolder>() {
    /**
     * Items are only appended or wiped all at once, so a row's index stays fixed until clear; the
     * position-based selection set depends on that.
     */
    private val items: MutableList<ReportSmsPojo> = mutableListOf()
    private var selectionListener: ((count: Int) -> Unit)? = null
    /**
     * Holds adapter positions, not items; getSelectedText indexes items with them, so clear
     * empties this together with items.
     */
    private val selectedPositions: MutableSet<Int> = mutableSetOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_report, parent, false)
        return ItemViewHolder(root)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    fun addItem(rawSmsPOJO: ReportSmsPojo) {
        items.add(rawSmsPOJO)
        // The new item is always the last one, so only that slot is announced instead of redrawing
        // the whole list.
        notifyItemInserted((items.size - 1))
    }

    fun setSelectionListener(selectionListener: ((count: Int) -> Unit)?) {
        this.selectionListener = selectionListener
    }

    fun getSelectionListener(): ((Int) -> Unit)? {
        return this.selectionListener
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            Log.d(TAG, "onBindViewHolder() pos $position")

            // name
            val item = items[position]
            val name = itemView.findViewById<TextView>(ViewIds.name)!!
            name.text = item.name

            // message body
            val body = itemView.findViewById<TextView>(ViewIds.body)!!
            body.text = item.body

            // selection
            val selected = selectedPositions.contains(position)
            if(selected) {
                Log.d(TAG, "highlightRow()add position = $position")
            } else {
                Log.d(TAG, "highlightRow()delete position = $position")
            }
            // Background and checkbox are set on every bind in both states, because a recycled
            // view still carries the previous row's look.
            val bg = if (selected) R.color.highlight else R.color.white
            itemView.setBackgroundColor(ContextCompat.getColor(context, bg))
            val checkedTextView = itemView.findViewById<CheckBox>(ViewIds.checkbox)!!
            checkedTextView.isChecked = selected

            // Typeface is decided in three steps, each overriding the one before: currency makes
            // it bold, parsed resets it to normal, and parsed without a card number makes it bold
            // again. E.g. parsed with currency and a card number used ends normal; unparsed with
            // currency ends bold; parsed without a card number ends bold whatever the currency.
            if (item.isHasCurrency) {
                name.typeface = Typeface.DEFAULT_BOLD
                body.typeface = Typeface.DEFAULT_BOLD
            } else {
                name.typeface = Typeface.DEFAULT
                body.typeface = Typeface.DEFAULT
            }

            // fino logo
            val finoLogo = itemView.findViewById<ImageView>(ViewIds.finoLogo)!!
            if (item.isParsed) {
                name.typeface = Typeface.DEFAULT
                body.typeface = Typeface.DEFAULT
                finoLogo.visibility = View.VISIBLE
            } else {
                finoLogo.visibility = View.INVISIBLE
            }
            if (!item.isCardNumberUsed && item.isParsed) {
                name.typeface = Typeface.DEFAULT_BOLD
                body.typeface = Typeface.DEFAULT_BOLD
            }

            // click listeners
            itemView.tag = position
            val checkbox = itemView.findViewById<CheckBox>(ViewIds.checkbox)!!
            checkbox.tag = position
            itemView.setOnClickListener(clickListener)
            itemView.findViewById<CheckBox>(ViewIds.checkbox)!!.setOnClickListener(clickListener)
        }
    }

    /**
     * Toggles the tapped position, then notifyItemChanged rebinds only that row so its colour and
     * checkbox follow the new state, and the listener gets the total. E.g. tapping rows 2, 5 and
     * then 2 again reports 1, 2, 1.
     */
    private val clickListener = View.OnClickListener { view ->
        val position = view.tag as Int
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
        selectionListener?.invoke(selectedPositions.size)
    }

    fun clear() {
        items.clear()
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Each selected item becomes its address line, its body and a blank line. Rows come out in the
     * order they last joined the selection, because mutableSetOf keeps insertion order. With
     * nothing selected the result is an empty string.
     */
    fun getSelectedText(): String {
        val sb = StringBuilder()
        for (i in selectedPositions) {
            val item: ReportSmsPojo = items[i]
            sb.append(item.address).append("\n")
            sb.append(item.body).append("\n\n")
        }
        return sb.toString()
    }

    companion object {
        private const val TAG: String = "ReportSmsAdapter"
    }
}
