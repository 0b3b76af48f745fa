// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.transaction.sms.SmsTransaction.
package io.realm;

public interface SmsTransactionRealmProxyInterface {
    String F();
    String H();
    double L();
    String a();
    void a(double longitude);
    void a(float balance);
    void a(long categoryId);
    void a(String currency);
    void b(double latitude);
    void b(float sum);
    void c(double rate);
    long c();
    void c(String details);
    void d(String cardNumber);
    float d();
    String e();
    void e(String trend);
    String g();
    float f();
    void f(String balanceCurrency);
    void j(String place);
    void l(String accountNumber);
    String i();
    String h();
    double k();
    double m();
    String realmGet$address();
    String realmGet$bank();
    String realmGet$body();
    long realmGet$date();
    void realmSet$address(String address);
    void realmSet$bank(String bank);
    void realmSet$body(String body);
    void realmSet$date(long date);
}
