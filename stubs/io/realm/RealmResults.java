// Stand-in for Realm Java (in-memory replacement, see Realm.java): the rows a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return rows.get(0);
    }

    public E last() {
        return rows.get(rows.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        boolean any = !rows.isEmpty();
        for (E row : rows) {
            if (row instanceof DynamicRealmObject) {
                ((DynamicRealmObject) row).deleteFromRealm();
            } else if (row instanceof RealmObject && ((RealmObject) row).isManaged()) {
                ((RealmObject) row).deleteFromRealm();
            }
        }
        rows.clear();
        return any;
    }
}
