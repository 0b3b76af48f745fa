/*
 * Plain value holder for an account's id, name and number, with equality, hashing and text built
 * from all three fields. The no-argument constructor gives id 0 and null name and number.
 */
package com.welrarix.fino.data.account.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Account {
    private long id;

    private String name;

    private String number;

    public Account() {
        this(0, null, null);
    }

    public Account(long id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public Account(long id, String name, String number, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets id to 0, bit 2 resets name to null and bit 4 resets number to null. For
        // example, mask 3 with number "42" gives id 0, name null and number "42".
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : number);
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Account) {
            Account other = (Account) obj;
            if (id != other.id) return false;
            // Intrinsics.areEqual treats two nulls as equal and does not call equals on null, so
            // accounts with null names can still compare equal.
            if (!Intrinsics.areEqual(name, other.name)) return false;
            if (!Intrinsics.areEqual(number, other.number)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half, then mixes
        // in name and number with factor 31, using 0 for a null.
        int hash = (int) (id ^ (id >>> 32));
        hash = hash * 31 + (name == null ? 0 : name.hashCode());
        hash = hash * 31 + (number == null ? 0 : number.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "Account(id=" + id + ", name=" + name + ", number=" + number + ")";
    }
}
