// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.SettingsPojo.
package io.realm;

public interface SettingsPojoRealmProxyInterface {
    String z();
    boolean y();
    long D();
    void n(String label);
    void a(boolean flag);
    void e(long count);
}
