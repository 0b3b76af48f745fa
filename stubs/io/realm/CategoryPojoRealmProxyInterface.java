// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.CategoryPojo.
package io.realm;

public interface CategoryPojoRealmProxyInterface {
    String b();
    void b(String name);
    long realmGet$id();
    String w();
    void realmSet$id(long id);
    void p(String image);
    int j();
    void a(int position);
}
