/*
 * Keeps, for the lifetime of this ViewModel, the LiveData for one category and the LiveData for
 * the category list. Each one is fetched from CategoryRepository on the first call and returned as
 * the same object on every later call.
 */
package com.welrarix.fino.data.category;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class CategoryViewModel extends ViewModel {
    private LiveData<Category> categoryLiveData;
    private LiveData<List<Category>> categoriesLiveData;

    public final LiveData<Category> observeCategory(long id, CategoryRepository categoryRepository) {
        Intrinsics.checkParameterIsNotNull(categoryRepository, "categoryRepository");
        // Only the first call reaches the repository. A later call with a different id still
        // returns the LiveData for the first id.
        if (this.categoryLiveData == null) {
            this.categoryLiveData = new MutableLiveData<>();
            this.categoryLiveData = categoryRepository.observeCategory(id);
        }
        return this.categoryLiveData;
    }

    public final LiveData<List<Category>> observeCategories(LifecycleOwner owner, CategoryRepository categoryRepository) {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(categoryRepository, "categoryRepository");
        // The owner and repository passed on later calls are ignored once the list LiveData has
        // been stored.
        if (this.categoriesLiveData == null) {
            this.categoriesLiveData = new MutableLiveData<>();
            this.categoriesLiveData = categoryRepository.observeCategories(owner);
        }
        return this.categoriesLiveData;
    }
}
