// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.transaction.entry.TransactionEntry.
package io.realm;

public interface TransactionEntryRealmProxyInterface {
    String realmGet$transactionId();
    void realmSet$hidden(boolean hidden);
    void realmSet$transactionId(String transactionId);
    boolean realmGet$hidden();
    long realmGet$id();
    String realmGet$type();
    void realmSet$id(long id);
    void realmSet$type(String type);
}
