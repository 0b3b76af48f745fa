/*
 * Wraps one Matcher over the input, built from the NamedPattern's compiled pattern, and forwards
 * positional queries to it while resolving group names through the pattern's name index. Call
 * findNext until it returns true before reading group, start or end; the Matcher throws
 * IllegalStateException when no match is current.
 */
package com.welrarix.fino.regex;

import java.util.regex.Matcher;

public class NamedMatchResultImpl implements NamedMatchResult {
	
	private NamedPattern pattern;
	private Matcher matcher;
	
	/**
	 * The Matcher is created once here and keeps its search position across findNext calls, so
	 * each call continues after the previous match.
	 */
	NamedMatchResultImpl(NamedPattern pattern, CharSequence input) { 
		this.pattern = pattern;
		matcher = pattern.pattern().matcher(input);
	}
	
	// Group names map to zero-based indices; matcher groups start at 1
	private int groupIndex(String groupName) {
		int idx = pattern.indexOf(groupName);
		// A name at index 0 becomes group 1; any negative index stays -1.
		return idx > -1 ? idx + 1 : -1;
	}

	public String groupNamed(String groupName) {
		int idx = groupIndex(groupName);
		// Rejects unknown names here instead of passing -1 on to the Matcher.
		if (idx < 0) throw new IndexOutOfBoundsException("No group \"" + groupName + "\"");
		return group(idx);
	}

	public boolean findNext() {
		return matcher.find();
	}

	public int end() {
		return matcher.end();
	}

	public int end(int i) {
		return matcher.end(i);
	}

	@Override
	public boolean equals(Object aThat) {
		if (this == aThat) return true;
		if (aThat == null) return false;
		if (!(aThat instanceof NamedMatchResultImpl)) return false;
		NamedMatchResultImpl that = (NamedMatchResultImpl)aThat;
		if (!pattern.equals(that.pattern)) return false;
		return matcher.equals(that.matcher);
	}

	public String group() {
		return matcher.group();
	}

	public String group(int group) {
		return matcher.group(group);
	}

	public int groupCount() {
		return matcher.groupCount();
	}

	@Override
	public int hashCode() {
		return pattern.hashCode() ^ matcher.hashCode();
	}

	public int start() {
		return matcher.start();
	}

	public int start(int group) {
		return matcher.start(group);
	}

	@Override
	public String toString() {
		return matcher.toString();
	}

}
