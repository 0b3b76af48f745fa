// Stand-in for Realm Java (in-memory replacement, see Realm.java): base class of model objects.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object, null while unmanaged. */
    transient Realm.Store realmStore;

    public final boolean isManaged() {
        return realmStore != null;
    }

    public final boolean isValid() {
        return realmStore == null || realmStore.contains(this);
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.remove(this);
        realmStore = null;
    }
}
