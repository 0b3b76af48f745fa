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
     * Same allocation as NumberRecordDao: ids begin at 1. With ids 1, 2 and 5 the count 3 is free
     * and is used. With ids 1, 2 and 3, the result is 4.
     */
    public long insert(final NamedPositionPojo card) {
        // first free id, starting from the row count
        long id = realm.where(NamedPositionPojo.class).count();
        if (id != 0) {
            while (true) {
                if (realm.where(NamedPositionPojo.class)
                        .a("id", id)
                        .e() == null) {
                    break;
                } else {
                    id++;
                }
            }
        } else {
            id++;
        }
        // Only name, number and position are copied from the argument. Its own id is ignored, and
        // the caller's object is not the one stored.
        final NamedPositionPojo card1 = new NamedPositionPojo();
        card1.setId(id);
        card1.setNameCopy(card.getName());
        card1.setNumberCopy(card.getNumber());
        card1.setPositionCopy(card.getPosition());
        final NamedPositionPojo card1Final = card1;
        realm.a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.e(card1Final);
            }
        });
        return id;
    }

    /**
     * Both the bank and the card number from the transaction must match.
     */
    public NamedPositionPojo findCard(SmsTransaction transaction) {
        String cardNumber = transaction.getCardNumber();
        NamedPositionPojo card
                = realm.where(NamedPositionPojo.class)
                .b("bankName", transaction.getBank())
                .a("cardNumber", cardNumber)
                .e();
        return card;
    }

    public RealmResults<NamedPositionPojo> findAll() {
        return realm.where(NamedPositionPojo.class).d();
    }

    public void deleteById(final long id) {
        realm.a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(NamedPositionPojo.class)
                        .a("id", id)
                        .d().a();
            }
        });
    }

    public NamedPositionPojo findById(long id) {
        NamedPositionPojo card
                = realm.where(NamedPositionPojo.class)
                .a("id", id)
                .e();

        // Null when nothing matches; otherwise the row goes through copyFromRealm before being
        // returned.
        return (card != null) ? copyFromRealm(card) : card;
    }


    public NamedPositionPojo copyFromRealm(NamedPositionPojo card) {
        return realm.a(card);
    }

}
