/*
 * Reads StatusPojo records from a Realm and moves them from one category to another by rewriting
 * their value field. getSubCategories returns detached copies of all records. reassignCategory
 * finds the records whose value equals the old category and updates them.
 */
package com.welrarix.fino.data.migration2;

import com.welrarix.fino.data.model.StatusPojo;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;

@Deprecated
public class SubCategoryRepository {

    private static final Class<StatusPojo> modelClass = StatusPojo.class;
    private final Realm realm;

    public SubCategoryRepository(final Realm realm) {
        this.realm = realm;
        realm.where(modelClass).findAll();
    }

    @Deprecated
    public ArrayList<StatusPojo> getSubCategories() {
        return new ArrayList<>(realm.copyFromRealm(
                realm.where(StatusPojo.class)
                        .findAll()
        ));
    }

    public void reassignCategory(final long oldCategory, final long newCategory) {
        RealmQuery<StatusPojo> query = realm.where(modelClass);
        query.equalTo("value", oldCategory);
        // Each matching record gets its own transaction, so a failure partway through leaves the
        // earlier records already changed. For example, reassignCategory(4, 7) with three matching
        // records runs three transactions, and each sets value to 7.
        for (final StatusPojo item : query.findAll()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    item.setValueCopy(newCategory);
                    realm.copyToRealmOrUpdate(item);
                }
            });
        }
    }
}
