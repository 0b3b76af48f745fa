/*
 * Bundles account access from NumberRecordDao with envelope, card and setting lookups from
 * LinkFacade, and both are built over the same Realm. Each method hands its call to one of the
 * two, so results, ids and null cases are exactly those of the delegate.
 */
package com.welrarix.fino.data.dao2;

import android.content.Context;

import com.welrarix.fino.data.model.AccountPojo;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.model.NamedPositionPojo;
import com.welrarix.fino.data.model.TypePojo;
import com.welrarix.fino.data.transaction.model.TransactionInfo;

import io.realm.Realm;

import java.util.List;

@Deprecated
public class CompositeDao {

    public LinkFacade linkDao;
    private final NumberRecordDao numberDao;

    @Deprecated
    public CompositeDao(Context context, Realm realm) {
        // Both helpers are built from the same Realm, so account and envelope calls read and write
        // one database.
        numberDao = new NumberRecordDao(realm);
        linkDao = new LinkFacade(context, realm);
    }

    public long insert(AccountPojo account) {
        return numberDao.insert(account);
    }

    @Deprecated
    public AccountPojo findByNumber(String number){
        return numberDao.findByNumber(number);
    }

    @Deprecated
    public EnvelopePojo findLinkFor(TransactionInfo info){
        return linkDao.findLinkFor(info);
    }

    /**
     * Only the account with this id is removed through NumberRecordDao; envelopes that point at
     * that account are left in place.
     */
    public void deleteById(long id) {
        numberDao.deleteById(id);
    }

    @Deprecated
    public NamedPositionPojo findCard(long id){
        return linkDao.findCard(id);
    }

    @Deprecated
    public List<AccountPojo> findAll() {
        return numberDao.findAll();
    }

    @Deprecated
    public TypePojo findSetting(long id) {
        return linkDao.findSetting( id);
    }
}
