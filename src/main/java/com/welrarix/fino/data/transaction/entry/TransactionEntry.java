package com.welrarix.fino.data.transaction.entry;

import io.realm.RealmObject;
import io.realm.TransactionEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm row that refers to a transaction by its string id and carries a type and a hidden flag.
 */
public class TransactionEntry extends RealmObject implements TransactionEntryRealmProxyInterface {

    private long id;

    private String type;

    private String transactionId;

    private boolean hidden;

    public TransactionEntry() {
        // Managed proxies attach their Realm context here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String N() {
        return transactionId;
    }

    public String getTransactionId() {
        return N();
    }

    /**
     * Reads through o(), the accessor that b(boolean) writes to.
     */
    public boolean isHidden() {
        return o();
    }

    @Override
    public void b(boolean hidden) {
        this.hidden = hidden;
    }

    public long getId() {
        return realmGet$id();
    }

    public String getType() {
        return realmGet$type();
    }

    @Override
    public void m(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public boolean o() {
        return hidden;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Prints the hidden flag under the name isHidden, matching the public getter.
     */
    @Override
    public String toString() {
        return "TransactionPOJO{" +
                "id=" + realmGet$id() +
                ", type='" + realmGet$type() + '\'' +
                ", transactionId='" + N() + '\'' +
                ", isHidden=" + o() +
                '}';
    }
}
