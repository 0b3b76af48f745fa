/*
 * Shows one granularity's choices in two lists, the periods to filter by and the comparison
 * options, plus a switch that turns comparison on. The granularity comes from the arguments set by
 * newInstance. The host activity's stored filter preselects both lists when the view is created.
 * On save the activity reads filterAdapter, selectedCompare and compareEnabled from the page in
 * view. Being a (Boolean) -> Unit lets the host hold the page as a callback that sets the switch.
 */
package com.welrarix.fino.common.datefilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrarix.fino.R
import com.welrarix.fino.common.datefilter.DateFilterActivity.DateGranularity
import com.welrarix.fino.common.datefilter.adapter.CompareAdapter
import com.welrarix.fino.common.datefilter.adapter.DateAdapter
import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.PeriodSection
import kotlinx.android.synthetic.main.card_date_filter.*

/**
 *   One tab of [DateFilterActivity]: lists the date ranges and the comparison options
 *   for a single date granularity.
 */
class DateFilterFragment : Fragment(), (Boolean) -> Unit {

    // Set by newInstance through the arguments, so an instance the system recreates has it too.
    // Without a granularity both option lists come out empty.
    private val selectedRange: DateGranularity?
        get() = arguments?.getSerializable(SELECTED_RANGE) as DateGranularity?

    private lateinit var compareAdapter: CompareAdapter

    // Assigned in onViewCreated; reading it before that throws.
    lateinit var filterAdapter: DateAdapter

    // Delegates to the compare adapter, so it can be read only after onViewCreated.
    val selectedCompare: DateRange
        get() = compareAdapter.getSelectedCompare()

    // Reads the switch directly, so it reflects the last toggle, whether by the user or by invoke.
    val compareEnabled: Boolean
        get() = switcher.isChecked

    // Two options per granularity, e.g. WEEK offers the previous week and four weeks ago; an
    // absent granularity gives an empty list.
    private fun buildCompareOptions(): MutableList<DateRange> {
        val list = mutableListOf<DateRange>()
        selectedRange?.let {
            when (it) {
                DateGranularity.DAY -> {
                    list.add(DateRange.PREVIOUS_DAY)
                    list.add(DateRange.THE_SAME_DAY_WEEK_AGO)
                }
                DateGranularity.WEEK -> {
                    list.add(DateRange.PREVIOUS_WEEK)
                    list.add(DateRange.FOUR_WEEKS_AGO)
                }
                DateGranularity.MONTH -> {
                    list.add(DateRange.PREVIOUS_MONTH)
                    list.add(DateRange.THE_SAME_MONTH_YEAR_AGO)
                }
                DateGranularity.CUSTOM -> {
                    list.add(DateRange.CUSTOM_PREVIOUS_PERIOD)
                    list.add(DateRange.CUSTOM_THE_SAME_YEAR_AGO)
                }
            }
        }
        return list
    }

    // The activity's toTabIndex maps each period listed here back to this same granularity, e.g.
    // LAST_30_DAYS to MONTH, which is how the stored period opens the right tab.
    private fun buildFilterOptions(): MutableList<PeriodSection> {
        val list = mutableListOf<PeriodSection>()
        selectedRange?.let {
            when (it) {
                DateGranularity.DAY -> {
                    list.add(PeriodSection.TODAY)
                    list.add(PeriodSection.YESTERDAY)
                }
                DateGranularity.WEEK -> {
                    list.add(PeriodSection.LAST_7_DAYS)
                    list.add(PeriodSection.WEEK)
                    list.add(PeriodSection.LAST_WEEK)
                }
                DateGranularity.MONTH -> {
                    list.add(PeriodSection.LAST_30_DAYS)
                    list.add(PeriodSection.MONTH)
                    list.add(PeriodSection.LAST_MONTH)
                }
                DateGranularity.CUSTOM -> {
                    list.add(PeriodSection.CUSTOM_START)
                    list.add(PeriodSection.CUSTOM_END)
                }
            }
        }
        return list
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        val view = inflater.inflate(R.layout.card_date_filter, null)
        setHasOptionsMenu(true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be DateFilterActivity, and its filter must already be loaded; the activity
        // attaches the pager only after that load, and keeps the filter in its saved state for the
        // pages the system restores before it.
        val filter = (activity as DateFilterActivity).dateFilter

        // Throws if the fragment is not attached, and filter!! throws if the activity has neither
        // loaded nor restored its filter yet.
        context!!.apply {
            val compareList = buildCompareOptions()
            // The stored comparison name picks which option starts selected.
            val compare = DateRange.fromName(filter?.compare)
            compareAdapter = CompareAdapter(this, compareList, compare)
            compareRv.layoutManager = LinearLayoutManager(this)
            compareRv.adapter = compareAdapter

            val options = buildFilterOptions()
            // The date adapter is given the compare adapter and the stored filter to start from.
            filterAdapter = DateAdapter(this, options, filter!!, compareAdapter)
            filterRv.layoutManager = LinearLayoutManager(this)
            filterRv.adapter = filterAdapter
            // Sets the switch from the stored filter through the same function used when the page
            // is called as a callback.
            invoke(filter.isCompareEnabled)
        }
    }

    // Only sets the switch; nothing is saved until the activity's save action runs.
    override fun invoke(checked: Boolean) {
        switcher.isChecked = checked
    }

    companion object Factory {
        private const val SELECTED_RANGE = "selectedRange"

        /**
         * setupViewPager creates each of the four pages here with its own granularity.
         */
        fun newInstance(dateEnum : DateGranularity) : DateFilterFragment {
            val fragment = DateFilterFragment()
            fragment.arguments = Bundle().apply { putSerializable(SELECTED_RANGE, dateEnum) }
            return fragment
        }
    }
}
