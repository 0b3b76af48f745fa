/*
 * Lets the user pick the date filter's period and comparison, with one pager tab per granularity
 * in DateGranularity order. onStart creates the four pages once. A main-thread coroutine then
 * awaits the stored filter and only afterwards attaches the pager and tab titles, because each
 * page reads dateFilter when its view is built. Saving reads the shown page's period, comparison
 * option and switch, writes them through the repository and closes the screen.
 */
package com.welrarix.fino.common.datefilter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.welrarix.fino.R
import com.welrarix.fino.common.LockScreenActivity
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.android.synthetic.main.activity_date_filter.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 *   Screen for choosing the date range and the comparison period of the date filter,
 *   with one tab per date granularity.
 */
class DateFilterActivity : LockScreenActivity() {

    private val listeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Pages in tab order, so index i holds the page for DateGranularity value i; saveFilter
     * indexes it by the pager's current item.
     */
    private val fragments = mutableListOf<DateFilterFragment>()

    private var selectedRange: DateGranularity? = null

    /**
     * The filter load started in setupViewPager, cancelled in onDestroy so it stops touching the
     * pager once the screen is gone.
     */
    private var loadJob: Job? = null

    var repository: DateFilterRepository? = null

    /**
     * Null until restored from saved state or loaded from the repository; pages read it when their
     * views are built.
     */
    var dateFilter: DateFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pages the system restores build their views in onStart, before the filter is loaded
        // again, so they read the one kept here.
        dateFilter = savedInstanceState?.getSerializable(DATE_FILTER) as DateFilter?
        setContentView(R.layout.activity_date_filter)

        repository = RepositoryProvider.provideRecordStore(this)

        toolbar.setTitle(R.string.title_date_filter)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

    }

    /**
     * value is both the tab index and the page index; fromValue maps any unknown number to MONTH,
     * so 7 gives MONTH.
     */
    enum class DateGranularity(val value: Int) {
        DAY(0),
        WEEK(1),
        MONTH(2),
        CUSTOM(3);

        companion object Lookup {
            fun fromValue(value: Int): DateGranularity = values().firstOrNull { it.value == value }
                    ?: MONTH
        }
    }

    /**
     * Maps a period to the tab that lists it, e.g. LAST_WEEK falls under WEEK and gives index 1.
     */
    private fun PeriodSection.toTabIndex(): Int = when (this) {
        PeriodSection.TODAY, PeriodSection.YESTERDAY
        -> DateGranularity.DAY

        PeriodSection.LAST_7_DAYS, PeriodSection.WEEK, PeriodSection.LAST_WEEK
        -> DateGranularity.WEEK

        PeriodSection.LAST_30_DAYS, PeriodSection.MONTH, PeriodSection.LAST_MONTH
        -> DateGranularity.MONTH

        PeriodSection.CUSTOM, PeriodSection.CUSTOM_START, PeriodSection.CUSTOM_END
        -> DateGranularity.CUSTOM
    }.value

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_save -> saveFilter()
        }
        return true
    }

    /**
     * Reads the choice from the page currently shown; nothing happens when no period is selected.
     */
    private fun saveFilter() {
        val fragment = fragments[viewPager.currentItem]
        val selected = fragment.filterAdapter.getSelectedDate()

        selected?.let {
            // A custom range is saved only when both its start and end are set; otherwise the
            // method returns and the screen stays open.
            if (selected == PeriodSection.CUSTOM) {
                if (selected.start > 0 && selected.end > 0) {
                    repository?.updateDateFilter(selected, fragment.selectedCompare, fragment.compareEnabled)
                } else {
                    return
                }
            } else {
                // Preset periods get their bounds recomputed right before saving.
                selected.start = selected.computeStart()
                selected.end = selected.computeEnd()
                repository?.updateDateFilter(selected, fragment.selectedCompare, fragment.compareEnabled)
                // Saving a preset clears the custom range's start and end, which are held on the
                // shared CUSTOM entry.
                PeriodSection.CUSTOM.start = 0
                PeriodSection.CUSTOM.end = 0
            }
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The pages are built once; a restart keeps them instead of appending four more.
        if (fragments.isEmpty()) setupViewPager()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATE_FILTER, dateFilter)
    }

    override fun onDestroy() {
        loadJob?.cancel()
        super.onDestroy()
    }

    private fun setupViewPager() {
        for (i in 0..3) {
            val fragment = DateFilterFragment.newInstance(DateGranularity.fromValue(i))
            listeners.add(fragment)
            fragments.add(fragment)
        }

        // Runs on the main thread and suspends on the repository result. The adapter is set only
        // after dateFilter is assigned, since pages read it with a non-null assertion when their
        // views are created.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            dateFilter = repository?.getDateFilterAsync()?.await()
            // With four pages, a limit of 3 keeps all of them alive, so each is built once and
            // keeps its selection across tab switches.
            viewPager.offscreenPageLimit = 3
            viewPager.adapter = DateFilterPagerAdapter(supportFragmentManager, fragments)
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.getTabAt(0)?.setText(R.string.title_filter_day)
            tabLayout.getTabAt(1)?.setText(R.string.title_filter_week)
            tabLayout.getTabAt(2)?.setText(R.string.title_filter_month)
            tabLayout.getTabAt(3)?.setText(R.string.title_filter_custom)

            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectedRange = DateGranularity.fromValue(position)
                }
            })
            // Opens the tab of the stored period, e.g. a stored MONTH period selects tab 2.
            viewPager.currentItem = PeriodSection.fromName(dateFilter?.date).toTabIndex()
        }
    }

    companion object Launcher {
        private const val DATE_FILTER = "dateFilter"

        fun start(context: Context) {
            val intent = Intent(context, DateFilterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
