// Stand-in for Realm Java (in-memory replacement, see Realm.java): marker of model classes.
package io.realm;

public interface RealmModel {
}
