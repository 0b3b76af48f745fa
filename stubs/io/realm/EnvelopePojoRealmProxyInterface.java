// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.EnvelopePojo.
package io.realm;

public interface EnvelopePojoRealmProxyInterface {
    long realmGet$id();
    long G();
    int t();
    String realmGet$type();
    String b();
    boolean K();
    int j();
    void realmSet$id(long id);
    void g(long childId);
    void c(int color);
    void realmSet$type(String type);
    void b(String name);
    void c(boolean useGeo);
    void a(int position);
    long Q();
    void c(long accountId);
}
