package com.welrarix.fino.data.category;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.j;
import androidx.lifecycle.p;
import androidx.lifecycle.u;

import java.util.List;

public final class CategoryViewModel extends u {
    private LiveData<Category> categoryLiveData;
    private LiveData<List<Category>> categoriesLiveData;

    /**
     * Only the first call builds the LiveData. Later calls return that same one, even for another
     * id or repository.
     */
    public final LiveData<Category> observeCategory(long id, CategoryRepository categoryRepository) {
        f.r.b.f_2.b(categoryRepository, "categoryRepository");
        if (this.categoryLiveData == null) {
            // This value is replaced on the next line.
            this.categoryLiveData = new p<>();
            this.categoryLiveData = categoryRepository.observeCategory(id);
        }
        return this.categoryLiveData;
    }

    /**
     * As with observeCategory, later calls return the first LiveData, even with another owner or
     * repository.
     */
    public final LiveData<List<Category>> observeCategories(j owner, CategoryRepository categoryRepository) {
        f.r.b.f_2.b(owner, "owner");
        f.r.b.f_2.b(categoryRepository, "categoryRepository");
        if (this.categoriesLiveData == null) {
            this.categoriesLiveData = new p<>();
            this.categoriesLiveData = categoryRepository.observeCategories(owner);
        }
        return this.categoriesLiveData;
    }
}
