/*
 * Shows a horizontal strip of envelope rows ending in an edit row, and opens a dialog for choosing
 * which envelopes to display. Callers fill it through setEnvelopes, which hands the rows to
 * EnvelopeAdapter and keeps the full and filtered envelope lists plus a result callback. A click
 * on the edit row reaches DisplayClickListener, whose dialog passes the chosen envelopes to that
 * callback on save. reloadEnvelopes runs an EnvelopeTask whose onProgress results replace matching
 * rows one at a time. The touch handler and the layout manager share interceptEnabled, and the
 * window attach and detach hooks restart or cancel the task and dismiss the dialog.
 */
package com.welrarix.fino.dashboard.category.domain.view

import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.dashboard.task.EnvelopeTask
import com.welrarix.fino.dashboard.category.dialog.EnvelopeDisplayAdapter
import com.welrarix.fino.dashboard.model.ItemEnvelope
import com.welrarix.fino.data.account.model.Envelope

class CategoryEnvelopeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), EnvelopeTask.EnvelopeListener {
    /**
     * Property initializers run before the init block, so the adapter, already holding the
     * edit-row click listener, exists when init attaches it to the list.
     */
    private var adapter: EnvelopeAdapter? = EnvelopeAdapter(DisplayClickListener(this, context))
    /**
     * Set by setEnvelopes and invoked with the envelopes picked in the dialog when Save is
     * pressed; while it is null, saving does nothing.
     */
    private var callback: ((List<Envelope>) -> Unit)? = null
    private var dialog: AlertDialog? = null
    private var envelopes: List<Envelope>? = null
    private var filterDisplayEnvelopes: List<Envelope>? = null
    /**
     * Read by the layout manager's canScrollHorizontally and toggled by handleInnerTouch; it stays
     * false until init has finished wiring the list.
     */
    private var interceptEnabled = false
    private var loadTask: EnvelopeTask? = null

    /**
     * EnvelopeAdapter attaches this to the edit row. It reads the owner's lists at click time, so
     * a click before setEnvelopes has run opens no dialog.
     */
    class DisplayClickListener(
        private val owner: CategoryEnvelopeView,
        private val context: Context
    ) : View.OnClickListener {

        internal class DialogConfirmListener(
            private val adapter: EnvelopeDisplayAdapter,
            list: List<Envelope>,
            private val listener: DisplayClickListener
        ) : DialogInterface.OnClickListener {

            override fun onClick(di: DialogInterface?, i: Int) {
                // The result comes from the dialog's own adapter, which started from the full and
                // filtered lists given at click time.
                this.listener.owner.callback?.invoke(this.adapter.getChosenEnvelopes())
            }
        }

        public override fun onClick(view: View?) {
            val envelopes = this.owner.envelopes
            if (envelopes != null) {
                val filterDisplayEnvelopes = this.owner.filterDisplayEnvelopes
                if (filterDisplayEnvelopes != null) {
                    val envelopeDisplayAdapter = EnvelopeDisplayAdapter(this.context, envelopes, filterDisplayEnvelopes)
                    val inflate = View.inflate(this.context, R.layout.dialog_display_envelope, null) as RecyclerView
                    inflate.setLayoutManager(LinearLayoutManager(this.context))
                    inflate.setAdapter(envelopeDisplayAdapter)
                    // The dialog is stored on the owner so onDetachedFromWindow can dismiss it;
                    // Cancel only closes it, and the callback is not called.
                    this.owner.dialog = AlertDialog.Builder(this.context, R.style.AlertDialogCustom)
                        .setView(inflate)
                        .setTitle(R.string.category_show_envelopes)
                        .setNegativeButton(R.string.all_cancel, null)
                        .setPositiveButton(R.string.all_save, CategoryEnvelopeView.DisplayClickListener.DialogConfirmListener(envelopeDisplayAdapter, envelopes, this))
                        .show()
                }
            }
        }
    }

    init {
        inflate(context, R.layout.view_category_envelope, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val innerRecyclerView = findViewById<RecyclerView>(R.id.innerRecyclerView)!!
        // Orientation 0 is horizontal, without reversed layout.
        innerRecyclerView.setLayoutManager(object : LinearLayoutManager(context, 0, false) {
            // Horizontal scrolling is blocked while an envelope is being dragged.
            override fun canScrollHorizontally(): Boolean = this@CategoryEnvelopeView.interceptEnabled
        })
        findViewById<RecyclerView>(R.id.innerRecyclerView)!!.setAdapter(adapter)
        interceptEnabled = true
    }

    // Freezes the list on touch down and releases it on up or cancel.
    public fun handleInnerTouch(recyclerView: RecyclerView, event: MotionEvent) {
        // The mask keeps only the action code: 0 is down, 1 is up and 3 is cancel; move (2) and
        // other actions leave the state unchanged.
        when (event.action and 255) {
            0 -> {
                recyclerView.setLayoutFrozen(true)
                this.interceptEnabled = false
            }
            1, 3 -> {
                recyclerView.setLayoutFrozen(false)
                this.interceptEnabled = true
            }
        }
    }

    override fun onProgress(itemCategory: ItemEnvelope) {
        // replaceItem ignores items whose envelope has no matching row.
        this.adapter?.replaceItem(itemCategory)
    }

    /**
     * Each call replaces all three stored values and resets the adapter's rows, which the adapter
     * sorts by position.
     */
    fun setEnvelopes(itemEnvelopes: List<ItemEnvelope>, envelopes: List<Envelope>, filterDisplayEnvelopes: List<Envelope>, callback: (List<Envelope>) -> Unit) {
        this.callback = callback
        this.envelopes = envelopes
        this.filterDisplayEnvelopes = filterDisplayEnvelopes
        this.adapter?.setItems(itemEnvelopes)
    }

    fun reloadEnvelopes() {
        // Any earlier task is cancelled before being replaced, so the view keeps a handle only on
        // the newest one.
        if (this.loadTask != null) {
            this.loadTask?.cancel(true)
        }
        this.loadTask = EnvelopeTask(getContext(), this)
        this.loadTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Loads the envelopes again when a load cancelled by leaving the window comes back to it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.loadTask?.isCancelled() == true) {
            reloadEnvelopes()
        }
    }

    /**
     * Cancels an unfinished load and dismisses an open dialog when the view leaves the window, so
     * neither outlives the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val task = this.loadTask
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true)
        }
        val dialog = this.dialog
        if (dialog != null && dialog.isShowing()) {
            val dialog2 = this.dialog
            if (dialog2 != null) {
                dialog2.dismiss()
            }
        }
    }

    /**
     * The callback receives the touched row's item along with each event of its touch gesture, as
     * forwarded by the adapter.
     */
    public fun setCategoryEnvelopeListener(callback: (ItemEnvelope, MotionEvent) -> Unit) {
        this.adapter?.itemTouchCallback = callback
    }

    public fun clearItems() {
        this.adapter?.clearItems()
    }
}
