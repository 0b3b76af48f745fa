// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.NamedPositionPojo.
package io.realm;

public interface NamedPositionPojoRealmProxyInterface {
    long realmGet$id();
    String realmGet$name();
    String realmGet$number();
    void realmSet$id(long id);
    void realmSet$name(String name);
    void realmSet$number(String number);
    void realmSet$position(int position);
    int realmGet$position();
}
