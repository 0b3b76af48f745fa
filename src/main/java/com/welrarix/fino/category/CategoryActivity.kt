/*
 * Shows one category's transactions within the selected date range, and lets the user edit or
 * delete the category or open its filter list. The launcher puts the category id into the intent,
 * onCreate checks it and sets up the repositories and views, and onStart subscribes to several
 * LiveData sources. Each observer caches its latest value in a nullable field. updateContent
 * renders only once the date range, category, transactions and filters are all non-null, so the
 * screen stays unchanged until every source has emitted. The repository fields are lateinit and
 * must be assigned in onCreate before onStart, the callbacks or the dialogs read them.
 */
package com.welrarix.fino.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.R
import com.welrarix.fino.category.filter.list.FilterListActivity
import com.welrarix.fino.common.LockScreenActivity
import com.welrarix.fino.common.category.CategoryEditView
import com.welrarix.fino.common.adapter.TransactionListAdapter
import com.welrarix.fino.common.event.RemovedItem
import com.welrarix.fino.common.event.RemovedItemField
import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.utils.TimeUtil
import com.welrarix.fino.common.view.DateFilterView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.CategoryRepository
import com.welrarix.fino.data.category.CategoryViewModel
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository
import com.welrarix.fino.data.categoryfilter.CategoryFilterViewModel
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.android.synthetic.main.activity_category.*
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's TransactionListener, so swipe removals and list changes report back here.
 */
class CategoryActivity : LockScreenActivity(), TransactionListAdapter.TransactionListener {

    private lateinit var categoryFilterRepository: CategoryFilterRepository
    private lateinit var adapter: TransactionListAdapter
    private lateinit var transactionRepository: TransactionRepository
    private lateinit var dateRepository: DateFilterRepository
    private lateinit var categoryRepository: CategoryRepository
    private lateinit var accountRepository: AccountRepository
    /**
     * Filled by the FinanceViewModel observer; while it is null, onRemoved archives the
     * transaction but skips reassigning envelopes.
     */
    private var accounts: List<Envelope>? = null

    /**
     * Each of these stays null until its observer delivers a non-null value; a later null emission
     * keeps the previous value.
     */
    private var category: Category? = null
    private var transactions: List<Transaction>? = null
    private var filters: List<CategoryFilter>? = null
    private var dateRange: DateFilter? = null

    /**
     * -1 means no id, matching the default passed to getLongExtra in onCreate.
     */
    private var categoryId: Long = -1

    /* exposed events */

    override fun onRemoved(removedItem: RemovedItem) {
        // Archives the swiped transaction asynchronously; the transaction observer in onStart then
        // receives the new list and calls updateContent.
        val transaction = removedItem.transactionItem.getTransaction()
        transactionRepository.archiveTransactionAsync(transaction)
        accounts?.let {
            // Envelopes are reassigned at the removed position only when the item has no
            // annotation and accounts are already cached.
            if (removedItem.annotation == null) {
                adapter.assignEnvelopes(removedItem.position, it)
            }
        }
    }

    override fun onChanged() {
        // Any change reported by the adapter rebuilds the list and scrolls to the top.
        updateContent(true)
    }

    override fun onBackPressed() {
        // Back always goes through MainActivity.onNavigate instead of the default back behaviour.
        MainActivity.onNavigate(this)
    }


