// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.transaction.manual.ManualTransaction.
package io.realm;

public interface ManualTransactionRealmProxyInterface {
    long realmGet$envelopId();
    String realmGet$currency();
    void realmSet$longitude(double longitude);
    void realmSet$balance(float balance);
    void realmSet$categoryId(long categoryId);
    void realmSet$currency(String currency);
    void realmSet$latitude(double latitude);
    void realmSet$sum(float sum);
    long realmGet$categoryId();
    void realmSet$details(String details);
    float realmGet$sum();
    String realmGet$details();
    void realmSet$trend(String trend);
    float realmGet$balance();
    void realmSet$envelopId(long envelopId);
    void realmSet$currencyCode(String currencyCode);
    String realmGet$trend();
    String realmGet$currencyCode();
    double realmGet$latitude();
    double realmGet$longitude();
    String realmGet$address();
    long realmGet$date();
    long realmGet$id();
    void realmSet$address(String address);
    void realmSet$date(long date);
    void realmSet$id(long id);
}
