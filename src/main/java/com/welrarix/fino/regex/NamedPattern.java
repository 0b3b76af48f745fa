package com.welrarix.fino.regex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A pattern with named groups "(?<name>...)". Java reads the names itself; this class keeps the
 * group names in group order so that indexOf(name) gives the group's real number minus one,
 * counting the unnamed capturing groups before it.
 */
public class NamedPattern {

	private final Pattern pattern;
	/** One entry per capturing group, in group order; null for an unnamed group. */
	private final List<String> groupNames;

	private NamedPattern(String regex) {
		pattern = Pattern.compile(regex);
		groupNames = Collections.unmodifiableList(extractGroupNames(regex));
	}

	public static NamedPattern compile(String regex) {
		return new NamedPattern(regex);
	}

	public Pattern pattern() {
		return pattern;
	}

	/** Zero-based index of the group among all capturing groups, or -1 for an unknown name. */
	public int indexOf(String groupName) {
		return groupNames.indexOf(groupName);
	}

	public NamedMatchResultImpl find(CharSequence input) {
		return new NamedMatchResultImpl(this, input);
	}

	// Walks the regex once: skips escapes and character classes, and records each "(" that opens
	// a capturing group (plain "(" or "(?<name>"), leaving out "(?:", "(?=", "(?<=", "(?<!" etc.
	private static List<String> extractGroupNames(String regex) {
		List<String> names = new ArrayList<>();
		int classDepth = 0;
		for (int i = 0; i < regex.length(); i++) {
			char c = regex.charAt(i);
			if (c == '\\') {
				if (i + 1 < regex.length() && regex.charAt(i + 1) == 'Q') {
					int end = regex.indexOf("\\E", i + 2);
					i = end < 0 ? regex.length() : end + 1;
				} else {
					i++;
				}
			} else if (c == '[') {
				classDepth++;
			} else if (c == ']' && classDepth > 0) {
				classDepth--;
			} else if (c == '(' && classDepth == 0) {
				if (i + 1 < regex.length() && regex.charAt(i + 1) == '?') {
					if (regex.startsWith("?<", i + 1) && i + 3 < regex.length()
							&& Character.isLetter(regex.charAt(i + 3))) {
						int end = regex.indexOf('>', i + 3);
						names.add(regex.substring(i + 3, end));
					}
				} else {
					names.add(null);
				}
			}
		}
		return names;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof NamedPattern)) return false;
		return pattern.pattern().equals(((NamedPattern) other).pattern.pattern())
				&& pattern.flags() == ((NamedPattern) other).pattern.flags();
	}

	@Override
	public int hashCode() {
		return pattern.pattern().hashCode() ^ pattern.flags();
	}
}
