package com.welrarix.fino.data.transaction.sms;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.transaction.model.TransactionInfo;

import io.realm.RealmObject;
import io.realm.SmsTransactionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Transaction stored in Realm. It keeps the message body and bank alongside amount, balance, card,
 * place, rate and location fields. Equality covers all eighteen fields, so two objects with the
 * same content compare equal regardless of identity.
 */
public class SmsTransaction extends RealmObject implements TransactionInfo, SmsTransactionRealmProxyInterface {

    private String body;

    private long date;

    private String details;

    private String trend;

    private String cardNumber;

    private float sum;

    private String currency;

    private String place;

    private float balance;

    private String balanceCurrency;

    private long categoryId;

    private double latitude;

    private double longitude;

    private double rate;

    private String address;

    private String bank;

    private String accountNumber;

    private boolean hasIncome;

    public SmsTransaction() {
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
        return Currency.fromCode(a());
    }

    @Override
    public String F() {
        return accountNumber;
    }

    @Override
    public String H() {
        return place;
    }

    @Override
    public float getAmount() {
        return d();
    }

    @Override
    public double L() {
        return rate;
    }

    public String getAccountNumber() {
        return F();
    }

    public String getCardNumber() {
        return g();
    }

    public String getPlace() {
        return H();
    }

    public double getRate() {
        return L();
    }

    public boolean isHasIncome() {
        return hasIncome;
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
    public void c(double rate) {
        this.rate = rate;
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
    public void d(String cardNumber) {
        this.cardNumber = cardNumber;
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
    public String g() {
        return cardNumber;
    }

    @Override
    public float f() {
        return balance;
    }

    @Override
    public void f(String balanceCurrency) {
        this.balanceCurrency = balanceCurrency;
    }

    @Override
    public void j(String place) {
        this.place = place;
    }

    @Override
    public void l(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String i() {
        return balanceCurrency;
    }

    @Override
    public String getAddress() {
        return realmGet$address();
    }

    public String getBank() {
        return realmGet$bank();
    }

    @Override
    public String getBody() {
        return realmGet$body();
    }

    @Override
    public long getDate() {
        return realmGet$date();
    }

    @Override
    public String h() {
        return trend;
    }

    public void setCategoryId(long categoryId) {
        a(categoryId);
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
    public String getBank2() {
        return e();
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$bank() {
        return bank;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public long realmGet$date() {
        return date;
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
     * Precondition: body and bank must be non-null on this object, because they are dereferenced
     * without a check. The other strings may be null and then match only null. Float and double
     * fields use compare, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, including Realm's generated proxies.
        if (!(o instanceof SmsTransaction)) return false;

        SmsTransaction that = (SmsTransaction) o;

        if (realmGet$date() != that.realmGet$date()) return false;
        if (Float.compare(that.d(), d()) != 0) return false;
        if (Float.compare(that.f(), f()) != 0) return false;
        if (c() != that.c()) return false;
        if (Double.compare(that.k(), k()) != 0) return false;
        if (Double.compare(that.m(), m()) != 0) return false;
        if (Double.compare(that.L(), L()) != 0) return false;
        // hasIncome is read from the field directly, unlike the other values, which go through
        // accessors.
        if (hasIncome != that.hasIncome) return false;
        if (!realmGet$body().equals(that.realmGet$body())) return false;
        if (e() != null ? !e().equals(that.e()) : that.e() != null)
            return false;
        if (h() != null ? !h().equals(that.h()) : that.h() != null)
            return false;
        if (g() != null ? !g().equals(that.g()) : that.g() != null)
            return false;
        if (a() != null ? !a().equals(that.a()) : that.a() != null)
            return false;
        if (H() != null ? !H().equals(that.H()) : that.H() != null)
            return
                    false;
        if (i() != null ? !i().equals(that.i()) : that.i() != null)
            return false;
        if (realmGet$address() != null ? !realmGet$address().equals(that.realmGet$address()) : that.realmGet$address
                () != null)
            return false;
        if (!realmGet$bank().equals(that.realmGet$bank())) return false;
        return F() != null ? F().equals(that.F()) :
                that.F() == null;

    }

    /**
     * Any field added to equals must be folded in here too, or equal objects could hash
     * differently. body and bank must be non-null here, as in equals.
     */
    @Override
    public int hashCode() {
        int result = realmGet$body().hashCode();
        // A long is folded into an int by xoring its high half into its low half. For example,
        // date 0x1_0000_0002 gives 0x1_0000_0003, which truncates to 3.
        result = 31 * result + (int) (realmGet$date() ^ (realmGet$date() >>> 32));
        result = 31 * result + (e() != null ? e().hashCode() : 0);
        result = 31 * result + (h() != null ? h().hashCode() : 0);
        result = 31 * result + (g() != null ? g().hashCode() : 0);
        // -0.0f == +0.0f, so both hash to 0 while equals tells them apart. That is allowed,
        // because unequal objects may share a hash.
        result = 31 * result + (d() != +0.0f ? Float.floatToIntBits(d()) : 0);
        result = 31 * result + (a() != null ? a().hashCode() : 0);
        result = 31 * result + (H() != null ? H().hashCode() : 0);
        result = 31 * result + (f() != +0.0f ? Float.floatToIntBits(f()) : 0);
        result = 31 * result + (i() != null ? i().hashCode() : 0);
        result = 31 * result + (int) (c() ^ (c() >>> 32));
        long temp;
        // Doubles are hashed through their bit pattern, the same representation Double.compare
        // orders on in equals.
        temp = Double.doubleToLongBits(k());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(m());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(L());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (realmGet$address() != null ? realmGet$address().hashCode() : 0);
        result = 31 * result + realmGet$bank().hashCode();
        result = 31 * result + (F() != null ? F().hashCode() : 0);
        result = 31 * result + (hasIncome ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SmsPOJO{" +
                "body='" + realmGet$body() + '\'' +
                ", date=" + realmGet$date() +
                ", details='" + e() + '\'' +
                ", trend='" + h() + '\'' +
                ", cardNumber='" + g() + '\'' +
                ", sum=" + d() +
                ", currency='" + a() + '\'' +
                ", place='" + H() + '\'' +
                ", balance=" + f() +
                ", balanceCurrency='" + i() + '\'' +
                ", categoryId=" + c() +
                ", latitude=" + k() +
                ", longitude=" + m() +
                ", rate=" + L() +
                ", address='" + realmGet$address() + '\'' +
                ", bank='" + realmGet$bank() + '\'' +
                ", accountNumber='" + F() + '\'' +
                ", hasIncome='" + hasIncome + '\'' +
                '}';
    }

    @Override
    public Currency getCurrency() {
        // Uses balanceCurrency through i(). getOriginalCurrency() uses the currency field instead.
        return Currency.fromCode(i());
    }

    @Override
    public long getId() {
        // Reports the category id as the id.
        return c();
    }

}
