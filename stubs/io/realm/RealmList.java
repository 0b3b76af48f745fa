// Stand-in for Realm Java (in-memory replacement, see Realm.java): a list field of a model object.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
