/*
 * Lists the ways a payment was made; fromName maps an exact, case-sensitive constant name to its
 * value and gives UNKNOWN for null or any other string.
 */
package com.welrarix.fino.common.model;

public enum PaymentMethod {
    UNKNOWN,
    CARD,
    WALLET;

    static PaymentMethod[] allValues = values();

    public static PaymentMethod fromName(String possibleName) {
        PaymentMethod _default = UNKNOWN;
        for (PaymentMethod v : allValues) {
            if (v.name().equals(possibleName)) {
                _default = v;
                break;
            }
        }
        return _default;
    }
}
