/*
 * Lists category filters in a RecyclerView, with a 1-based position, a type icon, the filter text
 * and an "unused" marker on each row. updateFilters replaces the list: an empty adapter gets a
 * full refresh, and otherwise a DiffUtil result is computed against the old items. Every new list
 * wraps each filter as used, and setFilterUnused can then flag a single row. Tapping a row passes
 * its filter to the constructor's callback.
 */
package com.welrarix.fino.category.filter.list.filterlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.data.categoryfilter.CategoryFilter

class CategoryFilterAdapter(private val callback: (CategoryFilter) -> Unit)
    : RecyclerView.Adapter<CategoryFilterAdapter.FilterViewHolder>() {

    private var items: List<FilterItem> = mutableListOf()

    fun updateFilters(categoryFilters: List<CategoryFilter>) {
        // This branch also runs when the previous list was empty, so it needs no diff.
        if (items.isEmpty()) {
            items = FilterItem.createItems(categoryFilters)
            notifyDataSetChanged()
        } else {
            // The old list is captured because items is reassigned below. It is reassigned before
            // dispatchUpdatesTo so that rebinds read the new list.
            val items1 = items
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                override fun getOldListSize(): Int {
                    return items1.size
                }

                override fun getNewListSize(): Int {
                    return categoryFilters.size
                }


                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items1[oldItemPosition]
                    val newItem = categoryFilters[newItemPosition]
                    return oldItem.filter.id == newItem.id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = items1[oldItemPosition]
                    val oldFilteredItem = oldItem.filter
                    val newItem = categoryFilters[newItemPosition]

                    // The position is compared because each row shows its number. Inserting a
                    // filter at the top moves old item 0 to position 1, which counts as a change,
                    // and its label goes from "1." to "2.".
                    return newItem.id == oldFilteredItem.id && (newItem.isWord == oldFilteredItem.isWord) && (newItem.filterText == oldFilteredItem.filterText) && newItemPosition == oldItemPosition
                }
            })
            // The rebuilt items are all marked used, so earlier setFilterUnused marks are not
            // kept.
            items = FilterItem.createItems(categoryFilters)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * This matches by id. If no row has that id, indexOfFirst gives -1 and nothing changes.
     */
    fun setFilterUnused(filter: CategoryFilter) {
        val pos = items.indexOfFirst {
            it.filter.id == filter.id
        }

        val size = items.size
        if (pos in 0 until size) {
            items[pos].isUsed = false
            notifyItemChanged(pos)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_filter, parent, false)

        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        fun bind(position: Int) {
            val item = items[position]
            val filter = item.filter
            // The "unused" label is visible only for items flagged by setFilterUnused.
            itemView.findViewById<TextView>(R.id.unusedView)!!.visibility = when(item.isUsed) {
                true -> View.GONE
                false -> View.VISIBLE
            }

            val iconRes = when (filter.isWord) {
                true -> R.drawable.ic_filter_word
                false -> R.drawable.ic_filter_abcd
            }
            itemView.findViewById<ImageView>(R.id.typeView)!!.setImageDrawable(ContextCompat.getDrawable(itemView.context, iconRes))

            itemView.findViewById<TextView>(R.id.bodyView)!!.text = filter.filterText
            val posText = "${position + 1}."
            itemView.findViewById<TextView>(R.id.posView)!!.text = posText

            // The tag carries the bound filter so the shared onClick can find it after the holder
            // is rebound.
            itemView.tag = filter
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val filter = v.tag as CategoryFilter
            callback(filter)
        }
    }

    /**
     * Wraps a filter with a mutable usage flag, which is the only state the adapter changes in
     * place.
     */
    data class FilterItem(val filter: CategoryFilter, var isUsed: Boolean) {

        companion object {

            /**
             * A null list gives an empty result, and every item starts as used.
             */
            fun createItems(list: List<CategoryFilter>?): MutableList<FilterItem> {
                val items = mutableListOf<FilterItem>()
                list?.forEach {
                    items.add(FilterItem(it, true))
                }
                return items
            }
        }
    }
}
