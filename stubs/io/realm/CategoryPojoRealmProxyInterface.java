// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.CategoryPojo.
package io.realm;

public interface CategoryPojoRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String name);
    long realmGet$id();
    String realmGet$image();
    void realmSet$id(long id);
    void realmSet$image(String image);
    int realmGet$position();
    void realmSet$position(int position);
}
