// Stand-in for Realm Java (in-memory replacement, see Realm.java): field attributes of the dynamic schema.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
