// Stand-in for Realm Java (in-memory replacement, see Realm.java): fields of one class of the dynamic schema.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Realm.Store store;
    private final String className;
    /** Field name to its default value for new and existing rows. */
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    String primaryKey;

    RealmObjectSchema(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    void fillDefaults(DynamicRealmObject obj) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            obj.values.put(entry.getKey(), value instanceof RealmList ? new RealmList<DynamicRealmObject>() : value);
        }
    }

    private List<DynamicRealmObject> rows() {
        return new ArrayList<>(store.dynamicRows(className));
    }

    private RealmObjectSchema put(String field, Object defaultValue) {
        if (defaults.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + field);
        }
        defaults.put(field, defaultValue);
        for (DynamicRealmObject row : rows()) {
            row.values.put(field, defaultValue instanceof RealmList ? new RealmList<DynamicRealmObject>() : defaultValue);
        }
        return this;
    }

    private void checkField(String field) {
        if (!defaults.containsKey(field)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + field);
        }
    }

    public RealmObjectSchema addField(String field, Class<?> type, FieldAttribute... attributes) {
        List<FieldAttribute> list = Arrays.asList(attributes);
        Object value = null;
        if (type == long.class || type == Long.class) value = list.contains(FieldAttribute.PRIMARY_KEY) || type == long.class ? 0L : null;
        else if (type == int.class) value = 0;
        else if (type == float.class) value = 0f;
        else if (type == double.class) value = 0d;
        else if (type == boolean.class) value = false;
        else if (type == String.class && list.contains(FieldAttribute.REQUIRED)) value = "";
        put(field, value);
        if (list.contains(FieldAttribute.PRIMARY_KEY)) primaryKey = field;
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String field, RealmObjectSchema objectSchema) {
        return put(field, null);
    }

    public RealmObjectSchema addRealmListField(String field, RealmObjectSchema objectSchema) {
        return put(field, new RealmList<DynamicRealmObject>());
    }

    public RealmObjectSchema removeField(String field) {
        checkField(field);
        defaults.remove(field);
        if (field.equals(primaryKey)) primaryKey = null;
        for (DynamicRealmObject row : rows()) {
            row.values.remove(field);
        }
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        checkField(from);
        Map<String, Object> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            renamed.put(entry.getKey().equals(from) ? to : entry.getKey(), entry.getValue());
        }
        defaults.clear();
        defaults.putAll(renamed);
        if (from.equals(primaryKey)) primaryKey = to;
        for (DynamicRealmObject row : rows()) {
            row.values.put(to, row.values.remove(from));
        }
        return this;
    }

    public boolean hasField(String field) {
        return defaults.containsKey(field);
    }

    public RealmObjectSchema addIndex(String field) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : rows()) {
            function.apply(row);
        }
        return this;
    }
}
