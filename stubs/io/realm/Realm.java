// Stand-in for Realm Java: an in-memory object store per configuration name (kept for the life of the process),
// with typed queries over model objects, a dynamic schema for migrations and the calls the app makes.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The data of one named store: typed model objects and, for migrations, dynamic objects and their schema. */
    static final class Store {
        long version;
        final Map<Class<?>, List<Object>> typed = new HashMap<>();
        final Map<String, List<DynamicRealmObject>> dynamic = new HashMap<>();
        final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();

        Store(long version) {
            this.version = version;
        }

        synchronized List<Object> rows(Class<?> cls) {
            List<Object> rows = typed.get(cls);
            if (rows == null) {
                rows = new ArrayList<>();
                typed.put(cls, rows);
            }
            return rows;
        }

        synchronized boolean contains(Object obj) {
            for (Object row : rows(obj.getClass())) {
                if (row == obj) return true;
            }
            return false;
        }

        synchronized void remove(Object obj) {
            List<Object> rows = rows(obj.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == obj) {
                    rows.remove(i);
                    return;
                }
            }
        }

        List<DynamicRealmObject> dynamicRows(String className) {
            List<DynamicRealmObject> rows = dynamic.get(className);
            if (rows == null) {
                rows = new ArrayList<>();
                dynamic.put(className, rows);
            }
            return rows;
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static void init(Context context) {
    }

    /** Opens the store of the configuration; an older store is brought to the configured version by its migration. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store(configuration.schemaVersion);
                STORES.put(configuration.name, store);
            }
        }
        synchronized (store) {
            if (store.version > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.version + ".");
            }
            if (store.version < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required due to a schema version change, but no migration is set");
                }
                configuration.migration.migrate(new DynamicRealm(store), store.version, configuration.schemaVersion);
                store.version = configuration.schemaVersion;
            }
        }
        return new Realm(store, configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.name) != null;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return store.version;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> rows = new ArrayList<>();
        synchronized (store) {
            for (Object row : store.rows(clazz)) {
                rows.add(clazz.cast(row));
            }
        }
        return new RealmQuery<>(rows, new RealmQuery.FieldReader<E>() {
            @Override
            public Object read(E obj, String field) {
                return fieldValue(obj, field);
            }
        });
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        transaction.execute(this);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        synchronized (store) {
            if (findByPrimaryKey(object) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue(object));
            }
            E managed = detachedCopy(object);
            manage(managed);
            store.rows(object.getClass()).add(managed);
            return managed;
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        synchronized (store) {
            if (object instanceof RealmObject && ((RealmObject) object).realmStore == store) {
                return object;
            }
            E managed = detachedCopy(object);
            manage(managed);
            List<Object> rows = store.rows(object.getClass());
            Object existing = findByPrimaryKey(object);
            if (existing != null) {
                rows.set(rows.indexOf(existing), managed);
                if (existing instanceof RealmObject) ((RealmObject) existing).realmStore = null;
            } else {
                rows.add(managed);
            }
            return managed;
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return detachedCopy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(detachedCopy(object));
        }
        return copies;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void manage(Object object) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).realmStore = store;
        }
    }

    private Object findByPrimaryKey(Object object) {
        Field key = findField(object.getClass(), "id");
        if (key == null) return null;
        Object value = primaryKeyValue(object);
        for (Object row : store.rows(object.getClass())) {
            if (RealmQuery.same(value, fieldValue(row, "id"))) return row;
        }
        return null;
    }

    private static Object primaryKeyValue(Object object) {
        return findField(object.getClass(), "id") == null ? null : fieldValue(object, "id");
    }

    static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object fieldValue(Object object, String name) {
        Field field = findField(object.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + object.getClass().getSimpleName());
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E detachedCopy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
