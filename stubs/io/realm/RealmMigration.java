// Stand-in for Realm Java (in-memory replacement, see Realm.java): schema migration callback.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
