/*
 * Stores and reads type settings in Realm through the Realm given to the constructor. insert picks
 * the first free id with the same count-then-scan rule used by the other DAOs, then writes a new
 * record built from that id and the given type. All reads return live Realm data, and findById
 * returns null on no match, so nothing here is detached.
 */
package com.welrarix.fino.data.dao2;

import com.welrarix.fino.data.model.TypePojo;

import io.realm.Realm;

import java.util.List;

public class SettingDao {
    private Realm realm;

    public SettingDao(Realm realm) {
        this.realm = realm;
    }

    /**
     * An empty table gives id 1; otherwise the scan starts at the row count, so ids 1, 2 and 5
     * give 3. Only the type value is taken from the argument.
     */
    public long insert(final TypePojo type) {
        // first free id, starting from the row count
        long id = realm.where(TypePojo.class).count();
        if (id != 0) {
            while (true) {
                if (realm.where(TypePojo.class)
                        .equalTo("id", id)
                        .findFirst() == null) {
                    break;
                } else {
                    id++;
                }
            }
        } else {
            id++;
        }
        final TypePojo setting = new TypePojo(id,type.getType());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(setting);
            }
        });
        return id;
    }

    /**
     * The List is the live RealmResults, not a detached copy.
     */
    public List<TypePojo> findAll() {
        return realm.where(TypePojo.class).findAll();
    }

    public void deleteById(final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(TypePojo.class)
                        .equalTo("id", id)
                        .findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Unlike the findById methods of the card and envelope DAOs, this returns the managed record
     * itself, or null.
     */
    public TypePojo findById(long id) {
        return realm.where(TypePojo.class)
                .equalTo("id", id)
                .findFirst();
    }
}
