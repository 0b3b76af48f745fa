// Stand-in for Realm Java (in-memory replacement, see Realm.java): sort order.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
