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
 * Transaction entered by hand and stored in Realm. Public getters only delegate to the short
 * accessors, so each field has a single read path and a single write path.
 */
public class ManualTransaction extends RealmObject implements TransactionInfo, ManualTransactionRealmProxyInterface {

    private long id;

    private long date;

    private String details;

    private String trend;

    private long envelopId;

    private float sum;

    private String currency;

    private float balance;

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
        return k();
    }

    @Override
    public Currency getOriginalCurrency() {
        // Built from the currency field. getCurrency() reads currencyCode instead, so the two can
        // differ.
        return Currency.fromCode(a());
    }

    @Override
    public float getAmount() {
        return d();
    }

    @Override
    public long S() {
        return envelopId;
    }

    public long getEnvelopId() {
        return S();
    }

    @Override
    public String a() {
        return currency;
    }

    @Override
    public void a(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void a(float balance) {
        this.balance = balance;
    }

    @Override
    public void a(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void a(String currency) {
        this.currency = currency;
    }

    @Override
    public void b(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void b(float sum) {
        this.sum = sum;
    }

    @Override
    public long getCategoryId() {
        return c();
    }

    @Override
    public long c() {
        return categoryId;
    }

    @Override
    public void c(String details) {
        this.details = details;
    }

    @Override
    public float d() {
        return sum;
    }

    @Override
    public String e() {
        return details;
    }

    @Override
    public void e(String trend) {
        this.trend = trend;
    }

    @Override
    public float f() {
        return balance;
    }

    @Override
    public void f(long envelopId) {
        this.envelopId = envelopId;
    }

    @Override
    public void f(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String getAddress() {
        return realmGet$address();
    }

    /**
     * Details are used when they are non-empty. Otherwise the category label is used. If no
     * category matches, the null or empty details are returned unchanged.
     */
    @Override
    public String getBody() {
        String body = getBank2();
        // Without details, the category's label is shown instead.
        if (body == null || body.isEmpty()) {
            // getId() here returns the category id from c(), so the lookup is by category, not by
            // the stored id field.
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
    public String h() {
        return trend;
    }

    /**
     * Same write as a(long), exposed under a named setter.
     */
    public void setCategoryId(long categoryId) {
        a(categoryId);
    }

    @Override
    public String i() {
        return currencyCode;
    }

    public void setEnvelopId(long envelopId) {
        f(envelopId);
    }

    @Override
    public double k() {
        return latitude;
    }

    @Override
    public double m() {
        return longitude;
    }

    @Override
    public Trend getLocation() {
        // Parses the stored trend string, which is written through e(String).
        return Trend.Companion.fromName(h());
    }

    @Override
    public float getBalance() {
        return f();
    }

    @Override
    public double getLongitude() {
        return m();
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

    @Override
    public String getBank2() {
        return e();
    }

    /**
     * Leaves out id and currencyCode. Null strings print as "null".
     */
    @Override
    public String toString() {
        return "ManualPOJO{" +
                "date=" + realmGet$date() +
                ", details='" + e() + '\'' +
                ", trend='" + h() + '\'' +
                ", envelopId=" + S() +
                ", sum=" + d() +
                ", currency=" + a() +
                ", balance=" + f() +
                ", categoryId=" + c() +
                ", latitude=" + k() +
                ", longitude=" + m() +
                ", address='" + realmGet$address() + '\'' +
                '}';
    }

    @Override
    public Currency getCurrency() {
        // Reads currencyCode, which is written through f(String).
        return Currency.fromCode(i());
    }

    @Override
    public long getId() {
        // Returns the category id. The stored id field is reached only through realmGet$id().
        return c();
    }

}
