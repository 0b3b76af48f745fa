/*
 * Stores and queries envelope records in Realm through one Realm given to the constructor. insert
 * scans for the first free id and writes a copy of the given envelope in a transaction. findById
 * and copyListFromRealm hand back detached copies, while findByCard and findAllSorted return live
 * objects tied to the Realm. reassignChild and moveToAccount rewrite the child or account link on
 * every matching envelope, using one transaction for each record.
 */
package com.welrarix.fino.data.dao2;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.model.NamedPositionPojo;

import java.util.List;

public class LinkDao {
    /**
     * Shared query target for queryById, reassignChild and moveToAccount; the other methods name
     * EnvelopePojo directly.
     */
    private static final Class<EnvelopePojo> entityClass = EnvelopePojo.class;
    private final Realm realm;

    public LinkDao(Context context, Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns the live managed record or null, with no copy made.
     */
    private EnvelopePojo queryById(long id) {
        final RealmQuery<EnvelopePojo> query = realm.where(entityClass).equalTo("id", id);
        return query.findFirst();
    }

    /**
     * The id comes from the same scan as the other DAOs: the row count when free, otherwise the
     * next id above it that is unused, and 1 for an empty table. For ids 1, 2 and 5 the result is
     * 3.
     */
    public long insert(final EnvelopePojo envelope) {
        // first free id, starting from the row count
        long id = realm.where(EnvelopePojo.class).count();
        if (id != 0) {
            while (true) {
                if (realm.where(EnvelopePojo.class)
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
        // The payment type is stored by its enum name, the same string that findByCard compares
        // against the CARD constant.
        final EnvelopePojo entry =
                new EnvelopePojo(id,
                        envelope.getType().name(),
                        envelope.getChildIdCopy(),
                        envelope.getColorCopy(),
                        envelope.getNameCopy(),
                        envelope.isUseGeoCopy(),
                        envelope.getAccountIdCopy());

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(entry);
            }
        });

        return id;
    }
    /**
     * Only envelopes of type CARD whose childId equals the card's id match; the first is returned
     * live, or null if none match.
     */
    public EnvelopePojo findByCard(NamedPositionPojo card) {
        return realm.where(EnvelopePojo.class)
                .equalTo("type", PaymentMethod.CARD.name())
                .equalTo("childId", card.getId())
                .findFirst();
    }

    /**
     * Live results, ordered ascending by the stored position field.
     */
    public RealmResults<EnvelopePojo> findAllSorted() {
        return realm.where(EnvelopePojo.class).findAllSorted("position");
    }

    public   List<EnvelopePojo> copyListFromRealm(List<EnvelopePojo> list) {
        return realm.copyFromRealm(list);
    }

    /**
     * Removes every envelope with this id; an id with no match commits an empty transaction and
     * changes nothing.
     */
    public void deleteById(final  long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(EnvelopePojo.class)
                        .equalTo("id", id)
                        .findAll().deleteAllFromRealm();
            }
        });
    }

    public EnvelopePojo findById(long id) {
        EnvelopePojo envelope = queryById(id);

        return (envelope != null) ? copyFromRealm(envelope) : envelope;
    }

    public EnvelopePojo copyFromRealm(EnvelopePojo envelope) {
        return realm.copyFromRealm(envelope);
    }

    /**
     * Every envelope whose childId equals cardId is moved, whatever its type. Each record is
     * committed in a separate transaction, so if a later one fails the earlier changes stay saved.
     */
    public void reassignChild(long cardId, final long newCardId) {
        final RealmQuery<EnvelopePojo> query = realm.where(entityClass).equalTo("childId", cardId);
        for (final EnvelopePojo envelope  : query.findAll()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    envelope.setChildIdCopy(newCardId);
                    realm.copyToRealmOrUpdate(envelope);
                }
            });
        }
    }


    /**
     * Every envelope linked to account from is relinked to account to, one transaction per record;
     * when none match, nothing is written.
     */
    public void moveToAccount(long from, final long to) {

        final RealmQuery<EnvelopePojo> query = realm.where(entityClass).equalTo("accountId", from);
        for (final EnvelopePojo envelope  : query.findAll()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    envelope.setAccountIdCopy(to);
                    realm.copyToRealmOrUpdate(envelope);
                }
            });
        }
    }
}
