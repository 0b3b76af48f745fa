/*
 * Exposes the filters of a category as LiveData by attaching the repository's observable query to
 * a MediatorLiveData on the first load and forwarding each emitted list.
 */
package com.welrarix.fino.data.categoryfilter;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.welrarix.fino.di.RepositoryProvider;

import java.util.List;

public final class CategoryFilterViewModel extends AndroidViewModel {
   private final MediatorLiveData<List<CategoryFilter>> filters;

   private final CategoryFilterRepository repository;

   private boolean sourceAttached;

   public CategoryFilterViewModel(Application application) {
      super(application);
      this.filters = new MediatorLiveData<>();
      // Observers see null until the repository's first list arrives.
      this.filters.setValue((List<CategoryFilter>) null);
      // The repository comes from the RepositoryProvider singleton rather than from a constructor
      // argument.
      this.repository = RepositoryProvider.INSTANCE.provideCacheStore(application);
   }

   public final LiveData<List<CategoryFilter>> loadFilters(long categoryId) {
      // A source is attached only on the first call. After that, later calls return the
      // same LiveData and their categoryId has no effect.
      if (!this.sourceAttached) {
         this.sourceAttached = true;
         LiveData source = this.repository.observeFilters(categoryId);
         this.filters.addSource(source, new Observer<List<CategoryFilter>>() {
            @Override
            public final void onChanged(List<CategoryFilter> it) {
               // Each list from the source replaces the current value, including an empty list.
               CategoryFilterViewModel.this.filters.setValue(it);
            }
         });
      }

      return this.filters;
   }
}
