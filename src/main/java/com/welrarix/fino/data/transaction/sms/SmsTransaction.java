/*
 * Stores a transaction parsed from an SMS message in Realm and exposes it through TransactionInfo.
 * It also carries bank, card, account, place and rate values that only this type holds. Getters
 * delegate to the realmGet$ accessors, except for the hasIncome flag, which is read straight from
 * its field. equals() and hashCode() are defined over the same stored fields, so two records
 * holding identical message data compare equal and hash alike. No id field is declared, and
 * getId() returns the category id instead.
 */
package com.welrarix.fino.data.transaction.sms;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.transaction.model.TransactionInfo;

import io.realm.RealmObject;
import io.realm.SmsTransactionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SmsTransaction extends RealmObject implements TransactionInfo, SmsTransactionRealmProxyInterface {

    /**
     * Raw message text returned by getBody(). It is the first value folded into hashCode().
     */
    private String body;

    private long date;

    private String details;

    private String trend;

    private String cardNumber;

    private float sum;

    /**
     * Code parsed by getOriginalCurrency().
     */
    private String currency;

    private String place;

    private float balance;

    /**
     * Code parsed by getCurrency(). It is stored independently of currency, so the two codes may
     * differ.
     */
    private String balanceCurrency;

    private long categoryId;

    private double latitude;

    private double longitude;

    private double rate;

    private String address;

    private String bank;

    private String accountNumber;

    /**
     * Has no realmGet$/realmSet$ pair in this class. isHasIncome(), equals(), hashCode() and
     * toString() all read the field directly.
     */
    private boolean hasIncome;

    public SmsTransaction() {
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
        return Currency.fromCode(realmGet$currency());
    }

    @Override
    public String realmGet$accountNumber() {
        return accountNumber;
    }

    @Override
    public String realmGet$place() {
        return place;
    }

    @Override
    public float getAmount() {
        return realmGet$sum();
    }

    @Override
    public double realmGet$rate() {
        return rate;
    }

    public String getAccountNumber() {
        return realmGet$accountNumber();
    }

    public String getCardNumber() {
        return realmGet$cardNumber();
    }

    public String getPlace() {
        return realmGet$place();
    }

    public double getRate() {
        return realmGet$rate();
    }

    public boolean isHasIncome() {
        return hasIncome;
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
    public void realmSet$rate(double rate) {
        this.rate = rate;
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
    public void realmSet$cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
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
    public String realmGet$cardNumber() {
        return cardNumber;
    }

    @Override
    public float realmGet$balance() {
        return balance;
    }

    @Override
    public void realmSet$balanceCurrency(String balanceCurrency) {
        this.balanceCurrency = balanceCurrency;
    }

    @Override
    public void realmSet$place(String place) {
        this.place = place;
    }

    @Override
    public void realmSet$accountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String realmGet$balanceCurrency() {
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
    public String realmGet$trend() {
        return trend;
    }

    public void setCategoryId(long categoryId) {
        realmSet$categoryId(categoryId);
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
        // Parses the stored trend string into a Trend by name.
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
    public String getBank2() {
        // Returns details, not bank. getBank() is the accessor for the bank field.
        return realmGet$details();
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

    @Override
    public boolean equals(Object o) {
        // Identity shortcut. The instanceof check on the next line also makes a null argument
        // return false.
        if (this == o) return true;
        if (!(o instanceof SmsTransaction)) return false;

        SmsTransaction that = (SmsTransaction) o;

        // Fields are compared one at a time, and the first mismatch returns false. The primitives
        // are checked first, then the strings.
        if (realmGet$date() != that.realmGet$date()) return false;
        // Float.compare is used instead of != so that NaN equals NaN while 0.0f differs from
        // -0.0f. For example, sums of 0.0f and -0.0f make the two objects unequal.
        if (Float.compare(that.realmGet$sum(), realmGet$sum()) != 0) return false;
        if (Float.compare(that.realmGet$balance(), realmGet$balance()) != 0) return false;
        if (realmGet$categoryId() != that.realmGet$categoryId()) return false;
        // Double.compare applies the same NaN and signed-zero rules to latitude, longitude and
        // rate.
        if (Double.compare(that.realmGet$latitude(), realmGet$latitude()) != 0) return false;
        if (Double.compare(that.realmGet$longitude(), realmGet$longitude()) != 0) return false;
        if (Double.compare(that.realmGet$rate(), realmGet$rate()) != 0) return false;
        if (hasIncome != that.hasIncome) return false;
        if (!realmGet$body().equals(that.realmGet$body())) return false;
        // Null-tolerant string check: two nulls match, a single null fails, and otherwise
        // String.equals decides.
        if (realmGet$details() != null ? !realmGet$details().equals(that.realmGet$details()) : that.realmGet$details() != null)
            return false;
        if (realmGet$trend() != null ? !realmGet$trend().equals(that.realmGet$trend()) : that.realmGet$trend() != null)
            return false;
        if (realmGet$cardNumber() != null ? !realmGet$cardNumber().equals(that.realmGet$cardNumber()) : that.realmGet$cardNumber() != null)
            return false;
        if (realmGet$currency() != null ? !realmGet$currency().equals(that.realmGet$currency()) : that.realmGet$currency() != null)
            return false;
        if (realmGet$place() != null ? !realmGet$place().equals(that.realmGet$place()) : that.realmGet$place() != null)
            return
                    false;
        if (realmGet$balanceCurrency() != null ? !realmGet$balanceCurrency().equals(that.realmGet$balanceCurrency()) : that.realmGet$balanceCurrency() != null)
            return false;
        if (realmGet$address() != null ? !realmGet$address().equals(that.realmGet$address()) : that.realmGet$address
                () != null)
            return false;
        if (!realmGet$bank().equals(that.realmGet$bank())) return false;
        // The last check returns its result directly, so matching account numbers at this point,
        // including both null, yield true.
        return realmGet$accountNumber() != null ? realmGet$accountNumber().equals(that.realmGet$accountNumber()) :
                that.realmGet$accountNumber() == null;

    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier fold over the same 18 fields that equals() compares, so equal
        // objects get equal hashes.
        int result = realmGet$body().hashCode();
        // Folds the 64-bit date into 32 bits by XOR-ing its two halves. For example, date
        // 4294967301 (2^32 + 5) gives 5 ^ 1 = 4.
        result = 31 * result + (int) (realmGet$date() ^ (realmGet$date() >>> 32));
        result = 31 * result + (realmGet$details() != null ? realmGet$details().hashCode() : 0);
        result = 31 * result + (realmGet$trend() != null ? realmGet$trend().hashCode() : 0);
        result = 31 * result + (realmGet$cardNumber() != null ? realmGet$cardNumber().hashCode() : 0);
        // Both 0.0f and -0.0f fail the != +0.0f test and contribute 0. Any other sum contributes
        // its floatToIntBits pattern. Both zeros still hash equal while equals() tells them apart,
        // which is allowed because unequal objects may share a hash.
        result = 31 * result + (realmGet$sum() != +0.0f ? Float.floatToIntBits(realmGet$sum()) : 0);
        result = 31 * result + (realmGet$currency() != null ? realmGet$currency().hashCode() : 0);
        result = 31 * result + (realmGet$place() != null ? realmGet$place().hashCode() : 0);
        // balance follows the same signed-zero rule as sum.
        result = 31 * result + (realmGet$balance() != +0.0f ? Float.floatToIntBits(realmGet$balance()) : 0);
        result = 31 * result + (realmGet$balanceCurrency() != null ? realmGet$balanceCurrency().hashCode() : 0);
        // categoryId is a long, so it is folded the same way as date.
        result = 31 * result + (int) (realmGet$categoryId() ^ (realmGet$categoryId() >>> 32));
        // temp holds each double's raw bits so they can be folded like the long fields.
        long temp;
        temp = Double.doubleToLongBits(realmGet$latitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(realmGet$longitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(realmGet$rate());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (realmGet$address() != null ? realmGet$address().hashCode() : 0);
        result = 31 * result + realmGet$bank().hashCode();
        result = 31 * result + (realmGet$accountNumber() != null ? realmGet$accountNumber().hashCode() : 0);
        result = 31 * result + (hasIncome ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every stored field through its accessor except hasIncome, which is read from the
        // field and quoted like a string.
        return "SmsPOJO{" +
                "body='" + realmGet$body() + '\'' +
                ", date=" + realmGet$date() +
                ", details='" + realmGet$details() + '\'' +
                ", trend='" + realmGet$trend() + '\'' +
                ", cardNumber='" + realmGet$cardNumber() + '\'' +
                ", sum=" + realmGet$sum() +
                ", currency='" + realmGet$currency() + '\'' +
                ", place='" + realmGet$place() + '\'' +
                ", balance=" + realmGet$balance() +
                ", balanceCurrency='" + realmGet$balanceCurrency() + '\'' +
                ", categoryId=" + realmGet$categoryId() +
                ", latitude=" + realmGet$latitude() +
                ", longitude=" + realmGet$longitude() +
                ", rate=" + realmGet$rate() +
                ", address='" + realmGet$address() + '\'' +
                ", bank='" + realmGet$bank() + '\'' +
                ", accountNumber='" + realmGet$accountNumber() + '\'' +
                ", hasIncome='" + hasIncome + '\'' +
                '}';
    }

    @Override
    public Currency getCurrency() {
        // Uses balanceCurrency through realmGet$balanceCurrency(). getOriginalCurrency() uses the
        // currency field instead.
        return Currency.fromCode(realmGet$balanceCurrency());
    }

    @Override
    public long getId() {
        // Returns categoryId, because this class declares no id field. Records in the same
        // category therefore report the same id.
        return realmGet$categoryId();
    }

}
