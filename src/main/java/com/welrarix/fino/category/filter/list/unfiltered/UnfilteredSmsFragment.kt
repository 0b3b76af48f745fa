/*
 * Lists the transactions of the current filter category in a RecyclerView, coloured by their
 * envelope, and lets a search field narrow the list. Whenever a transaction LiveData is chosen, on
 * start or on a query change, observeTransactions drops the previous source and attaches a
 * FilterObserver. That observer in turn swaps in a fresh category LiveData, whose observer builds
 * the adapter items. The viewModel and adapter are set in onViewCreated and must exist before
 * onStart or the search listener use them.
 */
package com.welrarix.fino.category.filter.list.unfiltered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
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
import com.welrarix.fino.common.adapter.TransactionAdapter
import com.welrarix.fino.common.transaction.dialog.BaseTransactionDialog
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.Transaction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class UnfilteredSmsFragment : Fragment(), CoroutineScope {

    private lateinit var viewModel: UnfilteredSmsViewModel
    private lateinit var adapter: TransactionAdapter
    private var transactionsData: LiveData<List<Transaction>>? = null
    private var categoryData: LiveData<List<Envelope>>? = null

    /**
     * Borrows the host's context, so the fragment must be hosted by FilterListActivity or the cast
     * throws.
     */
    override val coroutineContext: CoroutineContext
        get() = (activity as FilterListActivity).coroutineContext

    private class FilterObserver(private val fragment: UnfilteredSmsFragment) : Observer<List<Transaction>> {

        override fun onChanged(transactions: List<Transaction>?) {
            updateTransactions(transactions)
        }

        private fun updateTransactions(transactions: List<Transaction>?) {
            val placeholderTextView = fragment.requireView().findViewById<TextView>(ViewIds.placeholder)!!
            // A null or empty list shows the placeholder. A null list leaves the adapter's old
            // items in place, while an empty list still goes on to clear them.
            placeholderTextView.visibility = if (transactions.isNullOrEmpty()) View.VISIBLE else View.GONE

            transactions?.let {
                // Colors come from the categories, so items are only set once the categories
                // arrive. Each new transaction list replaces the previous category observer.
                fragment.categoryData?.removeObservers(fragment)
                fragment.categoryData = fragment.viewModel.loadCategories()
                fragment.categoryData?.observe(fragment, TransactionCountObserver(transactions, this))
            }
        }

        private class TransactionCountObserver(private val transactions: List<Transaction>,
                                               private val observer: FilterObserver
        ) : Observer<List<Envelope>> {
            override fun onChanged(envelopes: List<Envelope>?) {
                applyCounts(envelopes)
            }

            private fun applyCounts(envelopes: List<Envelope>?) {
                // Maps each envelope identifier to its colour, and when two envelopes share an
                // identifier the later one wins. A transaction whose envelopeId is missing from
                // the map gets a null colour.
                val colorPerIdMap = mutableMapOf<Long, Int?>()

                envelopes?.forEach { envelope ->
                    colorPerIdMap[envelope.identifier] = envelope.colorValue
                }

                observer.fragment.adapter.setItems(transactions.map { transaction ->
                    TransactionAdapter.TransactionItem(transaction, colorPerIdMap[transaction.envelopeId])
                })
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater,
                              viewGroup: ViewGroup?,
                              bundle: Bundle?): View {
        // The view is inflated without attaching, because the fragment manager adds it itself.
        return layoutInflater.inflate(R.layout.fragment_category_no_filter, viewGroup, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        val searchMenuItem = menu.findItem(R.id.search)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // A blank query reloads the full list for the filter, and any other query is searched
            // through the view model. Returning false leaves default handling to the SearchView.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isBlank()) {
                    observeTransactions(viewModel.loadLocations(fetchFilterId()))
                } else {
                    observeTransactions(viewModel.searchLocations(fetchFilterId(), newText))
                }

                return false
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(ViewIds.recycler)!!.layoutManager = LinearLayoutManager(
            context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler)!!.addItemDecoration(
            DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL))
        adapter = TransactionAdapter(object : TransactionAdapter.ItemClickListener {
            override fun onItemClicked(transactionItem: TransactionAdapter.TransactionItem) {
                fragmentManager?.let {
                    // Opens the transaction dialog with a null second argument and an empty tag,
                    // and only while a fragment manager is attached.
                    BaseTransactionDialog.create(transactionItem.transaction, null).show(
                        it,
                        "")
                }
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.recycler)!!.adapter = adapter
        // The view model is scoped to this fragment and built with the application's
        // AndroidViewModelFactory.
        viewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)).get(UnfilteredSmsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reattaches a freshly loaded list.
        observeTransactions(viewModel.loadLocations(fetchFilterId()))
    }

    private fun observeTransactions(data: LiveData<List<Transaction>>) {
        // Removing the old source first keeps results from an earlier query from overwriting the
        // new ones.
        transactionsData?.removeObservers(this)
        transactionsData = data
        data.observe(this, FilterObserver(this))
    }

    private fun fetchFilterId(): Long {
        // The category id is read from the host activity on each call rather than cached.
        return (activity as FilterListActivity).filterCategoryId
    }
}
