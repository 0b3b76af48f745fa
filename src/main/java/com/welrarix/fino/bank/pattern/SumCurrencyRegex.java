/*
 * Pulls an amount and a currency out of a body through the NamedPattern helper, using a regex with
 * groups named sum and currency. A successful search overwrites both stored fields. A failed one
 * leaves the values from any earlier call, so getSum and getCurrency are meaningful only after
 * matchAndExtract returned true. The companion maps an array of regex strings to instances in
 * array order.
 */
package com.welrarix.fino.bank.pattern;

import com.welrarix.fino.regex.NamedMatchResultImpl;
import com.welrarix.fino.regex.NamedPattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SumCurrencyRegex extends BaseRegex {
    public static final SumCurrencyRegex.Companion Companion = new SumCurrencyRegex.Companion((DefaultConstructorMarker)null);
    private String sum;
    private String currency;

    /**
     * Both fields are assigned in the same branch after one findNext, so sum and currency always
     * come from the same match and are never left half-updated.
     */
    public boolean matchAndExtract(String body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        boolean matched = false;
        NamedMatchResultImpl result = NamedPattern.compile(this.getRegex()).find(body);
        if (result.findNext()) {
            matched = true;
            // The names sum and currency must be used as group names inside the stored regex
            // string for these reads to pick anything up.
            this.sum = result.groupNamed("sum");
            this.currency = result.groupNamed("currency");
        }

        return matched;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getSum() {
        return this.sum;
    }

    public SumCurrencyRegex(String regex) {
        super(regex);
        Intrinsics.checkParameterIsNotNull(regex, "regex");
    }

    public static final class Companion {
        private Companion() {
        }

        public final List<SumCurrencyRegex> createList(String[] array) {
            Intrinsics.checkParameterIsNotNull(array, "array");
            List list = (List)(new ArrayList());
            int i = 0;

            for(int length = array.length; i < length; ++i) {
                list.add(new SumCurrencyRegex(array[i]));
            }

            return list;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
