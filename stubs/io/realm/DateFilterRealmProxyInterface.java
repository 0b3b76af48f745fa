// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.DateFilter.
package io.realm;

public interface DateFilterRealmProxyInterface {
    long realmGet$id();
    long realmGet$start();
    long realmGet$end();
    String realmGet$date();
    String realmGet$compare();
    boolean realmGet$compareEnabled();
    void realmSet$id(long id);
    void realmSet$start(long start);
    void realmSet$end(long end);
    void realmSet$date(String date);
    void realmSet$compare(String compare);
    void realmSet$compareEnabled(boolean compareEnabled);
}
