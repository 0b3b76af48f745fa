/*
 * Resolves which envelope a transaction belongs to, and offers envelope, card and setting lookups
 * through three DAOs that share one Realm. A manual transaction is resolved through its envelope
 * id. An SMS transaction with a card number is resolved in two steps: the card is looked up first,
 * then the envelope that points at that card. Any other input resolves to null.
 */
package com.welrarix.fino.data.dao2;

import android.content.Context;
import android.text.TextUtils;

import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.model.NamedPositionPojo;
import com.welrarix.fino.data.model.TypePojo;
import com.welrarix.fino.data.transaction.manual.ManualTransaction;
import com.welrarix.fino.data.transaction.model.TransactionInfo;
import com.welrarix.fino.data.transaction.sms.SmsTransaction;

import io.realm.Realm;

import java.util.List;

@Deprecated
public class LinkFacade {

    public LinkDao entryDao;
    public CardDao cardDao;
    public SettingDao settingDao;

    /**
     * All three DAOs share one Realm; the context is passed only to LinkDao.
     */
    public LinkFacade(Context context, Realm realm) {
        entryDao = new LinkDao( context, realm);
        cardDao = new CardDao(realm);
        settingDao = new SettingDao(realm);
    }

    public long insert(EnvelopePojo envelope) {
        return entryDao.insert(envelope);
    }

    /**
     * The manual path returns a detached copy from findById, while the SMS card path returns the
     * live object from findByCard. Any other subtype of TransactionInfo leaves the result null.
     */
    public EnvelopePojo findLinkFor(TransactionInfo transactionInfo) {
        EnvelopePojo link = null;

        if (transactionInfo instanceof ManualTransaction) {
            ManualTransaction manualTransaction = (ManualTransaction) transactionInfo;

            link = entryDao.findById(manualTransaction.getEnvelopId());

        }else if (transactionInfo instanceof SmsTransaction) {
            SmsTransaction transaction = (SmsTransaction) transactionInfo;

            // The account number is only tested for emptiness; an SMS with no card number always
            // yields null.
            String bankCardNumber = transaction.getAccountNumber();
            if (!TextUtils.isEmpty(transaction.getCardNumber())) {
                NamedPositionPojo cardType = cardDao.findCard(transaction);

                if (cardType != null) {
                    link = entryDao.findByCard(cardType);
                }
            } else if (!TextUtils.isEmpty(bankCardNumber)) {
                // nothing is looked up by this number
            }
        }
        return link;
    }

    public List<EnvelopePojo> findAll() {
        // The sorted live results are copied out, so the returned list stays usable after the
        // Realm is closed.
        return entryDao.copyListFromRealm(entryDao.findAllSorted());
    }

    /**
     * Removes only the envelope; the card or account it points at stays.
     */
    public void deleteById(long id) {
        entryDao.deleteById(id);
    }

    public NamedPositionPojo findCard(long id) {
        return cardDao.findById(id);
    }

    public TypePojo findSetting(long id) {
        return settingDao.findById(id);
    }
}
