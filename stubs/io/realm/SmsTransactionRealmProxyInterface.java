// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.transaction.sms.SmsTransaction.
package io.realm;

public interface SmsTransactionRealmProxyInterface {
    String realmGet$accountNumber();
    String realmGet$place();
    double realmGet$rate();
    String realmGet$currency();
    void realmSet$longitude(double longitude);
    void realmSet$balance(float balance);
    void realmSet$categoryId(long categoryId);
    void realmSet$currency(String currency);
    void realmSet$latitude(double latitude);
    void realmSet$sum(float sum);
    void realmSet$rate(double rate);
    long realmGet$categoryId();
    void realmSet$details(String details);
    void realmSet$cardNumber(String cardNumber);
    float realmGet$sum();
    String realmGet$details();
    void realmSet$trend(String trend);
    String realmGet$cardNumber();
    float realmGet$balance();
    void realmSet$balanceCurrency(String balanceCurrency);
    void realmSet$place(String place);
    void realmSet$accountNumber(String accountNumber);
    String realmGet$balanceCurrency();
    String realmGet$trend();
    double realmGet$latitude();
    double realmGet$longitude();
    String realmGet$address();
    String realmGet$bank();
    String realmGet$body();
    long realmGet$date();
    void realmSet$address(String address);
    void realmSet$bank(String bank);
    void realmSet$body(String body);
    void realmSet$date(long date);
}
