/*
 * Shows filter strings as checkboxes and keeps the user's picks in selectedItems for the caller to
 * read. Each row and its checkbox share one click listener, which finds the filter through the
 * position tag set in bind. togetherLayout is visible only while more than one filter is picked.
 */
package com.welrarix.fino.category.filter.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R

class SelectFilterAdapter(private val items: List<String>, private val togetherLayout: ViewGroup)
    : RecyclerView.Adapter<SelectFilterAdapter.FilterViewHolder>() {

    /**
     * Kept in click order and free of duplicates, since clicking a picked filter removes it rather
     * than adding it again.
     */
    val selectedItems: MutableList<String> = mutableListOf()

    // Toggles the clicked filter; the tag holds the item position
    private val onClickListener = View.OnClickListener { view ->
        val filter = items[view.tag as Int]
        // Example: with [a, b] picked, clicking a gives [b] and hides togetherLayout; clicking c
        // then gives [b, c] and shows it.
        var exist = false
        for (i in selectedItems.indices) {
            if (selectedItems[i] == filter) {
                selectedItems.removeAt(i)
                exist = true
                break
            }
        }
        if (!exist) {
            selectedItems.add(filter)
        }
        togetherLayout.visibility = if (selectedItems.size > 1) View.VISIBLE else View.GONE
        // Rebinds every row so each checkbox matches selectedItems.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_select_filter, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class FilterViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        fun bind(position: Int) {
            val filter = items[position]
            // The row and its checkbox share the listener, so tapping either one toggles the
            // filter.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)!!.setOnClickListener(onClickListener)
            itemView.setOnClickListener(onClickListener)

            var checked = false
            for (i in 0 until selectedItems.size) {
                if (selectedItems[i] == filter) {
                    checked = true
                    break
                }
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)!!.isChecked = checked
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)!!.text = filter
            // Tags are set again on every bind because a recycled holder can show a different
            // position.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)!!.tag = position
            itemView.tag = position
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
