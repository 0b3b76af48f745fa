// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.TypePojo.
package io.realm;

public interface TypePojoRealmProxyInterface {
    long realmGet$id();
    String realmGet$name();
    void realmSet$id(long id);
    void realmSet$name(String name);
}
