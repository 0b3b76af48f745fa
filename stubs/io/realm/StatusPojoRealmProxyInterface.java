// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.StatusPojo.
package io.realm;

public interface StatusPojoRealmProxyInterface {
    long realmGet$id();
    long realmGet$value();
    String realmGet$label();
    boolean realmGet$enabled();
    void realmSet$id(long id);
    void realmSet$value(long value);
    void realmSet$label(String label);
    void realmSet$enabled(boolean enabled);
}
