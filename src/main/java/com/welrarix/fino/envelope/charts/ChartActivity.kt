/*
 * Shows charts for one envelope in a tabbed pager, starting from an envelope id passed in the
 * launch intent. onCreate reads that id, gets the repositories, builds the pager and tabs, and
 * sets up the toolbar or fullscreen mode by orientation. onStart reloads the envelope name into
 * the toolbar each time it runs, and on its first run only it starts observing the envelope, the
 * date filter and recent transactions. Each change pushes the latest period, envelope and
 * transaction repository to every registered Listener, which is how pages get their data.
 */
package com.welrarix.fino.envelope.charts

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.LockScreenActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.envelope.charts.pager.ChartsPagerAdapter
import kotlinx.android.synthetic.main.activity_detailed_envelop.*
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChartActivity : LockScreenActivity() {

    companion object Launcher
    {
        // Stores the id under the same extra key that onCreate reads back.
        fun start(context : Context, index: Long)
        {
            val intent = Intent(context, ChartActivity::class.java)
            intent.putExtra("EXTRA_CHART_ENVELOPE_ID", index)

            context.startActivity(intent)
        }
    }

    /**
     * Stays -1 if the intent lacks the extra, and is then passed unchanged to the repository
     * lookups.
     */
    private var envelopeId: Long = -1
    private lateinit var accountRepository: AccountRepository
    private lateinit var dateRepository: DateFilterRepository
    private lateinit var transactionRepository: TransactionRepository

    /**
     * Both stay null until their observers deliver a non-null value; a later null emission keeps
     * the previous value.
     */
    private var period : DateFilter? = null
    private var envelope : Envelope? = null
    /**
     * onStart runs again after each stop and start, so this flag keeps the LiveData observers from
     * being registered twice.
     */
    private var observersAdded = false

    //region Listener

    interface Listener
    {
        // Any argument may still be null if only one source has emitted so far.
        fun onDataChanged(period: DateFilter?, envelope: Envelope?, transactionRepository: TransactionRepository)
        fun onPageSelected()
    }
    private val listeners = mutableListOf<Listener>()

    private fun notifyListeners()
    {
        for 	(listener in listeners)
            listener.onDataChanged(period, envelope, transactionRepository)
    }
    //endregion

    public  fun addListener(listener: Listener) {listeners.add(listener)
        // a page added after the period and envelope were delivered gets them now
        if (period != null && envelope != null) listener.onDataChanged(period, envelope, transactionRepository)
    }
    public fun removeListener(listener: Listener) {listeners.remove(listener)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_detailed_envelop)

        val intent : Intent? = this.intent
        if (intent != null) {
            // A missing extra yields the default -1.
            envelopeId = intent.getLongExtra("EXTRA_CHART_ENVELOPE_ID", -1)
        }
        else
        {
            Toast.makeText(applicationContext, this@ChartActivity.getString(R.string.error_invalid_action), Toast.LENGTH_LONG).show()
            // The return skips all further setup, so the repositories are left uninitialised on
            // this path.
            onBackPressed()
            return
        }

        dateRepository = RepositoryProvider.provideRecordStore(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        accountRepository = RepositoryProvider.provideStore(this)

        // ViewPager and its adapters use support library
        // fragments, so use getSupportFragmentManager.
        pager.offscreenPageLimit = 3
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Every listener is told, not just the visible page, so each listener must check for
            // itself whether it is showing.
            override fun onPageSelected(position: Int) {
                for (listener in listeners)
                    listener.onPageSelected()
            }
        })
        pager.adapter = ChartsPagerAdapter(supportFragmentManager)
        // This builds the tabs from the adapter, so the icon loop below runs once per adapter
        // page.
        tabLayout.setupWithViewPager(pager)

        val config = resources.configuration
        // Only portrait uses the toolbar as the action bar with an up arrow; landscape hides the
        // status bar instead.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSupportActionBar(toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        else
        {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        for (rI in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(rI)
            // Positions 0, 1 and 2 get their own icons; for example, position 3 would fall back to
            // the overall icon.
            val res =  when (rI) {
                0 -> R.drawable.tab_overall_selector
                1 -> R.drawable.tab_spent_selector
                2 -> R.drawable.tab_earn_selector
                else -> R.drawable.tab_overall_selector
            }
            tab?.setIcon(ContextCompat.getDrawable(this, res))

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
            }
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true
    }

    override fun onStart() {
        super.onStart()

        // Runs on the main thread, so the toolbar can be updated directly once the lookup
        // completes.
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val wrapper = accountRepository.getEnvelopeAsync(envelopeId).await()

            if (wrapper != null)
            {
                // Looked up by id, so the title is silently skipped if no such view exists.
                val toolbar: Toolbar? = findViewById<Toolbar>(ViewIds.toolbar)
                toolbar?.title = wrapper.displayName
            }
            else
            {
                // An id with no matching envelope, including -1, ends up here and closes the
                // screen.
                Toast.makeText(applicationContext, this@ChartActivity.getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
                onBackPressed()
            }

        }

        // The observers below stay bound to this activity until destroy, so they are added once.
        if (observersAdded) return
        observersAdded = true

        val model = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        accountRepository.let {
            // Listeners are notified even on a null emission, receiving the last known envelope.
            model.getEnvelope(envelopeId, it)?.observe(this, { envelope ->
                envelope?.let { this.envelope = envelope }
                notifyListeners()
            })
        }

        val model2 = ViewModelProviders.of(this).get(DateFilterViewModel::class.java)
        dateRepository.let {
            // Same pattern as the envelope: a null date keeps the old period, but listeners are
            // still notified.
            model2.loadDateFilter(it)?.observe(this, { date -> date?.let { this.period = date}
                notifyListeners()
            })
        }


        val model3 = ViewModelProviders.of(this).get(TransactionViewModel::class.java)
        transactionRepository?.let {
            // The list itself is not passed on; a non-null list only triggers a notify, so
            // listeners read through the repository they receive.
            model3.getRecentTransactions(transactionRepository)?.observe(this, { list ->
                list?.let { notifyListeners() }
            })
        }

    }

}
