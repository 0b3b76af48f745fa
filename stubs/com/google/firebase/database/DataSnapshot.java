// Stand-in for the Firebase Realtime Database: the value at a location, mapped onto a class by its field names.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    public <T> T getValue(Class<T> valueType) {
        if (!exists()) return null;
        try {
            return FirebaseDatabase.GSON.fromJson(value, valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value to " + valueType.getName(), e);
        }
    }
}
