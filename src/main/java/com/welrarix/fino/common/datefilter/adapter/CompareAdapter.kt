/*
 * Shows a single-choice list of comparison ranges, with one radio button per row, and remembers
 * which one is chosen. The constructor checks the row equal to the given compare range, or the
 * first row when none matches. DateAdapter calls setSelectedDate and then refreshes this adapter,
 * so each row's secondary text is worked out against the chosen period. A tap stores the row index
 * and redraws every row, so only the tapped row shows as checked.
 */
package com.welrarix.fino.common.datefilter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.PeriodSection

class CompareAdapter(
    context: Context,
    private val dates: List<DateRange>,
    compare: DateRange
) : RecyclerView.Adapter<CompareAdapter.CompareHolder>() {

    companion object {
        private val TAG = CompareAdapter::class.java.simpleName
    }

    /**
     * Null until setSelectedDate is called; while it is null, binding leaves the secondary text as
     * it is.
     */
    private var selectedDate: PeriodSection? = null
    private var selectedPosition = 0

    init {

        // run through all items to find selected item
        var i = 0
        for (dateRange in dates) {

            if (dateRange == compare) {
                selectedPosition = i
                break
            }

            i++
        }
    }

    fun getSelectedCompare(): DateRange = dates[selectedPosition]

    fun setSelectedDate(date: PeriodSection) {

        selectedDate = date
    }

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompareHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_date, parent, false)

        return CompareHolder(view)
    }

    override fun onBindViewHolder(viewHolder: CompareHolder, index: Int) {

        val item = dates[index]

        val itemView = viewHolder.itemView

        if (selectedPosition == -1 || selectedPosition == index) {

            itemView.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked = true
            selectedPosition = index
        } else {

            itemView.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked = false
        }

        itemView.findViewById<TextView>(R.id.textMain)!!.text = itemView.context.getString(item.labelResId)

        if (selectedDate != null) {

            itemView.findViewById<TextView>(R.id.textSecondary)!!.text = item.formatRange(itemView.context, selectedDate!!)
        }

        // The row and its radio button both carry the row index as their tag, which is how the
        // shared click listener learns which row was tapped.
        itemView.tag = index

        itemView.findViewById<RadioButton>(R.id.radioBtn)!!.tag = index
        itemView.setOnClickListener(clickListener)
        itemView.findViewById<RadioButton>(R.id.radioBtn)!!.setOnClickListener(clickListener)
    }

    private val clickListener = View.OnClickListener { v ->

        val index = v.tag as Int

        selectedPosition = index

        // Rebinding every row is what unchecks the row that was checked before.
        notifyDataSetChanged()
    }

    class CompareHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
