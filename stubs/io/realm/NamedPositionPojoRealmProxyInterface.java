// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.NamedPositionPojo.
package io.realm;

public interface NamedPositionPojoRealmProxyInterface {
    long realmGet$id();
    String g();
    String R();
    void realmSet$id(long id);
    void d(String name);
    void g(String number);
    void b(int position);
    int T();
}
