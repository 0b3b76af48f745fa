/*
 * Realm-stored category made of a numeric id and a type string. The public accessors and the value
 * constructor go through realmGet$ and realmSet$, so a Realm proxy subclass can serve them from
 * storage, while a plain instance uses its fields.
 */
package com.welrarix.fino.common.model2;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.SmsCategoryRealmProxyInterface;

public class SmsCategory extends RealmObject implements SmsCategoryRealmProxyInterface {

    private long id;
    private String type;

    public SmsCategory() {
        // Realm proxy instances set up their object context on construction.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The proxy context is set up before the values are written through realmSet$, matching the
     * no-argument constructor.
     */
    public SmsCategory(long id, String type) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$type(type);
    }

    public long getId() {
        return realmGet$id();
    }

    public String getType() {
        return realmGet$type();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * On an unmanaged instance these accessors just read or write the two fields.
     */
    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
