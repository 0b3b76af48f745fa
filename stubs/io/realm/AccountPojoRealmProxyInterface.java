// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.AccountPojo.
package io.realm;

public interface AccountPojoRealmProxyInterface {
    String b();
    String A();
    long realmGet$id();
    void realmSet$id(long id);
    void b(String name);
    void i(String number);
}
