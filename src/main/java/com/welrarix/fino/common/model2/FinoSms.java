/*
 * Realm-stored record of one SMS, holding its body, sender address, date and bank. As in the other
 * Realm models here, every public accessor and each constructor goes through the realmGet$ and
 * realmSet$ methods. That lets a Realm proxy subclass redirect them to storage, while a plain
 * instance uses the fields. The two value constructors differ only in whether the bank is set.
 */
package com.welrarix.fino.common.model2;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.FinoSmsRealmProxyInterface;

public class FinoSms extends RealmObject implements FinoSmsRealmProxyInterface {
    private String address;
    private String bank;
    private String body;
    private long date;

    public FinoSms() {
        // Realm proxy instances set up their object context on construction.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Fills all four fields. The proxy context is set up first, so the realmSet$ calls that follow
     * act on an initialized object.
     */
    public FinoSms(String body, String address, long date, String bank) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$body(body);
        realmSet$address(address);
        realmSet$date(date);
        realmSet$bank(bank);
    }

    /**
     * Leaves the bank unset, so getBank returns null until setBank is called.
     */
    public FinoSms(String body, String address, long date) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$body(body);
        realmSet$address(address);
        realmSet$date(date);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getBank() {
        return realmGet$bank();
    }

    public String getBody() {
        return realmGet$body();
    }

    public long getDate() {
        return realmGet$date();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public void setBank(String bank) {
        realmSet$bank(bank);
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public void setDate(long date) {
        realmSet$date(date);
    }

    /**
     * Plain field access used when the object is not managed by Realm.
     */
    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public String realmGet$bank() {
        return this.bank;
    }

    @Override
    public String realmGet$body() {
        return this.body;
    }

    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$bank(String bank) {
        this.bank = bank;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    /**
     * Includes only the body, address and bank, and labels the output FinoSmsPOJO. The date is not
     * printed.
     */
    public String toString() {
        return "FinoSmsPOJO{body='" + realmGet$body() + '\'' + ", address='" + realmGet$address() + '\'' + ", bank='" + realmGet$bank() + '\'' + '}';
    }
}
