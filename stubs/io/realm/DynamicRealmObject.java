// Stand-in for Realm Java (in-memory replacement, see Realm.java): one row of the dynamic schema, fields by name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject implements RealmModel {
    private final Realm.Store store;
    private final String className;
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    public String getType() {
        return className;
    }

    public boolean hasField(String field) {
        return values.containsKey(field);
    }

    Object get(String field) {
        if (!values.containsKey(field)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + field);
        }
        return values.get(field);
    }

    public long getLong(String field) {
        Object v = get(field);
        return v == null ? 0 : ((Number) v).longValue();
    }

    public int getInt(String field) {
        Object v = get(field);
        return v == null ? 0 : ((Number) v).intValue();
    }

    public float getFloat(String field) {
        Object v = get(field);
        return v == null ? 0 : ((Number) v).floatValue();
    }

    public double getDouble(String field) {
        Object v = get(field);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    public boolean getBoolean(String field) {
        Object v = get(field);
        return v != null && (Boolean) v;
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public DynamicRealmObject getObject(String field) {
        return (DynamicRealmObject) get(field);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String field) {
        Object v = get(field);
        if (v == null) {
            v = new RealmList<DynamicRealmObject>();
            values.put(field, v);
        }
        return (RealmList<DynamicRealmObject>) v;
    }

    public void set(String field, Object value) {
        get(field);
        values.put(field, value);
    }

    public void setLong(String field, long value) {
        set(field, value);
    }

    public void setInt(String field, int value) {
        set(field, value);
    }

    public void setFloat(String field, float value) {
        set(field, value);
    }

    public void setDouble(String field, double value) {
        set(field, value);
    }

    public void setBoolean(String field, boolean value) {
        set(field, value);
    }

    public void setString(String field, String value) {
        set(field, value);
    }

    public void setObject(String field, DynamicRealmObject value) {
        set(field, value);
    }

    public void setList(String field, RealmList<DynamicRealmObject> list) {
        RealmList<DynamicRealmObject> copy = new RealmList<>();
        copy.addAll(list);
        set(field, copy);
    }

    public void deleteFromRealm() {
        store.dynamicRows(className).remove(this);
    }

    @Override
    public String toString() {
        return className + values;
    }
}
