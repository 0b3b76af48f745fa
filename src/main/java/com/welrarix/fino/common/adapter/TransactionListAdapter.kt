package com.welrarix.fino.common.adapter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.list.TransactionLoadTask
import com.welrarix.fino.common.transaction.dialog.BaseTransactionDialog
import com.welrarix.fino.common.transaction.format.AmountText
import com.welrarix.fino.common.transaction.format.ColorHelper
import com.welrarix.fino.common.transaction.format.TransactionDescriber
import com.welrarix.fino.common.event.Day
import com.welrarix.fino.common.event.RemovedItem
import com.welrarix.fino.common.event.RemovedItemField
import com.welrarix.fino.common.utils.TransactionGrouper
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Transaction

/**
 * Keeps a flat list in which each day header is followed by that day's transaction rows. loadId
 * tags each load so that callbacks from a replaced load are ignored.
 */
class TransactionListAdapter(val fragmentManager: FragmentManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TransactionLoadTask.ProgressListener {
    private val items: MutableList<Day.ListItem> = ArrayList()
    private var loadTask: TransactionLoadTask? = null
    private var grouped = false
    private var loadId = 0
    private var pendingRemoval: RemovedItem? = null
    private var listener: TransactionListener? = null
    /**
     * Shares the adapter lock with reload and onDayLoaded, so items is not rebuilt while this
     * method scans it.
     */
    @Synchronized
    fun assignEnvelopes(position: Int, envelopes: List<Envelope?>) {
        // Skip if not listening updates
        if (pendingRemoval == null || pendingRemoval!!.queueNumber != loadId) return

        // Find day to update
        var i = position
        // Walks back to the nearest header. For example, with items [H, T, T, H, T] and position
        // 4, this stops at i = 3.
        while (--i >= 0) {
            if (items.size <= i || items.get(i) is Day.HeaderItem) break // Day start
        }
        val d = Day((items[i] as Day.HeaderItem).getTitle())
        // Collect data from all day not using to much intermediate structures
        var j = i + 1
        val n = items.size
        while (j < n) {
            if (items.get(j) is Day.HeaderItem) {
                break // Next day
            }
            (d.getItems() as MutableList<Day.TransactionItem>).add(items[j] as Day.TransactionItem)
            ++j
        }
        TransactionGrouper.applyEnvelopeAdjustments(d, envelopes)
        // Checks again that a header is still at i before replacing it with the adjusted one.
        if (items.size <= i || items.get(i) !is Day.HeaderItem) return

        // Keep selection & animate
        items.set(i, d.getHeader())
        notifyItemChanged(i)
    }

    @Synchronized
    fun reload(context: Context, filterBy: RemovedItemField, listener: TransactionListener, transactions: List<Transaction>, forceReload: Boolean) {

        // First trying to reuse items if is possible
        val oldTransactions: MutableList<Day.TransactionItem> = ArrayList()
        for (old in items) {
            if (old is Day.TransactionItem) {
                oldTransactions.add(old)
            }
        }
        // Skip reloading if db size not changed
        val oldSize = oldTransactions.size
        val newSize = transactions.size
        // Equal counts are treated as the same set of transactions. Only categoryId is compared
        // and copied into the existing items, and only those rows are refreshed.
        if (!forceReload && newSize == oldSize) {
            val changed: MutableList<Day.TransactionItem> = ArrayList()
            // Checks if categories not changed anywhere and notify updates
            for (newItem in transactions) {
                for (transactionItem in oldTransactions) {
                    val old = transactionItem.transaction
                    if (old.transactionId == newItem.transactionId && old.categoryId != newItem.categoryId) {
                        old.categoryId = newItem.categoryId
                        changed.add(transactionItem)
                    }
                }
            }
            for (transactionItem in changed) {
                notifyItemChanged(items.indexOf(transactionItem))
            }
        } else {
            // Cancel a load that is still running; its results are ignored by loadId
            this.listener = listener
            // Bumping loadId first makes days delivered by the cancelled or older task fail the
            // queueNumber check in onDayLoaded. It also makes a pending removal from the older
            // load stop matching in assignEnvelopes.
            ++loadId
            if (loadTask != null && loadTask!!.status != AsyncTask.Status.FINISHED) {
                if (loadTask != null) {
                    loadTask!!.cancel(true)
                }
            }
            items.clear()
            notifyDataSetChanged()
            // grouped is false only for ENVELOPE_LIST, which makes bind use getDescription without
            // the fallback.
            grouped = filterBy != RemovedItemField.ENVELOPE_LIST

            // Go
            loadTask = TransactionLoadTask(context, filterBy, this, loadId)
            if (loadTask != null) {
                loadTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }
    }

    @Synchronized
    override fun onDayLoaded(day: Day, queueNumber: Int) {
        // Days from a superseded load are dropped here.
        if (loadId == queueNumber) {
            val items = day.getItems()

            // Add HeaderItem separately from added list
            this@TransactionListAdapter.items.add(day.getHeader())
            notifyItemInserted(this@TransactionListAdapter.items.size - 1)

            // Insert the day's items in one batch
            this@TransactionListAdapter.items.addAll(items)
            // For example, with 5 items before this day and 3 transactions, the header lands at
            // index 5 and the rows at 6 to 8. The size is then 9, and 9 - 3 = 6 is the start of
            // the batch.
            notifyItemRangeInserted(this@TransactionListAdapter.items.size - items.size, items.size)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // 0 for headers and 1 for transactions; onCreateViewHolder relies on the same values.
        return if (items[position] is Day.HeaderItem) 0 else 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        if (viewType == 0) {
            val v1 = layoutInflater.inflate(R.layout.section, viewGroup, false)
            viewHolder = HeaderViewHolder(v1)
        } else {
            val v2 = layoutInflater.inflate(R.layout.item_transaction, viewGroup, false)
            viewHolder = TransactionViewHolder(v2)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(position)
        } else if (holder is TransactionViewHolder) {
            holder.bind(position)
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            val di = items[position] as Day.HeaderItem

            // Title
            val title = itemView.findViewById<View>(ViewIds.titleView) as TextView
            title.text = di.getTitle()

            // Amounts
            val amounts = di.getAmounts()
            (itemView.findViewById<View>(ViewIds.amountView) as LinearLayout).removeAllViews()
            for ((currencyUnit, amount) in amounts) {
                // Zero totals are skipped, so a header lists only currencies that have a non-zero
                // total.
                if (amount == 0f) continue
                val amountStr = AmountText.Companion.formatDelta(amount, currencyUnit) + " "
                val amountView = TextView(itemView.context)
                amountView.setTextColor(ColorHelper.Companion.colorForValue(itemView.context, amount))
                amountView.text = amountStr
                amountView.typeface = Typeface.DEFAULT_BOLD
                (itemView.findViewById<View>(ViewIds.amountView) as LinearLayout).addView(amountView)
            }
        }
    }

    // The ViewHolder class that holds references to the Views for each data item
    inner class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {
        fun bind(position: Int) {
            val transactionItem = items[position] as Day.TransactionItem
            val transaction = transactionItem.getTransaction()
            var description: String? = if (grouped) TransactionDescriber.Companion.getDescriptionOrFallback(transaction, itemView.context) else TransactionDescriber.Companion.getDescription(transaction, itemView.context)
            // For SMS transactions, a non-empty place replaces the computed description.
            if (transaction.type == MessageSource.SMS && transaction.place != null && transaction.place!!.length != 0) {
                description = transaction.place
            }
            val value = AmountText.Companion.formatSigned(transaction)

            val color = ColorHelper.Companion.colorForTrend(itemView.context, transaction.trend)
            (itemView.findViewById<View>(ViewIds.categoryImg) as ImageView).setImageResource(transactionItem.getCategoryImage())
            (itemView.findViewById<View>(ViewIds.description) as TextView).text = description
            (itemView.findViewById<View>(ViewIds.sum) as TextView).setTextColor(color)
            (itemView.findViewById<View>(ViewIds.sum) as TextView).text = value
            itemView.findViewById<View>(ViewIds.cardColorView)!!.setBackgroundColor(transactionItem.getImageResId())

            // The tag lets the click handlers find the item itself rather than rely on the bound
            // position.
            itemView.tag = transactionItem
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        // Handles the row being clicked
        override fun onClick(view: View) {
            val item = view.tag as Day.TransactionItem
            // Render transaction dialog
            val dialog = BaseTransactionDialog.create(item.getTransaction()) { listener?.onChanged() }
            dialog.show(fragmentManager, "transactionDialog")
        }

        override fun onLongClick(view: View): Boolean {
            val transactionItem = view.tag as Day.TransactionItem
            val position = items.indexOf(transactionItem)

            // A transaction no longer in items gives -1. Index 0 is always a header because
            // onDayLoaded adds it first. In both cases the long click is consumed without showing
            // a dialog.
            if (position <= 0 || position >= items.size) return true

            // Pop UI helper dialog to allow user to identify transaction and hide it
            val dlg = AlertDialog.Builder(view.context, R.style.AlertDialogCustom)
            dlg.setTitle(view.context.getString(R.string.transaction_dialog_hide))
            dlg.setMessage(transactionItem.getTransaction().body)
            dlg.setNegativeButton(R.string.all_cancel, null)
            dlg.setPositiveButton(R.string.all_yes) { _: DialogInterface?, _: Int ->

                // Remember the removed item and remove it from the list
                pendingRemoval = RemovedItem(transactionItem, position, loadId)
                this@TransactionListAdapter.notifyItemRemoved(position)
                items.removeAt(position)

                // Remove the preceding day header if its day is now empty, remembering it for undo
                val prevItem = items[position - 1]
                val nextItem = if (items.size <= position) null else items[position]
                // The day is now empty when it is bracketed by its own header and either the next
                // header or the end of the list.
                if (prevItem is Day.HeaderItem && (nextItem is Day.HeaderItem || nextItem == null)) {
                    val precedingDay = position - 1
                    pendingRemoval?.annotation = items[precedingDay] as Day.HeaderItem
                    // The pending removal is repointed at the header so that both the header and
                    // the row are recorded.
                    pendingRemoval?.position = precedingDay
                    this@TransactionListAdapter.notifyItemRemoved(precedingDay)
                    items.removeAt(precedingDay)

                    // Notify about state changes
                    listener?.onRemoved(pendingRemoval!!)
                } else if (listener != null) {
                    listener?.onRemoved(pendingRemoval!!)
                }
            }

            dlg.show()
            return true
        }

    }

    interface TransactionListener {
        fun onRemoved(item: RemovedItem)
        fun onChanged()
    }

    companion object
}
