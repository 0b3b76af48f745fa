/*
 * Lists account items, each row showing an icon, a name and the balance from its last transaction,
 * with a nested list of linked cards unless the account has exactly one envelope. Rows can be
 * dragged into a new order: the reorder callback calls onItemMoved for each step, which reorders
 * the stored list in place, and onItemReleased then reports the final order to the listener.
 * Clicking a row opens that envelope's transactions when the account has exactly one envelope and
 * selects the account otherwise. Clicking a nested card opens that card's transactions. When no
 * listener is set, these calls do nothing.
 */
package com.welrarix.fino.dashboard.finance.domain.account

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.dashboard.account.AccountItem
import com.welrarix.fino.dashboard.reorder.EnvelopeReorderCallback
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.data.account.model.Envelope
import java.util.Collections

class AccountListAdapter : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>(), EnvelopeReorderCallback.ReorderListener,
        View.OnClickListener {
    /**
     * onItemMoved swaps elements of this list in place, and setAccountItems stores the given list
     * without copying, so the caller's list is the one reordered.
     */
    private var accountItems: List<AccountItem> = ArrayList()
    private var listener: AccountView.AccountListener? = null

    fun setListener(listener: AccountView.AccountListener) {
        this.listener = listener
    }

    fun setAccountItems(accountItems: List<AccountItem>) {
        this.accountItems = accountItems
        notifyDataSetChanged()
    }

    /**
     * Shifts the item one step at a time. For example, moving 1 to 4 swaps (1,2), (2,3), (3,4),
     * and moving 4 to 1 swaps (4,3), (3,2), (2,1). The items in between each shift by one place.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(accountItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(accountItems, i, i - 1)
            }
        }
        // Reports a single move so the row animates instead of the whole list rebinding.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemReleased() {
        // The new order is reported only once the drag ends, not on each step.
        listener?.onAccountsChanged(accountItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_finance_account, parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = accountItems.size

    override fun onClick(view: View) {
        // The tag is the AccountItem set in bind; a click with no tag is ignored.
        val accountItem = view.tag as AccountItem?
        if (accountItem != null) {
            // Zero or several envelopes select the account instead.
            if (accountItem.envelopeList.size == 1) {
                val envelope = accountItem.envelopeList[0]
                listener?.onTransactionsOpened(envelope.identifier)
            } else {
                listener?.onAccountSelected(accountItem.account.id)
            }
        }
    }

    inner class AccountViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(position: Int) {
            val accountItem = accountItems[position]
            val account = accountItem.account
            val envelopes = accountItem.envelopeList
            // Only rows with exactly one envelope hide the nested card list; empty accounts still
            // show it.
            val isSingleCard = 1 == envelopes.size
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView)!!.visibility = if (isSingleCard) View.GONE else View.VISIBLE
            if (!isSingleCard) {
                // A new nested adapter is built on every bind of a row that shows the list.
                val adapter = LinkedCardAdapter(envelopes)
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = LinearLayoutManager(itemView.context)
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = adapter
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView)!!.visibility = View.VISIBLE
            }
            // With no last transaction or no balance, the empty-balance view replaces the amount
            // and currency.
            val lastAmount = accountItem.lastTransaction?.balance
            if (null != lastAmount) {
                val amount = lastAmount.amount
                val currency = lastAmount.currency
                // Finds the envelope whose identifier matches the last transaction's envelopeId;
                // if none matches, overdraft counts as 0.
                var selectedEnvelop: Envelope? = null
                for (envelope in envelopes) {
                    val envelopeId = envelope.identifier
                    if (accountItem.lastTransaction?.envelopeId == envelopeId) {
                        selectedEnvelop = envelope
                        break
                    }
                }
                val overdraft = selectedEnvelop?.overdraft ?: 0

                val isOverdraftEnable = PreferenceStore.getInstance(itemView.context).isOverdraftEnabled(itemView.context)
                // With overdraft turned off, the envelope's overdraft is taken off the shown
                // amount: a balance of 500 with overdraft 200 shows 300, and with overdraft on it
                // shows 500.
                val newAmount = if (!isOverdraftEnable) amount - overdraft else amount
                itemView.findViewById<TextView>(ViewIds.amountView)!!.text = AmountUtil.formatFloatAmount(newAmount)
                itemView.findViewById<TextView>(ViewIds.currencyView)!!.text = currency.symbol
                itemView.findViewById<TextView>(ViewIds.amountView)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.currencyView)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.emptyBalanceView)!!.visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.emptyBalanceView)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.amountView)!!.visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.currencyView)!!.visibility = View.GONE
            }
            // An account with exactly one envelope is shown under that envelope's display name.
            itemView.findViewById<TextView>(ViewIds.accountName)!!.text = if (isSingleCard) envelopes[0].displayName else account.name
            itemView.findViewById<ImageView>(ViewIds.iconView)!!.setImageDrawable(accountItem.drawable)
            itemView.tag = accountItem
            itemView.setOnClickListener(this@AccountListAdapter)
        }
    }

    /**
     * Lists the envelopes linked to one account. It is an inner class so its clicks reach the
     * outer adapter's listener.
     */
    internal inner class LinkedCardAdapter(private val envelopes: List<Envelope>) : RecyclerView.Adapter<LinkedCardAdapter.LinkedCardViewHolder>(), View.OnClickListener {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedCardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_linked_card, parent, false)
            return LinkedCardViewHolder(view)
        }

        override fun onBindViewHolder(holder: LinkedCardViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int = envelopes.size

        override fun onClick(view: View) {
            // The tag holds the position set in bind.
            val position = view.tag as Int
            val envelope = envelopes[position]
            listener?.onTransactionsOpened(envelope.identifier)
        }

        internal inner class LinkedCardViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind(position: Int) {
                val envelope = envelopes[position]
                val drawable = itemView.findViewById<View>(ViewIds.colorView)!!.background
                // mutate() stops the tint from reaching other views that share this background's
                // drawable state.
                drawable.mutate()
                drawable.colorFilter = PorterDuffColorFilter(envelope.colorValue, PorterDuff.Mode.SRC_IN)
                itemView.findViewById<TextView>(ViewIds.nameView)!!.text = envelope.displayName
                itemView.tag = position
                itemView.setOnClickListener(this@LinkedCardAdapter)
            }

        }
    }
}
