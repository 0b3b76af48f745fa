/*
 * Runs the stored regex over a body, keeping group 1 of the first match for later reading through
 * getCaptured. The regex is recompiled every time. After a failed search the field still holds
 * whatever an earlier successful call captured, so callers should read it only after a true
 * result. The companion produces one instance per array string, preserving order.
 */
package com.welrarix.fino.bank.pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CaptureGroupRegexAlt2 extends BaseRegex {
    public static final CaptureGroupRegexAlt2.Companion Companion = new CaptureGroupRegexAlt2.Companion((DefaultConstructorMarker)null);
    private String captured;

    /**
     * Matching uses find, so a hit anywhere in the body counts. If the regex has no group 1,
     * group(1) throws IndexOutOfBoundsException.
     */
    public boolean matchAndCapture(String body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        Matcher matcher = Pattern.compile(this.getRegex()).matcher(body);
        boolean matched;
        if (matcher.find()) {
            // May be null if group 1 is optional and took no part in the match, e.g. (x)? when x
            // is absent.
            this.captured = matcher.group(1);
            matched = true;
        } else {
            matched = false;
        }

        return matched;
    }

    public final String getCaptured() {
        return this.captured;
    }

    public CaptureGroupRegexAlt2(String regex) {
        super(regex);
        Intrinsics.checkParameterIsNotNull(regex, "regex");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * An empty array gives an empty list, and a null string is rejected by the constructor.
         */
        public final List<CaptureGroupRegexAlt2> createList(String[] array) {
            Intrinsics.checkParameterIsNotNull(array, "array");
            List list = (List)(new ArrayList());
            int i = 0;

            for(int length = array.length; i < length; ++i) {
                list.add(new CaptureGroupRegexAlt2(array[i]));
            }

            return list;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
