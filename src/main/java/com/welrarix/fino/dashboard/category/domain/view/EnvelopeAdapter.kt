/*
 * Feeds a RecyclerView with envelope rows sorted by position, followed by a single edit row.
 * Envelope rows show an icon, a name and a formatted amount, and forward touches on the icon,
 * together with the row's item, to itemTouchCallback. The edit row gets the click listener passed
 * to the constructor. setItems, replaceItem and clearItems change the shared items list and notify
 * the view, while getItemCount and getItemViewType derive the extra row from its size.
 */
package com.welrarix.fino.dashboard.category.domain.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.dashboard.model.ItemEnvelope
import com.welrarix.fino.data.PreferenceStore

class EnvelopeAdapter(private var onClickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ItemEnvelope> = ArrayList()
    /**
     * While this is null, icon touches are still consumed but go nowhere.
     */
    var itemTouchCallback: ((ItemEnvelope, MotionEvent) -> Unit)? = null

    inner class EditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class EnvelopeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnTouchListener {
        /**
         * i indexes items directly; onBindViewHolder calls this only for envelope holders, whose
         * positions are below items.size.
         */
        fun bind(i: Int) {
            val itemEnvelope = items[i]
            val drawable = itemEnvelope.drawable
            val name = itemEnvelope.envelopeName
            val preferenceStore =
                PreferenceStore.getInstance(itemView.context)
            // The overdraft is taken off the balance unless it is set to be included.
            var shownAmount = itemEnvelope.balanceAmount.toDouble()
            if (!preferenceStore.isOverdraftEnabled(itemView.context)) {
                val balance = itemEnvelope.balance
                if (balance != null) {
                    shownAmount -= itemEnvelope.envelope.overdraft.toDouble()
                }
            }
            val formatAmountGrouped = AmountUtil.formatAmountGrouped(shownAmount)
            val currency = itemEnvelope.currency
            // An UNKNOWN currency hides the amount and the symbol and shows the empty text
            // instead. Both branches set all three views because holders are recycled.
            if (currency != Currency.UNKNOWN) {
                itemView.findViewById<TextView>(R.id.amountView)!!.setText(formatAmountGrouped)
                itemView.findViewById<TextView>(R.id.currencyView)!!.setText(currency.symbol)
                itemView.findViewById<TextView>(R.id.amountView)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.currencyView)!!.visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.emptyView) as TextView).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.emptyView)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.amountView)!!.visibility = View.GONE
                (itemView.findViewById<View>(R.id.currencyView) as TextView).visibility = View.GONE
            }
            itemView.findViewById<ImageView>(R.id.imageView)!!.setImageDrawable(drawable)
            itemView.findViewById<TextView>(R.id.nameView)!!.setText(name)
            // The item is stored on the icon so onTouch can recover it without looking up a
            // position.
            itemView.findViewById<ImageView>(R.id.imageView)!!.setTag(itemEnvelope)
            itemView.findViewById<ImageView>(R.id.imageView)!!.setOnTouchListener(this)
        }

        override fun onTouch(view: View, event: MotionEvent?): Boolean {
            val tag = view.getTag() as ItemEnvelope
            if (event != null && this@EnvelopeAdapter.itemTouchCallback != null) {
                itemTouchCallback?.invoke(tag, event)
            }
            // Returning true consumes the down event, so later move and up events of the same
            // gesture keep arriving here.
            return true
        }
    }

    public fun setItems(items: List<ItemEnvelope>) {
        // Sorting produces a new list, so later changes to the caller's list do not reach the
        // adapter.
        this.items = items.sortedBy { it.envelope.pos }.toMutableList()
        notifyDataSetChanged()
    }

    // One extra row at the end for the edit button.
    public override fun getItemCount(): Int {
        return items.size + 1
    }

    public override fun getItemViewType(i: Int): Int {
        // Type 2 marks the trailing edit row and type 1 an envelope: with three items, position 3
        // is the edit row, and with no items only the edit row remains.
        return if (i >= items.size) 2 else 1
    }

    public override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == 2) {
            EditViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_category_envelope_edit,
                    parent,
                    false
                )
            )
        } else {
            EnvelopeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_category_envelope,
                    parent,
                    false
                )
            )
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is EnvelopeViewHolder) {
            holder.bind(i)
        } else if (holder is EditViewHolder) {
            holder.itemView.findViewById<TextView>(R.id.editView)!!.setOnClickListener(this.onClickListener)
        }
    }

    public fun replaceItem(itemCategory: ItemEnvelope) {
        // Matching compares each row's envelope identifier with the new item's envelopeId. The row
        // keeps its place and only that row is redrawn; an unknown id changes nothing.
        val itemCategory2 = items.firstOrNull {
            it.envelope.identifier == itemCategory.envelopeId
        }
        if (itemCategory2 != null) {
            val indexOf = items.indexOf(itemCategory2)
            items[indexOf] = (itemCategory)
            notifyItemChanged(indexOf)
        }
    }


    public fun clearItems() {
        // The edit row remains, since getItemCount still adds one.
        items.clear()
        notifyDataSetChanged()
    }
}
