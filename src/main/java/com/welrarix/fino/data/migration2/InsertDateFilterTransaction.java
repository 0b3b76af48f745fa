/*
 * A Realm transaction that stores the given DateFilter, inserting it or overwriting the stored
 * record that has the same primary key.
 */
package com.welrarix.fino.data.migration2;

import com.welrarix.fino.data.model.DateFilter;

import io.realm.Realm;

final class InsertDateFilterTransaction implements Realm.Transaction {
  final DateFilter dateFilter;

  InsertDateFilterTransaction(DateFilter dateFilter) {
    this.dateFilter = dateFilter;
  }

  @Override
  public final void execute(Realm realm) {
    realm.copyToRealmOrUpdate(dateFilter);
  }
}
