/*
 * Shows a list of transactions as checkbox cards and keeps the checked ones in selected, which the
 * caller reads afterwards. setItems swaps in a new list and marks every new item as selected
 * before redrawing. Each view holder sets its checkbox from selected on bind, and user toggles
 * write back into selected through the holder's listener, which finds the transaction in the
 * checkbox tag.
 */
package com.welrarix.fino.setting.tutorial.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.transaction.Transaction
import java.util.ArrayList
import java.util.LinkedHashSet

class CardAdapter(
    private val context: Context
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    /**
     * Insertion-ordered, so callers iterate checked transactions in the order they were added;
     * entries stay here even after a later setItems list no longer contains them.
     */
    val selected: MutableSet<Transaction> = LinkedHashSet()
    private var items: List<Transaction> = ArrayList()

    fun setItems(items: List<Transaction>) {
        this.items = items
        selected.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox_card, parent, false)
        return CardViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: CardViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    inner class CardViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {

        fun bind(position: Int) {
            val transaction = items[position]
            // Bank name plus, when a card number exists, two spaces, an asterisk and the number;
            // with no card number only the bank name is shown.
            val title = context.getString(transaction.bank.nameRes) + (transaction.cardNumber?.let { "  *$it" } ?: "")
            val subtitle = "${transaction.balance.amount} ${transaction.balance.currency.name}"
            itemView.findViewById<TextView>(ViewIds.balanceView)!!.text = subtitle
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.text = title
            // The tag is set before isChecked so that, on a reused holder whose listener is still
            // attached, the change event already refers to this transaction.
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.tag = transaction
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!.isChecked = selected.contains(transaction)
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)!!
                 .setOnCheckedChangeListener(this)
        }

        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            val item = compoundButton.tag as Transaction
            if (isChecked) {
                selected.add(item)
            } else {
                selected.remove(item)
            }
        }
    }
}
