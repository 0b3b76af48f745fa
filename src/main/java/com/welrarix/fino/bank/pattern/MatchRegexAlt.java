/*
 * Tests whether the stored regex appears somewhere in a body. It stores no result between calls,
 * so a single instance may serve any number of bodies. The companion wraps each array string in an
 * instance, in order.
 */
package com.welrarix.fino.bank.pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class MatchRegexAlt extends BaseRegex {
    public static final MatchRegexAlt.Companion Companion = new MatchRegexAlt.Companion((DefaultConstructorMarker)null);

    /**
     * The pattern is compiled on every call, and find accepts a match at any position: with the
     * regex \d+, "paid 50" returns true while "paid" returns false.
     */
    public boolean matches(String body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        return Pattern.compile(this.getRegex()).matcher(body).find();
    }

    public MatchRegexAlt(String regex) {
        super(regex);
        Intrinsics.checkParameterIsNotNull(regex, "regex");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * For an empty array this gives an empty list. A null element fails in the constructor.
         */
        public final List<MatchRegexAlt> createList(String[] array) {
            Intrinsics.checkParameterIsNotNull(array, "array");
            List list = (List)(new ArrayList());
            int i = 0;

            for(int length = array.length; i < length; ++i) {
                list.add(new MatchRegexAlt(array[i]));
            }

            return list;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
