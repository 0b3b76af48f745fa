// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.StatusPojo.
package io.realm;

public interface StatusPojoRealmProxyInterface {
    long realmGet$id();
    long c();
    String J();
    boolean E();
    void realmSet$id(long id);
    void a(long value);
    void o(String label);
    void d(boolean enabled);
}
