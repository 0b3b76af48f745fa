/*
 * Realm-stored object pairing a numeric id with a list of EnvelopePojo. The public getters and
 * setters go through the realmGet$ and realmSet$ methods rather than the fields directly. A Realm
 * proxy subclass can override those methods to read and write the database, while a plain instance
 * simply uses its own fields.
 */
package com.welrarix.fino.common.model2;

import com.welrarix.fino.data.model.EnvelopePojo;

import io.realm.RealmList;
import io.realm.EnvelopFilterRealmProxyInterface;
import io.realm.RealmObject;

public class EnvelopFilter extends RealmObject implements EnvelopFilterRealmProxyInterface {

    private long id;
    private RealmList<EnvelopePojo> envelops;

    public EnvelopFilter() {
        // Realm proxy instances set up their object context on construction.
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public RealmList<EnvelopePojo> getEnvelops() {
        return realmGet$envelops();
    }

    public void setEnvelops(RealmList<EnvelopePojo> realmList) {
        realmSet$envelops(realmList);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * On an unmanaged instance these four accessors just read or write the Java fields.
     */
    @Override
    public RealmList realmGet$envelops() {
        return this.envelops;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$envelops(RealmList envelops) {
        this.envelops = envelops;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    /**
     * Goes through the getters, so a managed instance prints the stored values rather than the raw
     * fields.
     */
    public String toString() {
        return "EnvelopFilter{id=" + getId() + ", envelops=" + getEnvelops() + '}';
    }
}
