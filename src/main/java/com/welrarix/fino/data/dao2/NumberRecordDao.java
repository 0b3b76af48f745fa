package com.welrarix.fino.data.dao2;

import io.realm.Realm;
import io.realm.RealmQuery;

import com.welrarix.fino.data.model.AccountPojo;

import java.util.List;

public class NumberRecordDao {
    public static final Class<AccountPojo> entityClass = AccountPojo.class;
    private Realm realm;

    public NumberRecordDao(Realm realm) {
        this.realm = realm;
    }

    /**
     * Ids start at 1 and scan upward from the row count to the first unused id. With ids 1, 2 and
     * 5 the count is 3, which is free, so 3 is used. With ids 1, 2 and 3, id 3 is taken, so 4 is
     * used. The name and number are copied from the given record.
     */
    public long insert(AccountPojo source) {
        // first free id, starting from the row count
        long id = realm.where(AccountPojo.class).count();
        // An empty table starts at 1, so id 0 is never handed out.
        id = (id == 0) ? id + 1 : id;
        while (true) {
            if (realm.where(AccountPojo.class)
                    .equalTo("id", id)
                    .findFirst() == null) {
                break;
            } else {
                id++;
            }
        }
        final AccountPojo account = new AccountPojo(id);
        account.realmSet$name(source.getName());
        account.realmSet$number(source.getNumber());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(account);
            }
        });
        return id;
    }

    public AccountPojo findByNumber(String number) {
        RealmQuery<AccountPojo> query = realm.where(entityClass)
                .equalTo("number", number);
        AccountPojo value = query.findFirst();
        // No match gives null, which is returned as is without going through realm.copyFromRealm.
        return  (value != null) ? realm.copyFromRealm(value) : value;
    }


    /**
     * A row with this id is expected, because the lookup result is used with no null check.
     */
    public void deleteById(final  long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(AccountPojo.class)
                        .equalTo("id", id)
                        .findFirst()
                        .deleteFromRealm();
            }
        });
    }

    public List<AccountPojo> findAll() {
        return realm.copyFromRealm(realm.where(AccountPojo.class)
                .findAll());
    }
}
