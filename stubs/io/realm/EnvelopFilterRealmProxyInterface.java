// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.common.model2.EnvelopFilter.
package io.realm;

public interface EnvelopFilterRealmProxyInterface {
    RealmList realmGet$envelops();
    long realmGet$id();
    void realmSet$envelops(RealmList envelops);
    void realmSet$id(long id);
}
