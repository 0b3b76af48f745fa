/*
 * Extends the standard MatchResult contract without declaring any members of its own.
 */
package com.welrarix.fino.regex;

import java.util.regex.MatchResult;

public interface NamedMatchResult extends MatchResult {
}
