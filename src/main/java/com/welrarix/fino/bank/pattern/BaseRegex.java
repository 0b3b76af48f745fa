/*
 * Stores one regex string, rejected if null at construction, which subclasses compile and search
 * in a message body.
 */
package com.welrarix.fino.bank.pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRegex {
    private String regex;

    public final String getRegex() {
        return this.regex;
    }

    public BaseRegex(String regex) {
        super();
        Intrinsics.checkParameterIsNotNull(regex, "regex");
        this.regex = regex;
    }
}
