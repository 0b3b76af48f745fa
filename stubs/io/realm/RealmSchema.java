// Stand-in for Realm Java (in-memory replacement, see Realm.java): the classes of the dynamic schema.
package io.realm;

public class RealmSchema {
    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return store.schema.get(className);
    }

    public boolean contains(String className) {
        return store.schema.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(store, className);
        store.schema.put(className, objectSchema);
        store.dynamicRows(className);
        return objectSchema;
    }

    public void remove(String className) {
        if (store.schema.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.dynamic.remove(className);
    }
}
