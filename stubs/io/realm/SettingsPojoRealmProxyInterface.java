// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.SettingsPojo.
package io.realm;

public interface SettingsPojoRealmProxyInterface {
    String realmGet$label();
    boolean realmGet$flag();
    long realmGet$count();
    void realmSet$label(String label);
    void realmSet$flag(boolean flag);
    void realmSet$count(long count);
}
