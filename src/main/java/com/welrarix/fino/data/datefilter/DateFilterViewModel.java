/*
 * Caches the date-filter LiveData for the lifetime of the ViewModel. The first call takes the
 * LiveData from the repository's observeDateFilter; later calls return that same object and ignore
 * the repository they are given.
 */
package com.welrarix.fino.data.datefilter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DateFilterViewModel extends ViewModel {
    private LiveData<DateFilter> dateFilterLiveData;

    public final LiveData<DateFilter> loadDateFilter(DateFilterRepository dateFilterRepository) {
        Intrinsics.checkParameterIsNotNull(dateFilterRepository, "dateFilterRepository");
        if (this.dateFilterLiveData == null) {
            this.dateFilterLiveData = new MutableLiveData<>();
            this.dateFilterLiveData = dateFilterRepository.observeDateFilter();
        }
        return this.dateFilterLiveData;
    }
}
