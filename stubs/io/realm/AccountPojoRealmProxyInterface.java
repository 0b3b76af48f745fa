// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.AccountPojo.
package io.realm;

public interface AccountPojoRealmProxyInterface {
    String realmGet$name();
    String realmGet$number();
    long realmGet$id();
    void realmSet$id(long id);
    void realmSet$name(String name);
    void realmSet$number(String number);
}
