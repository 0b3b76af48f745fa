/*
 * Shows the periods a filter can use, keeps one of them selected, and mirrors that choice into the
 * CompareAdapter passed in. The constructor reads the saved filter: a named period selects its
 * row, while a custom filter copies its start and end into PeriodSection.CUSTOM, the shared state
 * that the date pickers later change. Ordinary rows are picked by tapping, while the CUSTOM_START
 * and CUSTOM_END rows hide their radio button and open a date picker. Each selection change,
 * including a confirmed date, redraws this list and calls updateCompareSelection so the comparison
 * rows follow.
 */
package com.welrarix.fino.common.datefilter.adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.di.CalendarHelper
import java.util.Calendar
import java.util.GregorianCalendar

class DateAdapter(
    private val context: Context,
    private val dates: List<PeriodSection>,
    dateFilter: DateFilter,
    private val compareAdapter: CompareAdapter
) : RecyclerView.Adapter<DateAdapter.DateHolder>() {

    companion object {
        private val TAG = DateAdapter::class.java.simpleName
    }

    private var selectedPosition = 0

    init {

        val selected = PeriodSection.fromName(dateFilter.date)
        // For a custom filter the search is skipped, so selectedPosition stays 0 until a row is
        // tapped.
        if (selected != PeriodSection.CUSTOM) {

            // run through all items to find selected item
            var i = 0
            for (dateRange in dates) {

                if (dateRange == selected) {
                    selectedPosition = i
                    break
                }

                i++
            }
        } else {

            PeriodSection.CUSTOM.start = dateFilter.start
            PeriodSection.CUSTOM.end = dateFilter.end
        }
    }

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_date, parent, false)

        return DateHolder(view)
    }

    override fun onBindViewHolder(viewHolder: DateHolder, index: Int) {

        val item = dates[index]

        val itemView = viewHolder.itemView

        // Binding the selected row also pushes it to the compare list, which keeps that list in
        // step on first display as well as after taps.
        if (selectedPosition == -1 || selectedPosition == index) {

            selectedPosition = index

            itemView.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked = true

            updateCompareSelection()
        } else {

            itemView.findViewById<RadioButton>(R.id.radioBtn)!!.isChecked = false
        }

        itemView.findViewById<TextView>(R.id.textMain)!!.text = itemView.context.getString(item.labelRes)

        itemView.findViewById<TextView>(R.id.textSecondary)!!.text = item.formatLabel(itemView.context)

        itemView.tag = index

        itemView.findViewById<RadioButton>(R.id.radioBtn)!!.tag = index

        // Custom rows get a listener only on the row itself, since their radio button is
        // invisible.
        if (item == PeriodSection.CUSTOM_START || item == PeriodSection.CUSTOM_END) {

            itemView.findViewById<RadioButton>(R.id.radioBtn)!!.visibility = View.INVISIBLE
            itemView.setOnClickListener(customClickListener)
        } else {

            itemView.setOnClickListener(itemClickListener)
            itemView.findViewById<RadioButton>(R.id.radioBtn)!!.setOnClickListener(itemClickListener)
        }
    }

    private val itemClickListener = View.OnClickListener { v ->

        val index = v.tag as Int

        if (selectedPosition != index) {

            selectedPosition = index

            notifyDataSetChanged()

            updateCompareSelection()
        }
    }

    private val customClickListener = View.OnClickListener { v ->

        selectedPosition = v.tag as Int

        // The selection moves to the tapped custom row before any date is picked, and the list
        // only redraws once the picker's OK is pressed.
        if (dates[selectedPosition] == PeriodSection.CUSTOM_START) {

            showStartDatePicker()
        } else {

            showEndDatePicker()
        }
    }

    private fun showEndDatePicker() {

        val calendar: CalendarHelper = if (PeriodSection.CUSTOM.end > 0) {

            CalendarHelper(PeriodSection.CUSTOM.end)
        } else {

            CalendarHelper()
        }

        // The DatePickerDialog is never shown; it only supplies a DatePicker preset to the
        // starting day, and that picker is placed in the AlertDialog built below.
        val dialog = DatePickerDialog(context, null, calendar.year, calendar.month, calendar.dayOfMonth)
        val datePicker = dialog.datePicker

        // The latest pickable day is today, taken up to 23:59:59 so that the whole of today can be
        // chosen.
        val maxDate = GregorianCalendar()
        maxDate.set(Calendar.HOUR_OF_DAY, 23)
        maxDate.set(Calendar.MINUTE, 59)
        maxDate.set(Calendar.SECOND, 59)
        datePicker.maxDate = maxDate.timeInMillis

        // Calendar.getInstance() is the current moment, so this floor is the same moment in the
        // year 2000; a custom start later than that floor replaces it, so the end cannot come
        // before the start.
        val minDate = Calendar.getInstance()
        minDate[Calendar.YEAR] = 2000
        datePicker.minDate = if (PeriodSection.CUSTOM.start > minDate.timeInMillis) {

            PeriodSection.CUSTOM.start
        } else {

            minDate.timeInMillis
        }

        val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
        builder.setView(datePicker)
        builder.setTitle(R.string.filter_date_to)
        builder.setNegativeButton(R.string.all_cancel, null)
        builder.setPositiveButton(R.string.all_ok) { _, _ ->

            val cal = GregorianCalendar(datePicker.year, datePicker.month, datePicker.dayOfMonth, 23, 59, 59)

            PeriodSection.CUSTOM.end = cal.timeInMillis

            notifyDataSetChanged()
            updateCompareSelection()
        }
        builder.show()
    }

    private fun showStartDatePicker() {

        val calendar: CalendarHelper = if (PeriodSection.CUSTOM.start > 0) {

            CalendarHelper(PeriodSection.CUSTOM.start)
        } else {

            CalendarHelper()
        }

        val dialog = DatePickerDialog(context, null, calendar.year, calendar.month, calendar.dayOfMonth)
        val datePicker = dialog.datePicker

        // An end that is already set caps the start, so the start cannot pass the end; this branch
        // sets no minimum.
        if (PeriodSection.CUSTOM.end > 0) {

            datePicker.maxDate = PeriodSection.CUSTOM.end
        } else {

            val maxDate = GregorianCalendar()
            maxDate.set(Calendar.HOUR_OF_DAY, 23)
            maxDate.set(Calendar.MINUTE, 59)
            maxDate.set(Calendar.SECOND, 59)
            datePicker.maxDate = maxDate.timeInMillis

            val minDate = Calendar.getInstance()
            minDate[Calendar.YEAR] = 2000
            datePicker.minDate = minDate.timeInMillis
        }

        val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
        builder.setView(datePicker)
        builder.setTitle(R.string.filter_date_from)
        builder.setNegativeButton(R.string.all_cancel, null)
        builder.setPositiveButton(R.string.all_ok) { _, _ ->

            val cal = GregorianCalendar(datePicker.year, datePicker.month, datePicker.dayOfMonth)

            // The three-argument GregorianCalendar sets the time to midnight, so the start covers
            // the chosen day from its first moment.
            PeriodSection.CUSTOM.start = cal.timeInMillis

            notifyDataSetChanged()
            updateCompareSelection()
        }
        builder.show()
    }

    /**
     * Call this after selectedPosition changes, because setSelectedDate by itself does not redraw
     * the compare rows.
     */
    private fun updateCompareSelection() {

        compareAdapter.setSelectedDate(dates[selectedPosition])
        compareAdapter.notifyDataSetChanged()
    }

    /**
     * Callers get CUSTOM, which holds the start and end set by the pickers, rather than either
     * custom row.
     */
    fun getSelectedDate(): PeriodSection {

        val date = dates[selectedPosition]

        return if (date == PeriodSection.CUSTOM_START || date == PeriodSection.CUSTOM_END) {

            PeriodSection.CUSTOM
        } else {
            date
        }
    }

    class DateHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
