// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.transaction.manual.ManualTransaction.
package io.realm;

public interface ManualTransactionRealmProxyInterface {
    long S();
    String a();
    void a(double longitude);
    void a(float balance);
    void a(long categoryId);
    void a(String currency);
    void b(double latitude);
    void b(float sum);
    long c();
    void c(String details);
    float d();
    String e();
    void e(String trend);
    float f();
    void f(long envelopId);
    void f(String currencyCode);
    String h();
    String i();
    double k();
    double m();
    String realmGet$address();
    long realmGet$date();
    long realmGet$id();
    void realmSet$address(String address);
    void realmSet$date(long date);
    void realmSet$id(long id);
}
