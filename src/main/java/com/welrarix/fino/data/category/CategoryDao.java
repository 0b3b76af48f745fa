/*
 * Declares storage operations for categories: inserting with returned ids, deleting one or all,
 * reading once, counting, and observing changes through LiveData.
 */
package com.welrarix.fino.data.category;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface CategoryDao {
    long insert(Category category);

    List<Long> insertAll(List<Category> categories);

    void deleteById(long id);

    void deleteAll();

    List<Category> getAll();

    LiveData<Category> observeById(long id);

    Category findById(long id);

    LiveData<List<Category>> observeAll();

    int count();
}
