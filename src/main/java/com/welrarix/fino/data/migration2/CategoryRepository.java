/*
 * Reads and writes CategoryPojo records in a Realm. insert gives each new record a numeric id that
 * is not yet used, getAllCategories returns detached copies sorted by position, and deleteById
 * removes the matching records. Writes run synchronously through InsertCategoryTransaction and
 * DeleteCategoriesTransaction on the Realm passed to the constructor, so calls must come from the
 * thread that owns that Realm.
 */
package com.welrarix.fino.data.migration2;

import android.content.Context;

import com.welrarix.fino.data.model.CategoryPojo;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryRepository {

    /**
     * Live results covering all categories, loaded in the constructor.
     */
    private final RealmResults<CategoryPojo> categoryResults;

    private final Realm realm;

    private static final Class<CategoryPojo> categoryClass = CategoryPojo.class;

    /**
     * The field name that deleteById matches on.
     */
    private static String keyField = "id";

    static {
        new Defaults(null);
        new ArrayList<>();
    }

    public CategoryRepository(Realm realm, Context context) {
        Intrinsics.checkParameterIsNotNull(realm, "realm");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.realm = realm;
        RealmResults<CategoryPojo> findAll = this.realm.where(CategoryPojo.class).findAll();
        Intrinsics.checkExpressionValueIsNotNull(findAll, "realm.where(CategoryPOJO::class.java).findAll()");
        this.categoryResults = findAll;
        List<CategoryPojo> categories = this.realm.copyFromRealm(this.categoryResults);
        Intrinsics.checkExpressionValueIsNotNull(categories, "realm.copyFromRealm(categoryRealmResults)");
    }

    public final long insert(CategoryPojo categoryPOJO) {
        Intrinsics.checkParameterIsNotNull(categoryPOJO, "categoryPOJO");

        // The id search starts at the row count; an empty table starts at 1, so an id is never 0.
        long countResults = realm.where(CategoryPojo.class).count();

        if (countResults == 0L) {
            ++countResults;
        }

        // Advance from the row count to the first id that is not taken yet
        while (true) {
            RealmQuery<CategoryPojo> query = realm.where(CategoryPojo.class);
            // Examples: with ids {1,2,5} the count is 3 and 3 is free, so the new id is 3; with
            // ids {2,3} the count is 2, then 2 and 3 are taken, so the new id is 4.
            query.equalTo("id", countResults);

            if (query.findFirst() == null) {
                break;
            }
            ++countResults;
        }

        // A new object is built, and only position, name and image are copied from the argument;
        // any id on the argument is ignored.
        CategoryPojo newCategory = new CategoryPojo();
        newCategory.setId(countResults);
        newCategory.setPosition(categoryPOJO.getPosition());
        newCategory.setName(categoryPOJO.getName());
        newCategory.setImage(categoryPOJO.getImage());

        // Create and execute a transaction to insert the new category
        realm.executeTransaction(new InsertCategoryTransaction(newCategory));
        // The id is read from the local unmanaged object, which keeps the value set above.
        return newCategory.getId();
    }

    public final List<CategoryPojo> getAllCategories() {
        // copyFromRealm detaches the sorted results, so the returned list can be changed without a
        // transaction and does not follow later writes.
        List<CategoryPojo> categoryList = realm.copyFromRealm(
                realm.where(categoryClass).findAllSorted("position")
        );
        Intrinsics.checkExpressionValueIsNotNull(categoryList, "realm.copyFromRealm(real…RY).findAllSorted(\"pos\"))");
        return categoryList;
    }

    public final void deleteById(long id) {
        RealmQuery<CategoryPojo> query = realm.where(categoryClass);
        query.equalTo(keyField, id);
        // An id with no match gives empty results, and the transaction then deletes nothing.
        RealmResults<CategoryPojo> resultsToDelete = query.findAll();

        // Create and execute a transaction to delete the categories
        realm.executeTransaction(new DeleteCategoriesTransaction(resultsToDelete));
    }

    public static final class Defaults {
        private Defaults() {}

        public Defaults(DefaultConstructorMarker marker) {
            this();
        }
    }
}
