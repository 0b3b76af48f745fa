/*
 * Shows one envelope's upward-trend transactions for a chosen period as a bar chart, with a header
 * giving the period range, the summed amount and the currency. onCreateView inflates the layout.
 * onViewCreated then makes a fresh job, styles the chart once and registers with the
 * ChartActivity. The activity calls onDataChanged, which starts a main-thread coroutine under
 * viewJob. That coroutine awaits the repository's sum and list, fills the header and rebuilds the
 * chart data. onDestroyView unregisters the fragment and cancels viewJob, so no pending load
 * reaches a view that is gone.
 */
package com.welrarix.fino.envelope.charts

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.charting.components.Legend
import com.welrarix.fino.common.charting.components.XAxis
import com.welrarix.fino.common.charting.components.YAxis
import com.welrarix.fino.common.charting.data.BarData
import com.welrarix.fino.common.charting.data.BarDataSet
import com.welrarix.fino.common.charting.data.BarEntry
import com.welrarix.fino.common.charting.interfaces.datasets.IBarDataSet
import com.welrarix.fino.common.charting.charts.BarChart
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.common.utils.TimeUtil
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.envelope.charts.marker.ThousandsValueFormatter
import com.welrarix.fino.envelope.charts.marker.TransactionMarkerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BarChartFragment : Fragment(), ChartActivity.Listener {
    private var typeface: Typeface? = null
    /**
     * Parent job of every coroutine started by onDataChanged; it is replaced each time a view is
     * created.
     */
    private var viewJob: Job = Job()

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as ChartActivity).removeListener(this)
        // Cancelling here stops loads still in flight, whose requireView calls would throw once
        // the view is destroyed.
        viewJob.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh job is needed because the one cancelled in an earlier onDestroyView would make
        // new launches start already cancelled.
        viewJob = Job()
        val infoLayout = requireView().findViewById<RelativeLayout>(ViewIds.infoLayout)!!
        infoLayout.visibility = View.VISIBLE
        // Registration follows configureChart, so any data callback finds the chart styled and the
        // typeface loaded.
        configureChart()
        (activity as ChartActivity).addListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bar, null)
    }

    override fun onDataChanged(filter: DateFilter?, envelope: Envelope?, transactionRepository: TransactionRepository) {
        Log.i("EarnFragment", "reloadData: ")
        // A fragment without a context, or a call lacking a filter or an envelope, changes nothing
        // and leaves the previous chart on screen.
        val context = context ?: return
        if (filter == null || envelope == null) {
            return
        }

        // Running on the main dispatcher lets the block write views directly, while the awaits
        // suspend instead of blocking the UI thread.
        GlobalScope.launch(Dispatchers.Main + viewJob) {
            val section = PeriodSection.fromName(filter.date)
            val periodView = requireView().findViewById<TextView>(ViewIds.periodView)!!
            periodView.text = section.formatRange(context, section.start, section.end)

            // Only Trend.UP amounts are summed, which is why the grouped result is shown with a
            // leading plus sign.
            val sum = AmountUtil.formatAmountGrouped(transactionRepository.getSumAsync(envelope.identifier,
                    filter, Trend.UP).await())
            requireView().findViewById<TextView>(ViewIds.sumView)!!.text = "+$sum"
            requireView().findViewById<TextView>(ViewIds.currencyView)!!.text = envelope.currency.name

            requireView().findViewById<BarChart>(ViewIds.chart)!!.animateY(1500)
            var transactions: List<Transaction> = transactionRepository.getListByTrendAscAsync(envelope, filter,
                    Trend.UP).await()
            if (transactions.size > 1) {
                // every transaction yields the same key, so the loaded order is kept
                transactions = transactions.sortedWith(object : Comparator<Transaction> {
                    override fun compare(a: Transaction, b: Transaction): Int {
                        return compareValues(false, false)
                    }
                })
            }
            // Earlier bars are cleared before the new data set is built.
            requireView().findViewById<BarChart>(ViewIds.chart)!!.clear()

            // Label i is the day and month of transaction i. For three transactions, labels 0, 1
            // and 2 line up with the bars at x indices 0, 1 and 2 built below.
            val xValues: MutableList<String> = ArrayList()
            for (tr in transactions) {
                xValues.add(TimeUtil.formatDayMonth(
                        tr.date))
            }
            val yValues: MutableList<BarEntry> = ArrayList()
            for (i in transactions.indices) {
                val tr = transactions[i]
                // Each entry stores the transaction and envelope alongside the amount and the bar
                // index i.
                yValues.add(BarEntry(tr.sum.amount, i, tr, envelope))
            }
            // The data set label is empty, and the legend is disabled in configureChart.
            val set1 = BarDataSet(yValues, "")
            set1.color = ContextCompat.getColor(context, R.color.primary)
            set1.setDrawValues(true)
            set1.barBorderWidth = 35f
            val dataSets: MutableList<IBarDataSet> = ArrayList()
            dataSets.add(set1)
            val data = BarData(xValues, dataSets).apply {
                setValueTextSize(10f)
                // The typeface is the one loaded in configureChart, so the value labels match the
                // axis text.
                setValueTypeface(this@BarChartFragment.typeface)
            }
            requireView().findViewById<BarChart>(ViewIds.chart)!!.data = data
        }
    }

    /**
     * Clearing highlights when this page becomes selected removes any marker left from an earlier
     * tap.
     */
    override fun onPageSelected() {
        val chart = requireView().findViewById<BarChart>(ViewIds.chart)!!
        chart.highlightValues(null)
    }

    private fun configureChart() {
        val chart = requireView().findViewById<BarChart>(ViewIds.chart)!!
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.setDescription("")
        chart.setMaxVisibleValueCount(60)
        chart.setPinchZoom(true)
        chart.setDrawGridBackground(false)
        // The font is loaded once here and shared by both axes and, later, the value labels.
        typeface = ResourcesCompat.getFont(context!!, R.font.roboto_black)

        val xAxis = chart.xAxis
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.secondary_text)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.typeface = typeface
        xAxis.setDrawGridLines(false)
        xAxis.labelCount = 2

        val valueFormatter = ThousandsValueFormatter()

        val leftAxis = chart.axisLeft
        // Both axes start at zero, and spaceTop of 15 on each adds room above the tallest bar for
        // the values drawn above it.
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = ContextCompat.getColor(context!!, R.color.secondary_text)
        leftAxis.typeface = typeface
        // Eight labels are requested without forcing, and the shared ThousandsValueFormatter
        // formats them.
        leftAxis.setLabelCount(8, false)
        leftAxis.valueFormatter = valueFormatter
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f

        val rightAxis = chart.axisRight
        rightAxis.axisMinimum = 0f
        rightAxis.textColor = ContextCompat.getColor(context!!, R.color.secondary_text)
        rightAxis.setDrawGridLines(false)
        rightAxis.typeface = typeface
        rightAxis.setLabelCount(8, false)
        rightAxis.valueFormatter = valueFormatter
        rightAxis.spaceTop = 15f

        val legend = chart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlign.BELOW_CHART_LEFT
        legend.form = Legend.LegendForm.SQUARE
        legend.formSize = 9f
        legend.textSize = 11f
        legend.xEntrySpace = 4f

        chart.legend.isEnabled = false

        // The marker's up and down arrow images are handed to the chart together with the marker
        // itself.
        val marker = TransactionMarkerView(context!!)
        val arrowUp = marker.findViewById<ImageView>(R.id.arrow_up)
        val arrowDown = marker.findViewById<ImageView>(R.id.arrow_down)
        chart.setMarkerView(marker, arrowUp, arrowDown)
    }
}
