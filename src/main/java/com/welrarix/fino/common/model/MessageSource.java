/*
 * Lists where a message came from; fromName maps an exact, case-sensitive constant name to its
 * value and gives UNKNOWN for null or any other string.
 */
package com.welrarix.fino.common.model;

public enum MessageSource {
    UNKNOWN,
    SMS,
    MANUAL;

    static MessageSource[] allValues = values();

    public static MessageSource fromName(String possibleName) {
        MessageSource _default = UNKNOWN;
        for (MessageSource v : allValues) {
            if (v.name().equals(possibleName)) {
                _default = v;
                break;
            }
        }
        return _default;
    }
}
