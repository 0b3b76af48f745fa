/*
 * Forwards every value emitted by a source into the MediatorLiveData given at construction;
 * searchFilters uses one per query so that the repository's results appear on the mediator it
 * returns.
 */
package com.welrarix.fino.category.filter.list.filterlist;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

final class FilterResultsObserver implements Observer {

    FilterResultsObserver(MediatorLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object value) {
        updateValue((List)value);
    }

    public final void updateValue(List value) {
        liveData.setValue(value);
    }

    private final MediatorLiveData liveData;
}
