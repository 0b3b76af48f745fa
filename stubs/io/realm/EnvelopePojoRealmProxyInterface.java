// Realm annotation-processor output (stand-in): accessor interface of com.welrarix.fino.data.model.EnvelopePojo.
package io.realm;

public interface EnvelopePojoRealmProxyInterface {
    long realmGet$id();
    long realmGet$childId();
    int realmGet$color();
    String realmGet$type();
    String realmGet$name();
    boolean realmGet$useGeo();
    int realmGet$position();
    void realmSet$id(long id);
    void realmSet$childId(long childId);
    void realmSet$color(int color);
    void realmSet$type(String type);
    void realmSet$name(String name);
    void realmSet$useGeo(boolean useGeo);
    void realmSet$position(int position);
    long realmGet$accountId();
    void realmSet$accountId(long accountId);
}
