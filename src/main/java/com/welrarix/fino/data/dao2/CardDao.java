/*
 * Stores and reads card records in Realm through the Realm handed to the constructor, which every
 * query and write uses. insert gives each new record the first free id found by a scan, then
 * writes a fresh copy of the given card inside its own transaction. findById returns a detached
 * copy or null. findAll and findCard return live Realm results, so callers use them only while
 * that Realm is open.
 */
package com.welrarix.fino.data.dao2;

import io.realm.Realm;
import io.realm.RealmResults;

import com.welrarix.fino.data.model.NamedPositionPojo;
import com.welrarix.fino.data.transaction.sms.SmsTransaction;

public class CardDao {
    private Realm realm;

    public CardDao(Realm realm) {
        this.realm = realm;
    }

    /**
     * The new id starts at the row count and rises until no record holds it; an empty table gives
     * id 1 with no scan. With ids 1, 2 and 5 the count is 3, which is free, so 3 is used; with ids
     * 1, 2 and 3 the scan moves on to 4.
     */
    public long insert(final NamedPositionPojo card) {
        // first free id, starting from the row count
        long id = realm.where(NamedPositionPojo.class).count();
        if (id != 0) {
            while (true) {
                if (realm.where(NamedPositionPojo.class)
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
        // Only name, number and position are taken from the argument, so any id on it is ignored
        // and the argument itself is never written.
        final NamedPositionPojo card1 = new NamedPositionPojo();
        card1.setId(id);
        card1.setName(card.getName());
        card1.setNumber(card.getNumber());
        card1.setPosition(card.getPosition());
        final NamedPositionPojo card1Final = card1;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(card1Final);
            }
        });
        return id;
    }

    /**
     * The stored number is matched against the transaction's bank value and the stored name
     * against its card number; the first match is returned live, or null when nothing matches.
     */
    public NamedPositionPojo findCard(SmsTransaction transaction) {
        String cardNumber = transaction.getCardNumber();
        NamedPositionPojo card
                = realm.where(NamedPositionPojo.class)
                .equalTo("number", transaction.getBank())
                .equalTo("name", cardNumber)
                .findFirst();
        return card;
    }

    public RealmResults<NamedPositionPojo> findAll() {
        return realm.where(NamedPositionPojo.class).findAll();
    }

    public void deleteById(final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(NamedPositionPojo.class)
                        .equalTo("id", id)
                        .findAll().deleteAllFromRealm();
            }
        });
    }

    public NamedPositionPojo findById(long id) {
        NamedPositionPojo card
                = realm.where(NamedPositionPojo.class)
                .equalTo("id", id)
                .findFirst();

        // Null is passed through unchanged, because Realm.copyFromRealm is only called on a found
        // record.
        return (card != null) ? copyFromRealm(card) : card;
    }


    public NamedPositionPojo copyFromRealm(NamedPositionPojo card) {
        return realm.copyFromRealm(card);
    }

}
