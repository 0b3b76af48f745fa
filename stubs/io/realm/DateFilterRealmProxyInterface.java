// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.DateFilter.
package io.realm;

public interface DateFilterRealmProxyInterface {
    long realmGet$id();
    long P();
    long M();
    String realmGet$date();
    String v();
    boolean O();
    void realmSet$id(long id);
    void b(long start);
    void d(long end);
    void h(String date);
    void k(String compare);
    void e(boolean compareEnabled);
}
