/*
 * Shows the dashboard's category grid and envelope strip, filtered by a selectable date period and
 * currency. onViewCreated gets the repositories, builds the adapter and the empty view, and wires
 * envelope dragging and date navigation; onStart then loads currencies and registers four LiveData
 * observers. Each observer stores its data in a field and calls bindCategories or bindEnvelopes,
 * which rebuild the UI items from those fields. Picking an envelope on a category opens a spend
 * dialog that records a manual outgoing transaction with a running balance. The repositories are
 * lateinit, so onViewCreated must run before onStart, and onDestroyView resets observersAdded so
 * the next view registers its observers again.
 */
package com.welrarix.fino.dashboard.category

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.welrarix.fino.R
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.category.CategoryActivity
import com.welrarix.fino.category.filter.select.SelectActivity
import com.welrarix.fino.common.category.CategoryEditView
import com.welrarix.fino.common.model.DateRange
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.view.DateFilterView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.dashboard.task.CategoryTask
import com.welrarix.fino.dashboard.category.dialog.SpendDialog
import com.welrarix.fino.dashboard.model.ItemCategory
import com.welrarix.fino.dashboard.model.ItemEnvelope
import com.welrarix.fino.dashboard.swipe.EnvelopeSwipeCallback
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.CategoryRepository
import com.welrarix.fino.data.category.CategoryViewModel
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.PermissionHelper
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.android.synthetic.main.fragment_dashboard_category.*
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CategoryFragment : Fragment(), CategoryAdapter.CategoryAdapterListener {

    /**
     * The spend dialog currently open, kept so that a new selection or the destruction of the view
     * can dismiss it.
     */
    private var envelopeDialog: AlertDialog? = null

    /**
     * Assigned in onViewCreated; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateRepository: DateFilterRepository
    private lateinit var categoryRepository: CategoryRepository
    private lateinit var transactionRepository: TransactionRepository
    private lateinit var accountRepository: AccountRepository

    private var categoryAdapter: CategoryAdapter? = null

    /**
     * The latest values delivered by the observers; while one is still null, the bind method that
     * reads it does nothing.
     */
    private var selectedDate: DateFilter? = null
    private var categories: List<Category>? = null
    private var accounts: List<Envelope>? = null
    /**
     * Guards against adding the observers again, since onStart runs on every return to the
     * foreground while the same view is alive.
     */
    private var observersAdded = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a newly created view registers observers against its own
        // viewLifecycleOwner.
        observersAdded = false
        if (envelopeDialog != null && envelopeDialog?.isShowing == true) {
            envelopeDialog?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is not attached.
        dateRepository = RepositoryProvider.provideRecordStore(context!!)
        categoryRepository = RepositoryProvider.provideDataSource(context!!)
        transactionRepository = RepositoryProvider.provideTransactionRepository(context!!)
        accountRepository = RepositoryProvider.provideStore(context!!)
        val notificationRepository = RepositoryProvider.provideGoalStore(context!!)

        categoryAdapter = CategoryAdapter(context!!, ArrayList(0), this)
        categoryAdapter.also {
            // Portrait gets 5 columns and any other orientation gets 7.
            val gridColumnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 5 else 7
            recyclerView.layoutManager = GridLayoutManager(activity, gridColumnCount)
            recyclerView.adapter = it
            ItemTouchHelper(EnvelopeSwipeCallback(it))
                .attachToRecyclerView(recyclerView)
            emptyView.setImage(R.drawable.ic_empty_category_light_grey_48dp)
            emptyView.setActionLabel(R.string.all_create_new)
            emptyView.setDescription(R.string.category_empty)
            emptyView.setActionClickedListener {
                CategoryEditView(context!!).showEditDialog(null, CategoryRepository.imageResIds) { name, image ->
                    categoryRepository.createAsync(name, image)
                }
            }
            // One touch event goes to three handlers in order: the envelope view, measured against
            // the recycler, then the drag overlay, offset by the app bar height, then the adapter.
            // The cast throws if the host activity is not MainActivity.
            envelopeView.setCategoryEnvelopeListener { envelope, event ->
                envelopeView.handleInnerTouch(recyclerView, event)
                dragAndDropView.onDrag(envelope, event, (activity as MainActivity).appBarHeight)
                categoryAdapter?.handleTouch(envelope, event)
            }
            dateFilterView.setCallback(object : DateFilterView.NavigationListener {
                override fun next() {
                    // Rebuilds the period from the current filter's date, moves it one step
                    // backward and stores it; the date observer then delivers the new filter,
                    // which updates the view and rebinds the categories.
                    val section: PeriodSection = PeriodSection.fromName(selectedDate?.date)
                    section.shiftBackward()
                    dateRepository.updateDateFilter(section, DateRange.PREVIOUS_DAY, false)
                }

                override fun previous() {
                    // Same as next() but shifts the period forward.
                    val section: PeriodSection = PeriodSection.fromName(selectedDate?.date)
                    section.shiftForward()
                    dateRepository.updateDateFilter(section, DateRange.PREVIOUS_DAY, false)
                }
            })
            // -1 means there is no notification to open
            val notificationID: Long = notificationRepository.takeNewNotificationCount(activity)
            if (notificationID != -1L) {
                activity?.let { activity -> SelectActivity.start(activity, notificationID) }
            }
            // Notifications are cleared whether or not one was opened.
            notificationRepository.removeAllNotificationsAndHideNotificationAsync()
        }
    }

    override fun onCategoryClick(category: ItemCategory) {
        activity?.let { activity ->
            CategoryActivity.launch(activity, category.categoryId)
        }
    }

    override fun onCategoryEnvelopeSelected(category: ItemCategory, envelope: ItemEnvelope) {
        // Location permission is requested with code 75, but the dialog opens whatever the result.
        if (!PermissionHelper.hasLocationPermission(context)) {
            PermissionHelper.requestLocationPermission(activity, 75)
        }
        // Keeps at most one spend dialog on screen.
        if (envelopeDialog?.isShowing == true) envelopeDialog?.dismiss()
        envelopeDialog = SpendDialog(
            context = context!!,
            category = category,
            itemEnvelope = envelope,
            callback = { spend ->
                GlobalScope.launch(Dispatchers.Main) {
                    // Runs on the Main dispatcher, so await suspends without blocking the UI
                    // thread.
                    val lastDeferred: Deferred<Transaction?> = transactionRepository.getLastAsync(envelope.envelope)
                    // The envelope's latest transaction; with none the balance is null and starts
                    // from zero below.
                    val last: Transaction? = lastDeferred.await()
                    // The new balance is the previous one reduced by the spent sum
                    var balance: Money? = last?.balance
                    val spendSum: Money = spend.sum
                    // The Money object of the loaded transaction is changed in place, for example
                    // a balance of 100 with a spend of 30 becomes 70.
                    if (balance != null) {
                        balance.amount = balance.amount - spendSum.amount
                    }
                    // With no earlier transaction a spend of 30 gives a balance of -30 in the
                    // spend's currency.
                    if (balance == null) {
                        balance = Money(-spendSum.amount, spendSum.currency)
                    }
                    // The spend supplies the sum, date, details, envelope id and category id, with
                    // the computed balance, MANUAL source and DOWN trend; the other positional
                    // slots are fixed values.
                    val transaction = Transaction(
                        0L, MessageSource.MANUAL, Trend.DOWN, spendSum, balance, null, false,
                        spend.date, null, spend.details, spend.envelopeId, -1L, spend.categoryId,
                        false, null, null, 0.0, null, false, BankName.ANY
                    )
                    val recordDeferred: Deferred<Unit> = transactionRepository.createAsync(transaction)
                    // The balance update starts only after the insert has finished.
                    recordDeferred.await()
                    transactionRepository.updateBalanceAsync(transaction)
                }
            }
        ).createDialog()
    }

    override fun onCategoriesReordered(categories: List<ItemCategory>) {
        // Persists the new order of categories after a drag in the grid.
        categoryRepository.updatePositionsAsync(categories)
    }

    override fun onStart() {
        super.onStart()

        GlobalScope.launch(Dispatchers.Main) {
            // Both requests start before either is awaited, so they run at the same time.
            val currencyDeferred = transactionRepository.getCurrencyFilterAsync()
            val currenciesDeferred = transactionRepository.getAllCurrenciesAsync()

            // The coroutine runs in GlobalScope and is not cancelled with the view; the null-safe
            // access skips the work if the view is already gone.
            currencyView?.also {
                val currency = currencyDeferred.await()
                val currencies = currenciesDeferred.await()
                it.showCurrencies(currency, currencies)
            }
            currencyView?.also {
                // Changing the currency stores it as the currency filter and then rebuilds the
                // category list.
                it.setCurrencyChangeListener { currency ->
                    transactionRepository.setCurrency(currency)
                    bindCategories()
                }
            }
        }

        // The observers below are added once per view and live as long as it.
        if (observersAdded) return
        // Set before registering, so a second onStart on the same view returns early.
        observersAdded = true
        ViewModelProviders.of(this)
            .get(DateFilterViewModel::class.java)
            .loadDateFilter(dateRepository)?.observe(
            viewLifecycleOwner,
            object : Observer<DateFilter> {
                // Null values are ignored; a new filter updates the navigation view, is cached for
                // the arrows, and rebuilds the categories.
                override fun onChanged(data: DateFilter?) {
                    if (data == null) return
                    dateFilterView.setDate(data)
                    selectedDate = data
                    bindCategories()
                }
            })

        ViewModelProviders.of(this)
            .get(CategoryViewModel::class.java)
            .observeCategories(this, categoryRepository)?.observe(
            viewLifecycleOwner,
            object : Observer<List<Category>> {
                override fun onChanged(data: List<Category>?) {
                    // Cached so that later rebinds from other observers use the latest category
                    // list.
                    if (data == null) return
                    categories = data
                    bindCategories()
                }
            }
        )

        ViewModelProviders.of(this)
            .get(FinanceViewModel::class.java)
            .getTransactions(accountRepository)?.observe(
            viewLifecycleOwner,
            object : Observer<List<Envelope>> {
                override fun onChanged(data: List<Envelope>?) {
                    // Cached and used by bindEnvelopes, including its own recursive rebinds.
                    if (data == null) return
                    accounts = data
                    bindEnvelopes()
                }
            }
        )

        ViewModelProviders.of(this)
            .get(TransactionViewModel::class.java)
            .getRecentTransactions(transactionRepository)?.observe(
            viewLifecycleOwner,
            object : Observer<List<Transaction>> {
                // The transactions themselves are not stored; any change only triggers both
                // rebuilds.
                override fun onChanged(data: List<Transaction>?) {
                    if (data == null) return
                    bindCategories()
                    bindEnvelopes()
                }
            }
        )
    }

    /**
     * Turns each cached Category into an ItemCategory with its id, label and icon, then hands the
     * list to the adapter, which reports per-item progress or failure. Does nothing while no
     * categories have arrived.
     */
    private fun bindCategories() {
        var items: MutableList<ItemCategory> = ArrayList()
        categories?.also { list: List<Category> ->
            val icons = CategoryRepository.buildCategoryIconIds(list)
            val size: Int = list.size
            for (index: Int in 0 until size) {
                val record: Category = list[index]
                val categoryLabel = ItemCategory()
                categoryLabel.categoryId = record.id
                categoryLabel.categoryName = record.label
                // An id with no entry in the icon map gets icon 0.
                categoryLabel.imageResource = icons.get(record.id, 0) ?: 0
                items.add(categoryLabel)
            }
            // An empty list leaves the visibility of the empty view and the grid as it was.
            if (items.isNotEmpty()) {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
            categoryAdapter?.loadCategories(
                itemCategories = items,
                listener = object : CategoryTask.CategoryListener {
                    override fun onFailed() {
                        // On failure the empty view replaces the grid.
                        emptyView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }

                    override fun onProgress(itemCategory: ItemCategory) {
                        // Each item is refreshed on its own as it finishes loading.
                        categoryAdapter?.onItemChanged(itemCategory)
                    }
                }
            )
        }
    }

    /**
     * Builds envelope items in display order and gives them to the envelope view; the view's
     * callback saves the user's chosen display set and rebuilds through this same method.
     */
    private fun bindEnvelopes() {
        var envelopes: kotlin.collections.List<Envelope>? = accounts
        envelopes?.also { list: List<Envelope> ->
            var sorted: List<Envelope> = accountRepository.orderByDisplayIds(list)
            // When ordering by display ids yields nothing, every envelope is shown in its original
            // order.
            if (sorted.isEmpty()) {
                sorted = list
            }
            var envelopes: MutableList<ItemEnvelope> = ArrayList()
            for (envelope in sorted) {
                // context!! throws if this runs after the fragment is detached.
                val icon: Drawable? = AccountRepository.getEnvelopeIcon(context!!, envelope)
                val itemEnvelope = ItemEnvelope(icon, null, envelope)
                envelopes.add(itemEnvelope)
            }
            envelopeView.setEnvelopes(
                itemEnvelopes = envelopes,
                envelopes = list,
                filterDisplayEnvelopes = sorted,
                callback = { result: List<Envelope> ->
                    accountRepository.saveDisplayEnvelopes(result)
                    envelopeView.clearItems()
                    bindEnvelopes()
                })
            // Reloads the strip after the new items and filters are set.
            envelopeView.reloadEnvelopes()
        }
    }

    /**
     * Opens the same create-category dialog as the empty view's action button.
     */
    override fun onAddCategoryClick() {
        CategoryEditView(context!!).showEditDialog(null, CategoryRepository.imageResIds) { name: String, image: String ->
            categoryRepository.createAsync(name, image)
        }
    }

}
