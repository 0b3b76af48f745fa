/*
 * Shows a pie chart and a list of per-category transaction sums for one date period and one
 * currency. Three inputs arrive independently: the currency is fetched in a coroutine in onStart,
 * while the date filter and the category list come from observed LiveData. Each arrival calls
 * loadChartData, which does nothing until all three are set. loadChartData then asks the
 * transaction repository for sums, and buildChartData turns them into chart entries while
 * refilling the shared total, percentage map and ordered category list. The result goes to the
 * chart, the total label and the adapter, and changing the currency through the dialog repeats
 * this path.
 */
package com.welrarix.fino.statistic

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrarix.fino.R
import com.welrarix.fino.common.LockScreenActivity
import com.welrarix.fino.common.charting.components.Legend
import com.welrarix.fino.common.charting.data.ChartEntry
import com.welrarix.fino.common.charting.data.PieData
import com.welrarix.fino.common.charting.data.PieDataSet
import com.welrarix.fino.common.charting.formatter.PercentValueFormatter
import com.welrarix.fino.common.charting.utils.ColorTemplate
import com.welrarix.fino.common.charting.animation.Easing
import com.welrarix.fino.common.charting.charts.PieChart
import com.welrarix.fino.common.datefilter.DateFilterActivity
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.common.view.DateFilterView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.CategoryRepository
import com.welrarix.fino.data.category.CategoryViewModel
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.TransactionRepository
import java.util.Comparator
import kotlinx.android.synthetic.main.activity_category_statistic.*
import kotlinx.android.synthetic.main.dialog_currency.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CategoryStatisticActivity : LockScreenActivity() {

    /**
     * Null until the first observed value; loadChartData skips its work while this, categories or
     * currency is null.
     */
    private var dateFilter: DateFilter? = null
    private var categories: List<Category>? = null
    /**
     * Running sum of the non-zero category totals, reset and refilled by buildChartData and read
     * afterwards by loadChartData for the total label.
     */
    private var totalAmount = 0.0
    private var chartAdapter: CategoryStatisticAdapter? = null
    private var currency: Currency? = null

    /**
     * One shuffled copy of the template colors, handed both to the adapter and to every
     * PieDataSet, so the list and the slices draw from the same color order for the life of the
     * activity.
     */
    private var chartColors: MutableList<Int> = mutableListOf()

    private lateinit var transactionRepository: TransactionRepository
    private lateinit var categoryRepository: CategoryRepository
    private lateinit var dateRepository: DateFilterRepository

    /**
     * Keyed by category id; holds percent and amount for every id in the last sums map, including
     * ids whose sum is zero.
     */
    private val statisticsByCategory: MutableMap<Long, CategoryStatisticAdapter.StatValue> = mutableMapOf()
    /**
     * Categories with a non-zero sum, in the same ascending order as the chart entries; cleared
     * and refilled on each rebuild.
     */
    private val selectedCategories = mutableListOf<Category>()

    override fun onBackPressed() {
        goToMainActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_category_statistic)

        toolbar.setTitle(R.string.title_toolbar_statistics)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        dateRepository = RepositoryProvider.provideRecordStore(this)
        categoryRepository = RepositoryProvider.provideDataSource(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)

        dateFilterView.setOnClickListener(View.OnClickListener { DateFilterActivity.start(this@CategoryStatisticActivity) })

        // Both handlers rebuild a period from the current filter's stored date name, shift it one
        // step and save it through the date repository; neither handler reloads the chart itself.
        dateFilterView.setCallback(object : DateFilterView.NavigationListener {
            override fun next() {
                val section = PeriodSection.fromName(dateFilter?.date)
                section.shiftBackward()
                dateRepository.updateDateFilter(section)
            }

            override fun previous() {
                val section = PeriodSection.fromName(dateFilter?.date)
                section.shiftForward()
                dateRepository.updateDateFilter(section)
            }
        })

        // The shuffle runs once per onCreate, so slice colors can differ between launches but stay
        // fixed while the activity lives.
        chartColors = ColorTemplate.COLORS.toMutableList()
        chartColors.shuffle()

        chartAdapter = CategoryStatisticAdapter(chartColors)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycler.adapter = chartAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_category_statistic, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_currency_filter -> showCurrencyDialog()
            android.R.id.home -> goToMainActivity()
        }
        return true
    }

    /**
     * Before the currency has loaded the title is set to null; the invalidateOptionsMenu calls
     * made after loading or choosing a currency run this again with the name.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val currencyFilterItem = menu.findItem(R.id.action_currency_filter)
        currencyFilterItem?.title = currency?.name
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()

        // Chart styling and the 1500 ms Y animation are applied on every onStart, not only on
        // creation.
        val chart: PieChart = chart
        chart.setDescription("")
        chart.setExtraOffsets(0f, 0f, 0f, 0f)
        chart.setHighlightPerTapEnabled(true)
        chart.setDragDecelerationFrictionCoef(0.95f)
        chart.setDrawHoleEnabled(false)
        chart.setDrawSliceText(false)
        chart.setDrawCenterText(false)

        chart.setRotationAngle(0f)
        chart.setRotationEnabled(true)

        chart.animateY(1500, Easing.EasingOption.EaseInOutQuad)

        val legend: Legend = chart.legend
        legend.setEnabled(false)

        // Runs on the main thread; the await suspends without blocking, and the menu is
        // invalidated only after currency is set so the title can show it.
        GlobalScope.launch(Dispatchers.Main) {
            currency = transactionRepository.getCurrencyFilterAsync().await()
            loadChartData()

            invalidateOptionsMenu()
        }

        // Each non-null filter is stored, shown in the date view and triggers a reload; a null
        // value is ignored and the previous filter stays.
        ViewModelProviders.of(this)
                .get(DateFilterViewModel::class.java)
                .loadDateFilter(dateRepository)?.observe(this, Observer<DateFilter> { filter ->
                    if (filter != null) {
                        dateFilter = filter
                        dateFilterView.setDate(filter)
                        loadChartData()
                    }
                })

        ViewModelProviders.of(this)
                .get(CategoryViewModel::class.java)
                .observeCategories(this, categoryRepository)?.observe(this, Observer<List<Category>> { cats ->
                    if (cats != null) {
                        categories = cats
                        loadChartData()
                    }
                })
    }

    private fun loadChartData() {
        // Guard for the three independent inputs; the first calls from onStart return here until
        // the last of them has arrived.
        if (currency == null || dateFilter == null || categories == null) return
        // Fields are copied to locals before launching, so the coroutine works on one consistent
        // snapshot even if an observer replaces a field meanwhile.
        val selectedCurrency = currency!!
        val filter = dateFilter!!
        val cats = categories!!

        GlobalScope.launch(Dispatchers.Main) {
            val catIds = cats.map { it.categoryId }
            val sums = transactionRepository.getSumsByAllCategoriesAsync(catIds, filter).await()

            // buildChartData must run before the total text is built, since it resets and
            // recomputes totalAmount.
            chart.data = buildChartData(sums, cats)

            chart.invalidate()

            val totalText = getString(R.string.text_statistics_total) +
                    " " + AmountUtil.formatWholeGrouped(totalAmount) +
                    " " + selectedCurrency.name
            totalView.text = totalText

            // The activity's own mutable list and map are passed, and the next buildChartData
            // clears and refills those same instances.
            val catValues = selectedCategories

            chartAdapter?.setData(catValues, selectedCurrency, statisticsByCategory)
        }
    }

    /**
     * Every id in sums with a non-zero value must appear in categories, or first throws
     * NoSuchElementException. Example: sums {1:30.0, 2:0.0, 3:10.0} sorts to [(3,10.0),(1,30.0)],
     * giving entries (10,x0) and (30,x1), a total of 40.0, and percents 25 for id 3, 75 for id 1
     * and 0 for id 2.
     */
    private fun buildChartData(sums: Map<Long, Double>, categories: List<Category>): PieData {

        totalAmount = 0.0
        val values = mutableListOf<ChartEntry>()
        val labels = mutableListOf<String>()

        statisticsByCategory.clear()
        selectedCategories.clear()

        // Zero sums get no slice and no label; the rest are ordered by amount, smallest first.
        val sorted = sums.filter { it.value != 0.0 }.toList().sortedWith(ValueComparator())

        sorted.forEachIndexed({ i, pair ->
            totalAmount += pair.second
            // The index i is the entry's x position and matches the position of its label and of
            // its category in selectedCategories.
            values.add(ChartEntry(pair.second.toFloat(), i))
            categories
                    .first { it.categoryId == pair.first }
                    .let { category ->
                        labels.add(category.label)
                        selectedCategories.add(category)
                    }
        })

        // Runs over all sums, not just the sorted ones; when every sum is zero, totalAmount stays
        // 0.0 and each percent is 0.0/0.0, which is NaN.
        sums.forEach { pair ->
            val percent = pair.value / totalAmount * 100
            statisticsByCategory[pair.key] = CategoryStatisticAdapter.StatValue(percent, pair.value)
        }

        val dataSet = PieDataSet(values, "")
        dataSet.setDrawValues(false)
        dataSet.setSliceSpace(2f)
        dataSet.setSelectionShift(5f)
        dataSet.setColors(chartColors)

        // labels and the data set's entries are built in the same loop, so they have equal size
        // and order.
        val result = PieData(labels, dataSet)
        result.setValueFormatter(PercentValueFormatter())
        result.setValueTextSize(11f)
        result.setValueTextColor(ContextCompat.getColor(this, R.color.primary_text))

        return result
    }

    /**
     * The radio buttons are added in the order of currList, and the positive handler maps the
     * checked button back to a currency by its child index, so the group must hold only these
     * buttons.
     */
    private fun showCurrencyDialog() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.dialog_currency, null)

        val group = root.group_rbtn

        GlobalScope.launch(Dispatchers.Main) {
            val currList = transactionRepository.getAllCurrenciesAsync().await()

            currList.forEach { curr ->
                val name = getString(curr.nameResId)
                val symbol = curr.symbol
                val rText = "$curr $name, $symbol"
                val radioButton = RadioButton(this@CategoryStatisticActivity)
                radioButton.setText(rText)
                group.addView(radioButton)
                // Uses equals against the current currency to preselect the matching button; when
                // there is no current currency, no button is checked.
                if (currency == curr) {
                    radioButton.setChecked(true)
                }
            }

            val builder = AlertDialog.Builder(this@CategoryStatisticActivity)
            builder.setTitle(R.string.title_dialog_currency)
            builder.setView(root)
            builder.setNegativeButton(R.string.all_cancel, null)
            builder.setPositiveButton(R.string.all_done, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // With nothing checked the id is -1, no view is found and indexOfChild gives
                    // -1, so the early return below leaves the currency unchanged.
                    val rbtnId = group.checkedRadioButtonId
                    val rbtn = group.findViewById<View>(rbtnId)
                    val rbtnPos = group.indexOfChild(rbtn)

                    if (currList.isEmpty() || rbtnPos < 0) return
                    val selected = currList[rbtnPos]

                    // The choice is saved through the repository first; the local field then
                    // changes and the chart reloads with it.
                    transactionRepository.setCurrency(selected)

                    currency = selected
                    loadChartData()

                    invalidateOptionsMenu()
                }
            })
            builder.show()
        }
    }

    /**
     * Used for both back and the home button, so leaving this screen starts MainActivity and
     * finishes this one instead of popping the back stack.
     */
    private fun goToMainActivity() {
        val intent = Intent(this@CategoryStatisticActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Compares pairs by their Double amount only, ascending, with null pairs or values ordered
     * first as compareValues does; ties keep their input order because sortedWith is stable.
     */
    private class ValueComparator : Comparator<Pair<Long, Double>> {
        override fun compare(o1: Pair<Long, Double>?, o2: Pair<Long, Double>?): Int {
            return compareValues(o1?.second, o2?.second)
        }
    }
}