    /* activity lifecycle methods */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)

        // if there is no intent, return to the previous screen immediately
        if (intent == null) {
            Toast.makeText(applicationContext, getString(R.string.error_invalid_action), Toast.LENGTH_LONG).show()
            // onBackPressed does not stop this method, so the return below is what keeps the rest
            // of setup from running.
            onBackPressed()
            return
        }

        // if there is intent data, get the category id from there
        categoryId = intent.getLongExtra("EXTRA_CATEGORY_DATA", -1)

        // if the categoryId is now -1, abort
        if (categoryId == -1L) {
            Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
            onBackPressed()
            return
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Fetched into locals first, then copied into the lateinit fields, because onStart and the
        // listeners use the fields.
        val categoryRepository = RepositoryProvider.provideDataSource(this)
        val repository = RepositoryProvider.provideRecordStore(this)
        val categoryFilterRepository = RepositoryProvider.provideCacheStore(this)
        val transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        val accountRepository = RepositoryProvider.provideStore(this)

        this.categoryRepository = categoryRepository
        this.dateRepository = repository
        this.categoryFilterRepository = categoryFilterRepository
        this.transactionRepository = transactionRepository
        this.accountRepository = accountRepository

        // The adapter is built with the fragment manager and shown in a vertical list with divider
        // lines.
        this.adapter = TransactionListAdapter(supportFragmentManager)
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        recyclerView.addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter

        emptyView.setDescription(R.string.category_no_filters)
        emptyView.setActionLabel(R.string.activity_filterlist_title_new)
        // The empty view's action opens the filter list for this category; it does nothing if the
        // category has not loaded yet.
        emptyView.setActionClickedListener {
            category?.let {
                FilterListActivity.Companion.start(this, it.categoryId)
            }
        }

        // Each arrow rebuilds a PeriodSection from the current filter's date, shifts it one step
        // and saves it. The date observer in onStart then receives the new range and re-renders.
        // next() calls shiftBackward and previous() calls shiftForward.
        dateFilterView.setCallback(object : DateFilterView.NavigationListener {
            override fun next() {
                val section = PeriodSection.fromName(dateRange?.date)
                section.shiftBackward()

                dateRepository.updateDateFilter(section, DateRange.PREVIOUS_DAY, false)
            }

            override fun previous() {
                val section = PeriodSection.fromName(dateRange?.date)
                section.shiftForward()

                dateRepository.updateDateFilter(section, DateRange.PREVIOUS_DAY, false)
            }
        })
    }


    /* users’ interaction with the activity */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_category, menu)
        return true
    }

    /**
     * Filter, edit, delete and home are handled and then passed on to super. Any other item
     * returns true without reaching super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                category?.let {
                    FilterListActivity.Companion.start(this, it.categoryId)
                }
            }
            R.id.menu_edit -> editCategoryDialog()
            R.id.menu_delete -> deleteCategoryDialog()

            android.R.id.home -> {
                onBackPressed()
            }
            else -> return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onStart() {
        super.onStart()
        // subscribe to the different sources for changes in the data
        //   1. DateFilterRepository (which is shared across other screens)
        //   2. CategoryRepository
        //   3. CategoryFilterRepository
        //   4. AccountRepository
        //   5. TransactionRepository


        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            // Runs on the main dispatcher so the toolbar and toast can be touched directly after
            // the await. A missing category shows an error and leaves the screen. Otherwise the
            // title is set before the observers deliver anything.
            val fetchedCategory = categoryRepository.getCategoryAsync(categoryId).await()
            if (fetchedCategory == null) {
                // abort activity as this category does not exist
                Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
                onBackPressed()
            } else {
                // render the category name immediately
                toolbar.title = fetchedCategory.name
            }
        }

        val dateRepo = ViewModelProviders.of(this).get(DateFilterViewModel::class.java)
        // After a non-null date arrives, the date view shows the cached range and the list is
        // rebuilt, scrolled to the top.
        dateRepo.loadDateFilter(dateRepository)?.observe(this, Observer { dateRange ->
            dateRange?.let {
                this.dateRange = dateRange
            }

            dateFilterView.setDate(this.dateRange!!)
            updateContent(scrollToTop = true)
        })

        // A new or edited category re-renders the list, scrolled to the top.
        val categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
        categoryViewModel.observeCategory(categoryId, categoryRepository)?.observe(this,
                Observer { category ->
                    category?.let {
                        this.category = category
                    }

                    updateContent(scrollToTop = true)
                })

        // Unlike the other view models, this one is obtained through the AndroidViewModelFactory,
        // and its loadFilters result is observed without a null check.
        val categoryFilterRepo = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(CategoryFilterViewModel::class.java)
        categoryFilterRepo.loadFilters(categoryId).observe(this,
                Observer { filters ->
                    filters?.let {
                        this.filters = filters
                    }

                    updateContent(scrollToTop = true)
                })

        // Accounts are only cached and do not trigger a render, since onRemoved is their only
        // reader.
        val restoreRepo = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        restoreRepo.getTransactions(accountRepository)?.observe(this, Observer { accounts ->
            accounts?.let {
                this.accounts = it
            }
        })

        val transactionRepo = ViewModelProviders.of(this).get(TransactionViewModel::class.java)
        // Transaction updates re-render without scrolling, so the current list position is kept
        // when the data changes.
        transactionRepo.getRecentTransactions(transactionRepository)?.observe(this, Observer { transactions ->
            transactions?.let {
                this.transactions = it
            }
            updateContent()
        })
    }

    /**
     * The callback compares the new name and image with the cached category and changes it in
     * place. It writes through updateAsync only if one of them differs, but always sets the
     * toolbar title to the entered text.
     */
    private fun editCategoryDialog() {
        val editDialog = CategoryEditView(this)
        editDialog.showEditDialog(category, CategoryRepository.imageResIds) { text, image ->
            // check if anything has changed
            category?.let {
                var changed = false
                if (it.name != text) {
                    it.name = text
                    changed = true
                }
                if (it.image != image) {
                    it.image = image
                    changed = true
                }
                if (changed) {
                    categoryRepository.updateAsync(it)
                }
            }

            // also update the toolbar title immediately
            toolbar.title = text
        }
    }



    /* internal */

    private fun deleteCategoryDialog() {
        // The dialog is only offered once the category has loaded.
        category?.let {
            // show dialog with button whether to delete or not
            val alert = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            alert.setTitle(getString(R.string.title_dialog_category_delete, it.name))

            alert.setNegativeButton(R.string.all_cancel, null)
            // On confirm, the category's transactions are removed first, then its cached filters
            // (if any), then the category itself, and finally the screen is left. None of these
            // async calls is awaited.
            alert.setPositiveButton(R.string.all_delete) { _, _ ->
                // remove all transactions with this category
                transactionRepository.removeCategoryAsync(it.categoryId)

                // remove all filters of this category
                filters?.let { categoryFilters ->
                    categoryFilterRepository.deleteAllAsync(categoryFilters)
                }

                // remove the category
                categoryRepository.deleteAsync(it.categoryId)

                // go to the previous activity
                onBackPressed()
            }
            alert.show()
        }
    }

    // shows the category's transactions within the selected date range,
    // otherwise an empty view or a message for the date range
    private fun updateContent(scrollToTop: Boolean = false) {
        // Returns early until all four sources have produced a value.
        val dateRange = dateRange ?: return
        val category = category ?: return
        val transactions = transactions ?: return
        val filters = filters ?: return

        // Both bounds are inclusive. With start 100 and end 200, a transaction dated 200 is shown,
        // and one dated 201 or 99 is not. Transactions from other categories are dropped as well.
        val filtered = transactions.filter {
            it.categoryId == categoryId && it.date >= dateRange.start && it.date <= dateRange.end
        }.toList()

        if (filtered.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            // The category id is written onto the shared CATEGORY_ID constant before reload, so
            // the adapter receives it with the type.
            val type = RemovedItemField.CATEGORY_ID
            type.identifier = category.categoryId
            adapter.reload(this, type, this, filtered, scrollToTop)
            return
        }

        // If nothing falls in the range and the category has no filters, the empty view is shown,
        // and its action leads to creating one.
        if (filters.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            messageView.visibility = View.GONE
            return
        }

        // If filters exist but nothing falls in the range, a message is shown instead.
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        messageView.visibility = View.VISIBLE
        // The message is built as the "nothing by date" text, a line break, then "start - end",
        // each formatted as day, month and year.
        val message = getString(R.string.all_nothing_by_date) + "\n" +
                TimeUtil.formatDayMonthYear(dateRange.start) + " - " +
                TimeUtil.formatDayMonthYear(dateRange.end)
        messageView.text = message
    }





    /**
     * Starts this screen with the category id as an extra and finishes the calling activity, so it
     * is not left on the back stack.
     */
    companion object LAUNCHER {
        fun launch(activity: Activity, categoryId: Long) {
            val intent = Intent(activity, CategoryActivity::class.java)
            intent.putExtra("EXTRA_CATEGORY_DATA", categoryId)
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
