// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.common.model2.FinoSms.
package io.realm;

public interface FinoSmsRealmProxyInterface {
    String realmGet$address();
    String realmGet$bank();
    String realmGet$body();
    long realmGet$date();
    void realmSet$address(String address);
    void realmSet$bank(String bank);
    void realmSet$body(String body);
    void realmSet$date(long date);
}
