/*
 * A Realm transaction that stores the given category, inserting it or overwriting the stored
 * record that has the same primary key.
 */
package com.welrarix.fino.data.migration2;

import com.welrarix.fino.data.model.CategoryPojo;

import io.realm.Realm;

final class InsertCategoryTransaction implements Realm.Transaction {
  final CategoryPojo category;

  InsertCategoryTransaction(CategoryPojo category) {
    this.category = category;
  }

  @Override
  public final void execute(Realm realm) {
    realm.copyToRealmOrUpdate(category);
  }
}
