/*
 * Shows one envelope's spending for a chosen date filter as a bar chart, with a period label, a
 * total and a currency label above it. While resumed, the fragment is registered as a listener on
 * the hosting ChartActivity, and onResume restyles the chart before registering. Each
 * onDataChanged call starts a main-thread coroutine under viewJob that loads the DOWN-trend sum
 * and transaction list and then fills the views. viewJob is replaced in onViewCreated and
 * cancelled in onDestroyView, so loads still pending when the view goes away stop.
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
import com.welrarix.fino.common.charting.data.ChartData
import com.welrarix.fino.common.charting.interfaces.datasets.IBarDataSet
import com.welrarix.fino.common.charting.charts.BarChart
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.common.utils.TimeUtil
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.envelope.charts.marker.ThousandsValueFormatter
import com.welrarix.fino.envelope.charts.marker.TransactionMarkerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BarChartFragment2 : Fragment(), ChartActivity.Listener {
    private var typeface: Typeface? = null
    /**
     * Parent job for every load started in onDataChanged. A cancelled job cannot start new
     * children, which is why onViewCreated replaces it.
     */
    private var viewJob: Job = SupervisorJob()

    /**
     * Runs on every onResume, so the styling is reapplied each time. It needs an attached view and
     * context, because requireView and context!! throw otherwise. The typeface loaded here is
     * reused for the bar values in onDataChanged.
     */
    private fun setupChart() {
        val chart = requireView().findViewById<BarChart>(ViewIds.chart)!!
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.setDescription("")
        chart.setMaxVisibleValueCount(60)
        chart.setPinchZoom(true)
        chart.setDrawGridBackground(false)
        typeface = ResourcesCompat.getFont(context!!, R.font.roboto_black)

        val xAxis = chart.xAxis
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.secondary_text)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.typeface = typeface
        xAxis.setDrawGridLines(false)
        xAxis.labelCount = 2

        val formatter = ThousandsValueFormatter()

        val axisLeft = chart.axisLeft
        // Both axes start at zero so bar heights are measured from a zero baseline, and spaceTop
        // keeps room above the tallest bar.
        axisLeft.axisMinimum = 0f
        axisLeft.textColor = ContextCompat.getColor(context!!, R.color.secondary_text)
        axisLeft.typeface = typeface
        axisLeft.setLabelCount(8, false)
        axisLeft.valueFormatter = formatter
        axisLeft.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        axisLeft.spaceTop = 15f

        val axisRight = chart.axisRight
        axisRight.axisMinimum = 0f
        axisRight.textColor = ContextCompat.getColor(context!!, R.color.secondary_text)
        axisRight.setDrawGridLines(false)
        axisRight.typeface = typeface
        axisRight.setLabelCount(8, false)
        axisRight.valueFormatter = formatter
        axisRight.spaceTop = 15f

        val legend = chart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlign.BELOW_CHART_LEFT
        legend.form = Legend.LegendForm.SQUARE
        legend.formSize = 9f
        legend.textSize = 11f
        legend.xEntrySpace = 4f

        chart.legend.isEnabled = false

        // The marker shown for a highlighted bar. Its up and down arrow images are handed to the
        // chart together with it.
        val marker = TransactionMarkerView(context!!)
        val arrowUp = marker.findViewById<ImageView>(R.id.arrow_up)
        val arrowDown = marker.findViewById<ImageView>(R.id.arrow_down)
        chart.setMarkerView(marker, arrowUp, arrowDown)
    }

    override fun onDestroyView() {
        // Cancelled before super so coroutines still awaiting data do not go on to touch views
        // that are being destroyed.
        viewJob.cancel()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bar, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fresh job for this view, because the previous one was cancelled in onDestroyView.
        viewJob = SupervisorJob()
        val emptyStateView = view.findViewById<RelativeLayout>(ViewIds.infoLayout)!!
        with(emptyStateView) {
            // The info layout is made visible when the view is created, and nothing in this class
            // hides it again.
            visibility = View.VISIBLE
        }
    }

    override fun onDataChanged(
        dateFilter: DateFilter?,
        account: Envelope?,
        transactionRepository: TransactionRepository,
    ) {
        Log.i("SpendFragment", "reloadData: ")
        // Returns early when the fragment is detached. The non-null context is captured for use
        // inside the coroutine.
        val context = context ?: return
        // If either the filter or the account is null, nothing is loaded and the chart keeps
        // whatever it showed before.
        if (dateFilter != null && account != null) {
            // Runs on the main dispatcher, so awaiting the repository results suspends without
            // blocking and view updates happen on the UI thread.
            GlobalScope.launch(viewJob + Dispatchers.Main) {
                val dateSection = PeriodSection.fromName(dateFilter.date)
                val periodView = requireView().findViewById<TextView>(ViewIds.periodView)!!
                periodView.text = dateSection.formatRange(context, dateSection.start, dateSection.end)

                val def = transactionRepository.getSumAsync(account.identifier, dateFilter, Trend.DOWN)
                val sum = def.await()
                // The total of DOWN-trend transactions is formatted with grouping and then given a
                // minus sign.
                val formattedSum = "-" + AmountUtil.formatAmountGrouped(sum)
                requireView().findViewById<TextView>(ViewIds.sumView)!!.text = formattedSum
                requireView().findViewById<TextView>(ViewIds.currencyView)!!.text = account.currency.name
                val chart = requireView().findViewById<BarChart>(ViewIds.chart)!!
                chart.animateY(1500)

                val transactionsDef = transactionRepository.getListByTrendAscAsync(account, dateFilter, Trend.DOWN)
                val transactions = transactionsDef.await()

                // Old data is removed before the new entries are built, so bars from an earlier
                // filter do not remain.
                requireView().findViewById<BarChart>(ViewIds.chart)!!.clear()

                // rows
                val currentTransactionRange = ArrayList<String?>()
                // One label per transaction, in the same order as the entries below, so label i
                // belongs to bar i. For example, three transactions give labels at x indexes 0, 1
                // and 2.
                transactions.forEachIndexed { index, transaction ->
                    currentTransactionRange.add(TimeUtil.formatDayMonth(transaction.date))
                }

                // data
                val entries = ArrayList<BarEntry>()
                transactions.forEachIndexed { index, transaction ->
                    entries.add(BarEntry(transaction.sum!!.amount, index, transaction, account))
                }

                val barDataSet = BarDataSet(entries, "")
                barDataSet.color = ContextCompat.getColor(context, R.color.accent)
                barDataSet.setDrawValues(false)
                barDataSet.barBorderWidth = 35f

                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(barDataSet)

                // Pairs the per-index date labels with the single data set.
                val barData: BarData = BarData(currentTransactionRange, dataSets)

                barData.barWidth = 10f
                barData.setValueTypeface(typeface)
                requireView().findViewById<BarChart>(ViewIds.chart)!!.setData(barData)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The chart is styled before the fragment registers, so data that arrives afterwards lands
        // on an already configured chart.
        setupChart()
        (activity as ChartActivity).addListener(this)
    }

    override fun onPause() {
        super.onPause()
        (activity as ChartActivity).removeListener(this)
    }

    override fun onPageSelected() {
        // Passing null clears the highlighted bar, which also hides its marker, whenever this page
        // becomes the selected one.
        requireView().findViewById<BarChart>(ViewIds.chart)!!.highlightValues(null)
    }
}
