/*
 * Backs a RecyclerView that lists spending categories followed by one trailing add cell, and lets
 * an envelope be dropped onto a category. Bound category views are recorded in itemViews by
 * adapter position. handleTouch is fed the envelope's motion events: on down it snapshots the
 * screen positions of those views, on move it highlights the cell under the pointer, and on up it
 * passes the highlighted category and the envelope to the listener. While such a drag runs, the
 * dragging flag makes clicks and swipe reorders do nothing. loadCategories swaps in a new list and
 * starts a CategoryTask, first cancelling one still unfinished.
 */
package com.welrarix.fino.dashboard.category

import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.dashboard.task.CategoryTask
import com.welrarix.fino.dashboard.model.ItemCategory
import com.welrarix.fino.dashboard.model.ItemEnvelope
import com.welrarix.fino.dashboard.swipe.EnvelopeSwipeCallback
import java.util.Collections

internal class CategoryAdapter(
        private val context: Context,
        private var items: List<ItemCategory>,
        private val listener: CategoryAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, EnvelopeSwipeCallback.SwipeListener {

    /**
     * Callbacks through which the adapter reports category taps, envelope drops, finished reorders
     * and taps on the add cell to its owner.
     */
    interface CategoryAdapterListener {

        fun onCategoryClick(category: ItemCategory)

        fun onCategoryEnvelopeSelected(category: ItemCategory, envelope: ItemEnvelope)

        fun onCategoriesReordered(categories: List<ItemCategory>)

        fun onAddCategoryClick()
    }

    /**
     * Only the latest task is kept, because loadCategories cancels an unfinished one before
     * replacing it.
     */
    private var loadTask: CategoryTask? = null

    /**
     * Every cell is hit-tested with one shared size. handleTouch takes it from the last view it
     * measures, so all cells are treated as equal in size.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    /**
     * Adapter position of the highlighted category during an envelope drag, or -1 when none is
     * highlighted.
     */
    private var selectedPosition = -1
    /**
     * Set from ACTION_DOWN until ACTION_UP or ACTION_CANCEL in handleTouch. Reorder callbacks and
     * clicks return early while it is true.
     */
    private var dragging = false

    private val primaryColor: Int
    private val primaryTextColor: Int

    /**
     * Holds the screen x and y of each cell's top-left corner, keyed by adapter position and
     * filled on ACTION_DOWN. Entries are overwritten, not cleared, on the next down.
     */
    private val itemBounds: SparseArray<IntArray> = SparseArray()
    private val itemViews: SparseArray<View> = SparseArray()

    init {
        primaryColor = ContextCompat.getColor(context, R.color.primary)
        primaryTextColor = ContextCompat.getColor(context, R.color.primary_text)
    }

    /**
     * Called when a swipe-drag reorder ends. It passes the list in the new order that onItemMoved
     * has already swapped into place.
     */
    override fun onItemReleased() {
        if (dragging) {
            return
        }
        listener.onCategoriesReordered(items)
    }

    /**
     * Moves one item by adjacent swaps so the other items keep their order. Moving down, the
     * target is first reduced by moveDelta: from 1 to 4 gives end 3, swaps (1,2) and (2,3), and
     * the item lands at 3. Moving up, from 4 to 1 swaps (4,3), (3,2) and (2,1), and the item lands
     * at 1. Equal positions swap nothing.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (dragging) {
            return
        }
        var end = toPosition

        if (fromPosition < end) {
            end -= moveDelta
            for (j in fromPosition until end) {
                Collections.swap(items, j, j + 1)
            }
        } else if (fromPosition >= end + 1) {
            for (j in fromPosition downTo end + 1) {
                Collections.swap(items, j, j - 1)
            }
        }
        // Reports the position actually used after the adjustment, so the view matches the list.
        notifyItemMoved(fromPosition, end)
    }

    /**
     * Finds the entry by equality and replaces it in place. An item that is not in the list is
     * ignored. The list must be mutable for this cast to work.
     */
    fun onItemChanged(itemCategory: ItemCategory) {
        val index = items.indexOf(itemCategory)
        if (index >= 0) {
            (items as MutableList)[index] = itemCategory
            notifyItemChanged(index)
        }
    }

    /**
     * Strict comparisons exclude the edges. For example, bounds (100, 200) with a 50 by 40 cell
     * match x from 101 to 149 and y from 201 to 239.
     */
    private fun isInsideBounds(x: Int, y: Int, bounds: IntArray?): Boolean {
        return (bounds != null && bounds.size == 2
                && x > bounds[0] && x < bounds[0] + itemWidth
                && y > bounds[1] && y < bounds[1] + itemHeight)
    }

    fun handleTouch(itemEnvelope: ItemEnvelope, event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            // Snapshots the on-screen position of every bound category view, so move events need
            // no layout queries.
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                val size = itemViews.size()
                for (i in 0 until size) {
                    val view = itemViews.valueAt(i)
                    if (view != null) {
                        itemWidth = view.width
                        itemHeight = view.height
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        itemBounds.put(itemViews.keyAt(i), location)
                    }
                }
            }
            // A drop is reported only when a cell is highlighted and its view is still bound. The
            // highlight is then cleared.
            MotionEvent.ACTION_UP -> {
                dragging = false
                if (selectedPosition > -1 && itemViews.get(selectedPosition) != null) {
                    itemViews.get(selectedPosition).setBackgroundColor(unselectedColor)
                    listener.onCategoryEnvelopeSelected(items[selectedPosition], itemEnvelope)
                }
                selectedPosition = -1
            }
            // Cancel clears the highlight without reporting anything.
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (selectedPosition > -1) {
                    itemViews.get(selectedPosition)?.setBackgroundColor(unselectedColor)
                }
                selectedPosition = -1
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                // Cells are rescanned only when nothing is highlighted or the pointer has left the
                // highlighted cell's saved bounds, so moving within one cell costs no loop.
                if (selectedPosition == -1
                        || itemBounds.indexOfKey(selectedPosition) >= 0 && !isInsideBounds(x, y, itemBounds.get(selectedPosition))) {
                    val size = itemBounds.size()
                    var foundBounds = false
                    // Every cell with saved bounds is tested. The cell under the pointer is
                    // highlighted and all others are reset. If none matches, the selection is
                    // cleared.
                    for (index in 0 until size) {
                        val i = itemBounds.keyAt(index)
                        if (isInsideBounds(x, y, itemBounds.valueAt(index))) {
                            if (itemViews.get(i) != null) {
                                itemViews.get(i).setBackgroundColor(selectedColor)
                                selectedPosition = i
                                foundBounds = true
                            }
                        } else {
                            if (itemViews.get(i) != null)
                                itemViews.get(i).setBackgroundColor(unselectedColor)
                        }
                    }
                    if (!foundBounds) {
                        selectedPosition = -1
                    }
                }
            }
            else -> {
                // no actions
            }
        }
    }

    /**
     * Shows the given list at once, then starts a fresh CategoryTask with the caller's listener,
     * which shadows the adapter's own listener here.
     */
    fun loadCategories(itemCategories: List<ItemCategory>, listener: CategoryTask.CategoryListener) {
        items = itemCategories
        notifyDataSetChanged()
        if (loadTask != null) {
            if (loadTask!!.status != AsyncTask.Status.FINISHED) {
                loadTask!!.cancel(true)
            }
        }
        loadTask = CategoryTask(context, listener)
        loadTask!!.execute()
    }

    override fun getItemCount(): Int {
        // One extra position for the add cell after the last category.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Every position past the last category is the add cell.
        return if (position >= items.size) addType else itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == addType) {
            AddCategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_category, parent, false))
        } else CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is CategoryHolder) {
            val categoryItem = items[position]

            val categoryName = categoryItem.categoryName
            val categoryImage = categoryItem.imageResource
            val categoryAmount = categoryItem.amount
            val categoryAmountValue = AmountUtil.formatCeilAmount(categoryAmount)
            val categoryCurrency = categoryItem.currency
            val itemView = holder.itemView
            val nameView = itemView.findViewById<TextView>(ViewIds.nameView)!!
            nameView.text = categoryName

            val view = itemView.findViewById<ImageView>(ViewIds.imageView)!!
            view.setImageResource(categoryImage)

            val amountView = itemView.findViewById<TextView>(ViewIds.amountView)!!
            // Positive amounts use the primary color and negative ones the primary text color. A
            // zero amount or an unknown currency hides the text, and INVISIBLE keeps its layout
            // space.
            amountView.visibility = when {
                categoryAmount > 0.0 && categoryCurrency != Currency.UNKNOWN -> {
                    amountView.setTextColor(primaryColor)
                    amountView.text = categoryAmountValue
                    View.VISIBLE
                }
                categoryAmount < 0.0 && categoryCurrency != Currency.UNKNOWN -> {
                    amountView.setTextColor(primaryTextColor)
                    amountView.text = categoryAmountValue
                    View.VISIBLE
                }
                else -> {
                    View.INVISIBLE
                }
            }
            itemView.setOnClickListener(this)
            // The tag carries the holder for onClick, which reads its current position. The add cell
            // never gets a tag, and it uses its own view type, so a null tag always means the add cell.
            itemView.tag = holder
            // Keyed by adapter position; recycled views drop their key. handleTouch uses these views
            // for hit testing.
            itemViews.put(position, holder.itemView)
        } else if (holder is AddCategoryHolder) {
            holder.itemView.setOnClickListener(this)
        }
    }

    /**
     * Finds the entry by its view and removes it, so handleTouch stops hit-testing a view that is
     * no longer bound.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val index = itemViews.indexOfValue(holder.itemView)
        if (index >= 0) {
            itemViews.removeAt(index)
        }
    }

    /**
     * Taps are ignored while an envelope drag is in progress.
     */
    override fun onClick(view: View) {
        if (dragging) {
            return
        }
        if (view.tag == null) {
            listener.onAddCategoryClick()
        } else {
            val position = (view.tag as RecyclerView.ViewHolder).adapterPosition

            // Skips a holder with no current position, or one that now falls on the add cell.
            if (position != RecyclerView.NO_POSITION && getItemViewType(position) == itemType) {
                listener.onCategoryClick(items[position])
            }
        }
    }

    inner class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposes the adapter's drag flag to code that holds only the holder.
         */
        val isAdapterDragging: Boolean
            get() = dragging
    }

    private class AddCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {

        /**
         * Background colors for a highlighted cell and a plain cell during an envelope drag.
         */
        private var unselectedColor = Color.WHITE
        private var selectedColor = Color.LTGRAY

        /**
         * Amount subtracted from a downward move target in onItemMoved.
         */
        private var moveDelta = 1

        // view type
        private var itemType = 1
        private var addType = 2
    }
}
