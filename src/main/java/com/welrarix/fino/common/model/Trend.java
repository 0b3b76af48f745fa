/*
 * Defines trend directions with a Kotlin-style Companion object whose fromName maps an exact
 * constant name to its value, giving UNKNOWN for null or any other string.
 */
package com.welrarix.fino.common.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Trend {
    UNKNOWN,
    DOWN,
    UP;

    public static final Companion Companion = new Companion(null);
    private static Trend[] allValues = values();

    public static final Trend[] getAllValues() {
        return allValues;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Kotlin-style constructor used to build the single Companion instance; the marker
         * argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Trend fromName(String possibleName) {
            Trend _default = Trend.UNKNOWN;
            for (Trend v : Trend.getAllValues()) {
                if (Intrinsics.areEqual(v.name(), possibleName)) {
                    _default = v;
                    break;
                }
            }
            return _default;
        }
    }
}
