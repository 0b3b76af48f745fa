// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.common.model2.SmsCategory.
package io.realm;

public interface SmsCategoryRealmProxyInterface {
    long realmGet$id();
    String realmGet$type();
    void realmSet$id(long id);
    void realmSet$type(String type);
}
