/*
 * Stores a hand-entered transaction in Realm and exposes it through the TransactionInfo getters.
 * Those getters turn raw stored values into model types: currency codes become Currency values,
 * and the trend string becomes a Trend. getBody() falls back to a category label when details are
 * empty. Two separate currency strings are kept, currency for getOriginalCurrency() and
 * currencyCode for getCurrency(), so each has to be written through its own realmSet$ method. Only
 * categoryId and envelopId have public setters; every other field is written through its realmSet$
 * accessor.
 */
package com.welrarix.fino.data.transaction.manual;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.transaction.model.TransactionInfo;

import io.realm.RealmObject;
import io.realm.ManualTransactionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Transaction entered by hand and stored in Realm. Public getters only delegate to the
 * realmGet$/realmSet$ accessors, so each field has a single read path and a single write path.
 */
public class ManualTransaction extends RealmObject implements TransactionInfo, ManualTransactionRealmProxyInterface {

    /**
     * Written by realmSet$id(long) and read only by realmGet$id(). No TransactionInfo getter in
     * this class returns it.
     */
    private long id;

    private long date;

    private String details;

    private String trend;

    private long envelopId;

    private float sum;

    /**
     * Code parsed by getOriginalCurrency(). It is stored independently of currencyCode.
     */
    private String currency;

    private float balance;

    /**
     * Code parsed by getCurrency(). Setting currency does not touch this field, so an unmanaged
     * object keeps null here until realmSet$currencyCode(String) is called.
     */
    private String currencyCode;

    private long categoryId;

    private double latitude;

    private double longitude;

    private String address;

    public ManualTransaction() {
        // Managed proxies attach their Realm context here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public double getLatitude() {
        return realmGet$latitude();
    }

    @Override
    public Currency getOriginalCurrency() {
        // Reads the currency field, so the result can differ from getCurrency() when the two
        // stored codes hold different values.
        return Currency.fromCode(realmGet$currency());
    }

    @Override
    public float getAmount() {
        return realmGet$sum();
    }

    @Override
    public long realmGet$envelopId() {
        return envelopId;
    }

    public long getEnvelopId() {
        return realmGet$envelopId();
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$balance(float balance) {
        this.balance = balance;
    }

    @Override
    public void realmSet$categoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$sum(float sum) {
        this.sum = sum;
    }

    @Override
    public long getCategoryId() {
        return realmGet$categoryId();
    }

    @Override
    public long realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public float realmGet$sum() {
        return sum;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public void realmSet$trend(String trend) {
        this.trend = trend;
    }

    @Override
    public float realmGet$balance() {
        return balance;
    }

    @Override
    public void realmSet$envelopId(long envelopId) {
        this.envelopId = envelopId;
    }

    @Override
    public void realmSet$currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String getAddress() {
        return realmGet$address();
    }

    @Override
    public String getBody() {
        // getBank2() returns details unchanged. If the category lookup below finds nothing, that
        // null or empty value is what the method returns, so callers can still receive null or ""
        // from getBody().
        String body = getBank2();
        // Without details, the category's label is shown instead.
        if (body == null || body.isEmpty()) {
            // getId() here returns the category id from realmGet$categoryId(), so the lookup is by
            // category, not by the stored id field.
            Category category = CategoryRepository.Companion.findCategory(getId());
            if (category != null) {
                body = category.getLabel();
            }
        }
        return body;
    }

    @Override
    public long getDate() {
        return realmGet$date();
    }

    @Override
    public String realmGet$trend() {
        return trend;
    }

    /**
     * Same write as realmSet$categoryId(long), exposed under a named setter.
     */
    public void setCategoryId(long categoryId) {
        realmSet$categoryId(categoryId);
    }

    @Override
    public String realmGet$currencyCode() {
        return currencyCode;
    }

    /**
     * One of two public setters in the class, alongside setCategoryId(long).
     */
    public void setEnvelopId(long envelopId) {
        realmSet$envelopId(envelopId);
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public Trend getLocation() {
        // Parses the stored trend string, which is written through realmSet$trend(String).
        return Trend.Companion.fromName(realmGet$trend());
    }

    @Override
    public float getBalance() {
        return realmGet$balance();
    }

    @Override
    public double getLongitude() {
        return realmGet$longitude();
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    /**
     * Returns details verbatim with no fallback. getBody() is the variant that substitutes the
     * category label when details are empty.
     */
    @Override
    public String getBank2() {
        return realmGet$details();
    }

    @Override
    public String toString() {
        // Prints the stored fields through their accessors but leaves out id and currencyCode, so
        // those two values do not appear in logs built from this string.
        return "ManualPOJO{" +
                "date=" + realmGet$date() +
                ", details='" + realmGet$details() + '\'' +
                ", trend='" + realmGet$trend() + '\'' +
                ", envelopId=" + realmGet$envelopId() +
                ", sum=" + realmGet$sum() +
                ", currency=" + realmGet$currency() +
                ", balance=" + realmGet$balance() +
                ", categoryId=" + realmGet$categoryId() +
                ", latitude=" + realmGet$latitude() +
                ", longitude=" + realmGet$longitude() +
                ", address='" + realmGet$address() + '\'' +
                '}';
    }

    @Override
    public Currency getCurrency() {
        // Reads currencyCode, which is written through realmSet$currencyCode(String).
        return Currency.fromCode(realmGet$currencyCode());
    }

    /**
     * Returns categoryId, not the id field. Two transactions in the same category therefore report
     * the same value here.
     */
    @Override
    public long getId() {
        return realmGet$categoryId();
    }

}
