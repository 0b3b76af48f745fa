/*
 * Holds a Realm-stored record that ties an id and a type string to a transaction id, with a flag
 * for whether the record is hidden. Each field is read and written only through its
 * realmGet$/realmSet$ accessor. The public getters call those accessors rather than the fields, so
 * a managed proxy that overrides them serves every read. The class declares no public setters, so
 * all writes go through the realmSet$ methods.
 */
package com.welrarix.fino.data.transaction.entry;

import io.realm.RealmObject;
import io.realm.TransactionEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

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
    public String realmGet$transactionId() {
        return transactionId;
    }

    public String getTransactionId() {
        return realmGet$transactionId();
    }

    /**
     * Reads through realmGet$hidden(), the accessor that realmSet$hidden(boolean) writes to.
     */
    public boolean isHidden() {
        return realmGet$hidden();
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getId() {
        return realmGet$id();
    }

    public String getType() {
        return realmGet$type();
    }

    @Override
    public void realmSet$transactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public boolean realmGet$hidden() {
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
     * Builds the debug string from the accessors rather than the fields, so a managed object
     * prints its stored values. The hidden flag appears under the label isHidden.
     */
    @Override
    public String toString() {
        return "TransactionPOJO{" +
                "id=" + realmGet$id() +
                ", type='" + realmGet$type() + '\'' +
                ", transactionId='" + realmGet$transactionId() + '\'' +
                ", isHidden=" + realmGet$hidden() +
                '}';
    }
}
