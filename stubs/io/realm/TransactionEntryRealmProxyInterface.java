// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.transaction.entry.TransactionEntry.
package io.realm;

public interface TransactionEntryRealmProxyInterface {
    String N();
    void b(boolean hidden);
    void m(String transactionId);
    boolean o();
    long realmGet$id();
    String realmGet$type();
    void realmSet$id(long id);
    void realmSet$type(String type);
}
