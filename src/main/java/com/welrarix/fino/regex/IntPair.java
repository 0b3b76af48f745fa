/*
 * Serializable value pair of two ints whose equality and hash use both values; only the first has
 * a getter.
 */
package com.welrarix.fino.regex;

import java.io.Serializable;

public class IntPair implements Serializable {

	private int first, second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public int getFirst() { return first; }

	@Override
	public boolean equals(Object aThat) {
		if (this == aThat) return true;
		if (aThat == null) return false;
		if (!(aThat instanceof IntPair)) return false;
		IntPair that = (IntPair)aThat;
		return this.second == that.second && this.first == that.first;
	}

	@Override
	public int hashCode() {
		// XOR lets swapped pairs collide: (3,5) and (5,3) both hash to 6, though equals tells them
		// apart.
		return second ^ first;
	}
}
