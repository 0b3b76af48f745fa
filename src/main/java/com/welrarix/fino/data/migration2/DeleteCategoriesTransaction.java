/*
 * A Realm transaction that deletes every object in the results it holds; those results must come
 * from the Realm the transaction runs on.
 */
package com.welrarix.fino.data.migration2;

import io.realm.Realm;
import io.realm.RealmResults;

final class DeleteCategoriesTransaction implements Realm.Transaction {
  final RealmResults results;

  DeleteCategoriesTransaction(RealmResults results) {
    this.results = results;
  }

  @Override
  public final void execute(Realm realm) {
    results.deleteAllFromRealm();
  }
}
