/*
 * Plots an envelope's balance after each transaction, in date order, as a line chart for the
 * chosen date filter. The fragment adds itself as a listener on its ChartActivity when its view is
 * created and removes itself when the view is destroyed. setupChart styles the chart once. Each
 * onDataChanged call loads the transactions, then rebuilds the date labels and balance entries and
 * replaces the chart data. onPageSelected clears any highlighted point.
 */
package com.welrarix.fino.envelope.charts

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.charting.components.XAxis
import com.welrarix.fino.common.charting.data.ChartEntry
import com.welrarix.fino.common.charting.data.LineData
import com.welrarix.fino.common.charting.data.LineDataSet
import com.welrarix.fino.common.charting.interfaces.datasets.IDataSet
import com.welrarix.fino.common.charting.animation.Easing
import com.welrarix.fino.common.charting.charts.LineChart
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.envelope.charts.marker.TransactionMarkerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OverallFragment : Fragment(), ChartActivity.Listener {

	/**
	 * Needs the inflated view, so it runs from onViewCreated; touch, drag and pinch zoom are
	 * enabled, and the right axis and legend are hidden so only the left axis shows values.
	 */
	private fun setupChart() {
		val chart = requireView().findViewById<LineChart>(ViewIds.chart)!!
		chart.setDrawGridBackground(false)
		chart.setDescription("")
		chart.isHighlightPerDragEnabled = true
		chart.setTouchEnabled(true)
		chart.isDragEnabled = true
		chart.setScaleEnabled(true)
		chart.setPinchZoom(true)

		val context = context!!

		// The marker shows its arrow indicators through the chart
		val marker = TransactionMarkerView(context)
		val arrowUp = marker.findViewById<ImageView>(R.id.arrow_up)
		val arrowDown = marker.findViewById<ImageView>(R.id.arrow_down)
		// The marker view's up and down arrow images are handed to the chart together with the
		// marker itself.
		chart.setMarkerView(marker, arrowUp, arrowDown)

		val xLabels = chart.xAxis
		xLabels.textColor = ContextCompat.getColor(context, R.color.secondary_text)
		xLabels.typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
		xLabels.position = XAxis.XAxisPosition.BOTTOM
		xLabels.setDrawGridLines(false)

		val yLabels = chart.axisLeft
		yLabels.textColor = ContextCompat.getColor(context, R.color.secondary_text)
		yLabels.typeface = ResourcesCompat.getFont(context, R.font.roboto_black)

		val rightAxis = chart.axisRight
		rightAxis.isEnabled = false

		val legend = chart.legend
		legend.isEnabled = false
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Assumes the host activity is a ChartActivity; any other host makes this cast throw.
		val listener = activity as ChartActivity
		listener.removeListener(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_overall, null)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupChart()

		val listener = activity as ChartActivity
		listener.addListener(this)
	}

	override fun onDataChanged(dateFilter: DateFilter?, envelope: Envelope?, transactionRepository: TransactionRepository) {
		Log.i("OverallFragment", "reloadData: ")
		val context = context
		// Without a context, filter or envelope there is nothing to plot, so the chart is left as
		// it was.
		if (context == null || dateFilter == null || envelope == null) return

		// The coroutine runs on the main thread but is not tied to the fragment's lifecycle, which
		// is why the view is checked again after the load.
		GlobalScope.launch(Dispatchers.Main) {
			val chart = view?.findViewById<LineChart>(ViewIds.chart) ?: return@launch
			chart.animateY(1500, Easing.EasingOption.EaseInOutQuart)

			val dbTransactions = transactionRepository.getListAscAsync(envelope, dateFilter).await()
			// If the view was destroyed or recreated while loading, the loaded data is dropped
			// instead of being drawn onto a chart that is no longer shown.
			if (view?.findViewById<LineChart>(ViewIds.chart) !== chart) return@launch

			chart.clear()

			val xVals = arrayListOf<String>()
			val sdf = SimpleDateFormat("dd MMM", Locale.getDefault())
			for (transaction in dbTransactions) {
				val date = sdf.format(Date(transaction.date))
				xVals.add(date)
			}
			// Adds one blank label after the dates, so three transactions give four x labels, the
			// last one empty.
			xVals.add("")

			val yVals = ArrayList<ChartEntry>()
			for ((index, transaction) in dbTransactions.withIndex()) {
				// For example, a balance of 50 with an overdraft of 20 is plotted as 30 when
				// overdraft is disabled.
				var balance = transaction.balance.amount
				// Without overdraft enabled the plotted balance leaves out the envelope's overdraft
				if (!PreferenceStore.getInstance(context).isOverdraftEnabled(context))
					balance -= envelope.overdraft.toFloat()
				// The index matches the entry to the date label at the same position; the
				// transaction and envelope travel with the entry.
				val value = ChartEntry(balance, index, transaction, envelope)
				yVals.add(value)
			}
			val dataSet = LineDataSet(yVals, "")
			dataSet.color = ContextCompat.getColor(context, R.color.primary_text)
			dataSet.setCircleColor(ContextCompat.getColor(context, R.color.primary_text))
			dataSet.lineWidth = 2f
			dataSet.circleRadius = 3f
			dataSet.setDrawValues(false)
			dataSet.fillAlpha = 0f
			dataSet.highlightAlpha = 65
			dataSet.valueTextColor = Color.BLACK

			val dataSets = ArrayList<IDataSet<*>>()
			dataSets.add(dataSet)
			val lineData = LineData(xVals, dataSets)
			chart.data = lineData
		}
	}

	override fun onPageSelected() {
		// Passing null removes the current highlight, so no marker stays visible after the user
		// switches pages.
		requireView().findViewById<LineChart>(ViewIds.chart)!!.highlightValues(null)
	}
}
