/*
 * Renders the grouped rows built by AccountActivity: each outer row shows an account header and
 * nests its own RecyclerView of envelopes. Replacing accountItems redraws the whole list, and
 * every bind of an outer row builds a fresh inner EnvelopeAdapter over that row's envelopes.
 * Envelope taps go back through the onEnvelopeClick callback given to the constructor.
 */
package com.welrarix.fino.account.envelope

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope

class AccountAdapter(private val onEnvelopeClick: (Envelope) -> Unit) : androidx.recyclerview.widget.RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {

    /**
     * AccountActivity uses a null accountPOJO for its leading card row, which bind labels with the
     * not-present text.
     */
    data class AccountItem(val accountPOJO: Account? = null, val envelopes: List<Envelope> = mutableListOf())

    /**
     * Only assigning a new list calls notifyDataSetChanged; changing the current list in place
     * does not refresh the view.
     */
    var accountItems: MutableList<AccountItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = accountItems.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false))

    inner class AccountViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            val item = accountItems[position]
            val account = item.accountPOJO

            itemView.run {
                val context = this.context
                var subtitle = context.getString(R.string.text_bank_account_dont_present)
                if (account != null) {
                    val number = account.number
                    val name = account.name

                    // Name wins over number. Name "Savings" shows Savings; an empty name with
                    // number 1234 shows the number label followed by 1234; with neither, the
                    // not-present text stays.
                    subtitle = when {
                        !name.isNullOrEmpty() -> name
                        !number.isNullOrEmpty() -> context.getString(R.string.text_bank_account_number) + number
                        else -> subtitle
                    }
                }
                // put data into widgets
                findViewById<TextView>(ViewIds.headerView)!!.text = subtitle

                // Envelope rows are always built selectable here, so every nested envelope accepts
                // taps. A new adapter and layout manager are created on each bind.
                val adapter = EnvelopeAdapter(item.envelopes, true)
                findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerView)!!.adapter = adapter
                findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerView)!!.layoutManager =
                    androidx.recyclerview.widget.LinearLayoutManager(context)
            }
        }
    }

    inner class EnvelopeAdapter(private var envelopes: List<Envelope>, private val selectable: Boolean) :
        androidx.recyclerview.widget.RecyclerView.Adapter<AccountAdapter.EnvelopeAdapter.EnvelopeViewHolder>() {

        override fun onBindViewHolder(holder: EnvelopeViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int = envelopes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvelopeViewHolder =
            EnvelopeViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_account_recycler, parent, false))

        inner class EnvelopeViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

            fun bind(position: Int) {
                val envelope = envelopes[position]
                itemView.findViewById<TextView>(ViewIds.nameView)!!.text = envelope.displayName
                itemView.findViewById<View>(ViewIds.colorView)!!.setBackgroundColor(envelope.colorValue)

                if (selectable) {
                    // The row's position is stored in its tag so the single shared listener can
                    // tell which envelope was tapped.
                    itemView.tag = position
                    itemView.setOnClickListener(clickListener)
                }
            }
        }

        /**
         * One listener serves every row of this inner adapter. It reads the position from the view
         * tag and reports that envelope through the outer adapter's callback.
         */
        private val clickListener = View.OnClickListener { view: View ->
            val position = view.tag as Int
            onEnvelopeClick(envelopes[position])
        }
    }
}
