// Stand-in for Realm Java (in-memory replacement, see io.realm.Realm): interface of generated proxies; no proxies exist here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
