/*
 * Holds the LiveData for the filter list screen: a category's filters, filter search results and
 * the transactions from getLiveTransactionsWithoutAddress. loadFilters and loadTransactions each
 * attach their repository source to a MediatorLiveData only once, guarded by a flag. After that
 * they return the same mediator on every call, so observers share one stream for the ViewModel's
 * life. searchFilters builds a new mediator for each call and feeds it through a
 * FilterResultsObserver.
 */
package com.welrarix.fino.category.filter.list.filterlist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;

import java.util.List;

public final class FilterListViewModel extends AndroidViewModel {

    private final CategoryFilterRepository filterRepository;
    private final MediatorLiveData<List<CategoryFilter>> filtersLiveData;
    private final TransactionRepository transactionRepository;
    private final MediatorLiveData<List<Transaction>> transactionsLiveData;
    /**
     * Set on the first load call so later calls do not attach another source.
     */
    private boolean filtersAttached;
    private boolean transactionsAttached;


    public FilterListViewModel(Application application) {
        super(application);

        filtersLiveData = new MediatorLiveData<>();
        transactionsLiveData = new MediatorLiveData<>();

        // Setting null marks the value as set, so an observer that subscribes before the
        // repository emits receives null first.
        filtersLiveData.setValue((List)null);
        transactionsLiveData.setValue((List)null);

        // Both repositories are built from the application, not an activity.
        filterRepository = RepositoryProvider.INSTANCE.provideCacheStore(application);
        transactionRepository = RepositoryProvider.INSTANCE.provideTransactionRepository(application);
    }

    public final LiveData<List<CategoryFilter>> loadFilters(long categoryId) {
        // The source is attached only on the first call, so categoryId matters only then; later
        // calls return the same LiveData with the first category's filters.
        if (!filtersAttached) {
            filtersAttached = true;
            LiveData liveData = filterRepository.observeFilters(categoryId);
            filtersLiveData.addSource(liveData, new Observer() {
                @Override
                public final void onChanged(Object value) {
                    // Each value from the repository source is copied into the shared filters
                    // mediator.
                    updateValue((List<CategoryFilter>)value);
                }

                public final void updateValue(List<CategoryFilter> value) {
                    getFiltersLiveData(FilterListViewModel.this).setValue(value);
                }
            });
        }
        return (LiveData)filtersLiveData;
    }

    public final LiveData<List<CategoryFilter>> searchFilters(long categoryId, String query) {
        // A fresh mediator for each call, so every query gets its own result stream, starting at
        // null.
        MediatorLiveData resultLiveData = new MediatorLiveData();
        resultLiveData.setValue((List)null);

        // The query is wrapped in % on both sides, so "cafe" is passed as "%cafe%".
        resultLiveData.addSource(filterRepository.observeFiltersByQuery(categoryId, "%" + query + "%"), new FilterResultsObserver(resultLiveData));
        return resultLiveData;
    }

    public final LiveData<List<Transaction>> loadTransactions() {
        if (!transactionsAttached) {
            transactionsAttached = true;
            LiveData liveData = transactionRepository.getLiveTransactionsWithoutAddress();
            transactionsLiveData.addSource(liveData, new Observer() {
                @Override
                public final void onChanged(Object value) {
                    updateValue((List<Transaction>)value);
                }

                public final void updateValue(List<Transaction> value) {
                    getTransactionsLiveData(FilterListViewModel.this).setValue((List)value);
                }
            });
        }
        return (LiveData)transactionsLiveData;
    }

    /**
     * Static accessors that the anonymous observers use to reach the mediators.
     */
    public static final MediatorLiveData getFiltersLiveData(FilterListViewModel liveData) {
        return liveData.filtersLiveData;
    }

    public static final MediatorLiveData getTransactionsLiveData(FilterListViewModel liveData) {
        return liveData.transactionsLiveData;
    }

}
