// Stand-in for Realm Java (in-memory replacement, see Realm.java): string-keyed access to a store during a migration.
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;

public class DynamicRealm implements Closeable {
    private final Realm.Store store;
    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        this.store = store;
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public long getVersion() {
        return store.version;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        if (!schema.contains(className)) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        return new RealmQuery<>(new ArrayList<>(store.dynamicRows(className)), new RealmQuery.FieldReader<DynamicRealmObject>() {
            @Override
            public Object read(DynamicRealmObject obj, String field) {
                return obj.get(field);
            }
        });
    }

    public DynamicRealmObject createObject(String className) {
        return createObject(className, null);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        DynamicRealmObject obj = new DynamicRealmObject(store, className);
        objectSchema.fillDefaults(obj);
        if (objectSchema.primaryKey != null) {
            obj.set(objectSchema.primaryKey, primaryKeyValue);
        }
        store.dynamicRows(className).add(obj);
        return obj;
    }

    @Override
    public void close() {
    }
}
