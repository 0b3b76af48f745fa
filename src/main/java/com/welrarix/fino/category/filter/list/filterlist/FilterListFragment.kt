/*
 * Shows the category filters of the category chosen by the host FilterListActivity, and lets the
 * user add, edit, delete and search them. On resume or on a search submit, observeFilters swaps in
 * a LiveData from FilterListViewModel. Each emission updates the placeholder and the adapter, then
 * validateFilters observes transactions and runs a FilterValidator whose callback marks filters in
 * the adapter. Dialog results come back through the FilterEditDialog.Listener methods, which write
 * through the repository and then refresh the SMS cache. onViewCreated must set the adapter and
 * view model before onResume or the search listener use them.
 */
package com.welrarix.fino.category.filter.list.filterlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.category.filter.list.FilterListActivity
import com.welrarix.fino.category.filter.list.edit.dialog.FilterEditDialog
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository
import com.welrarix.fino.data.transaction.TransactionRepository
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FilterListFragment : Fragment(), FilterEditDialog.Listener, CoroutineScope {

    /**
     * The context comes from the host activity, so every launch in this fragment runs in that
     * activity's scope.
     */
    override val coroutineContext: CoroutineContext
        get() = (activity as FilterListActivity).coroutineContext

    /**
     * Keeps the latest validator so the next run can cancel it; it stays null until transactions
     * first arrive.
     */
    private var filterListPresenter: FilterValidator? = null
    /**
     * Keeps the observed source so observeFilters can detach it when switching between the full
     * list and search results.
     */
    private var currentFilters: LiveData<List<CategoryFilter>>? = null
    private lateinit var filterListViewModel: FilterListViewModel
    private lateinit var adapter: CategoryFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_filter_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the dialog without a filter, so its result comes back through onFilterCreated;
        // when the fragment manager is null, nothing is shown.
        requireView().findViewById<FloatingActionButton>(ViewIds.fab)!!.setOnClickListener {
            fragmentManager?.let {
                FilterEditDialog.create(this).show(it, null)
            }
        }

        // Tapping a row opens the same dialog with that filter, and its result returns through
        // this fragment's listener methods.
        this.adapter = CategoryFilterAdapter { filter ->
            fragmentManager?.let {
                FilterEditDialog.create(this, filter).show(it, null)
            }
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.apply {
            addItemDecoration(DividerItemDecoration(this@FilterListFragment.context, DividerItemDecoration.VERTICAL))
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.apply {
            adapter = this@FilterListFragment.adapter
        }

        // onViewCreated runs before onResume, so this lateinit is set before onResume and the
        // search listener read it.
        this.filterListViewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)).get(FilterListViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        val menuItem = menu.findItem(R.id.search)

        (menuItem.actionView as androidx.appcompat.widget.SearchView).setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // A blank submit restores the category's full list; any other text shows search
            // results. Returning false leaves the default SearchView handling in place.
            override fun onQueryTextSubmit(s: String): Boolean {
                if (s.isBlank()) {
                    observeFilters(filterListViewModel.loadFilters(fetchListId()))
                } else {
                    observeFilters(filterListViewModel.searchFilters(fetchListId(), s))
                }

                return false
            }

            // Typing alone does not filter; only a submit does.
            override fun onQueryTextChange(query: String): Boolean {
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Re-queries on every resume, and observeFilters drops the previous source first.
        observeFilters(filterListViewModel.loadFilters(fetchListId()))
    }

    private fun observeFilters(data: LiveData<List<CategoryFilter>>) {
        // The fragment, not its view, owns these observers; the previous source's observers are
        // removed before the new source is observed.
        currentFilters?.removeObservers(this)
        currentFilters = data
        data.observe(this, Observer { filters ->
            requireView().findViewById<TextView>(ViewIds.placeholder)!!.apply {
                // A null or empty list shows the placeholder. For example, a search that matches
                // nothing hides the rows and shows the placeholder.
                visibility = if (filters == null || filters.isEmpty()) View.VISIBLE else View.GONE
            }

            if (filters != null) {
                // The adapter receives a copy of the emitted list.
                adapter.updateFilters(filters.toList())
                validateFilters(filters)
            }
        })
    }

    private fun validateFilters(filters: List<CategoryFilter>) {
        // Every filter emission starts this again; removing this fragment's observers first keeps
        // them from stacking when the same LiveData is returned.
        val transactionsData = filterListViewModel.loadTransactions()
        transactionsData.removeObservers(this)
        transactionsData.observe(this, Observer { transactions ->
            if (transactions != null) {
                launch {

                    // Stop the previous validation before starting one for the new transactions
                    filterListPresenter?.cancel()
                    // Each run gets the latest transactions and this fragment as its scope; any
                    // filter reported through the callback is marked unused in the adapter.
                    filterListPresenter = FilterValidator(transactions, this)

                    filterListPresenter?.validateFilters(filters) { filter ->
                        adapter.setFilterUnused(filter)
                    }
                }
            }
        })
    }

    override fun onFilterCreated(text: String, isWord: Boolean) {
        val repository = fetchFilterRepository()
        val settings = fetchAppSettings()
        val listId = fetchListId()
        // The repositories and list id are read before launching, so the coroutine never touches
        // the activity. The SMS cache refresh waits until the create has finished.
        GlobalScope.launch {
            repository.createAsync(listId, text, isWord).await()
            repository.refreshSmsCache(settings.getSmsListAsync().await())
        }
    }

    override fun onFilterUpdated(filter: CategoryFilter) {
        val repository = fetchFilterRepository()
        val settings = fetchAppSettings()
        GlobalScope.launch {
            repository.updateAsync(filter).await()
            // The SMS list is awaited only after the update has finished, so the refreshed cache
            // follows the write.
            val tetset = settings.getSmsListAsync().await()
            repository.refreshSmsCache(tetset)
        }
    }

    override fun onFilterDeleted(filter: CategoryFilter) {
        val repository = fetchFilterRepository()
        val settings = fetchAppSettings()
        GlobalScope.launch {
            repository.deleteAsync(filter).await()
            // The delete is awaited before the refresh, as in the other two callbacks.
            repository.refreshSmsCache(settings.getSmsListAsync().await())
        }
    }

    /**
     * These helpers cast the host activity, so they throw if the fragment is detached or hosted by
     * a different activity.
     */
    private fun fetchListId(): Long = (activity as FilterListActivity).filterCategoryId

    private fun fetchFilterRepository(): CategoryFilterRepository = (activity as FilterListActivity).filterRepository

    private fun fetchAppSettings(): TransactionRepository = (activity as FilterListActivity).transactionRepository
}
