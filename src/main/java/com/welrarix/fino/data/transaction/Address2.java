/*
 * A mutable latitude/longitude pair with an optional address text. It has value equality, a
 * matching hash code and a readable string form. The constructors are the Kotlin pattern, in which
 * a bit mask picks which arguments fall back to their defaults.
 */
package com.welrarix.fino.data.transaction;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class Address2 {
    private String address;
    private double latitude;
    private double longitude;

    public Address2() {
        // A mask of 7 sets bits 1, 2 and 4, so every argument is replaced by its default: (0.0,
        // 0.0, null).
        this(0.0d, 0.0d, null, 7, null);
    }

    public Address2(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    // Kotlin default-argument constructor: the mask bits select the defaults
    public Address2(double latitude, double longitude, String address, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets latitude to 0.0, bit 2 sets longitude to 0.0 and bit 4 sets address to null.
        // For example, mask 4 keeps the coordinates and drops the address.
        this((mask & 1) != 0 ? 0.0 : latitude, (mask & 2) != 0 ? 0.0 : longitude, (mask & 4) != 0 ? null : address);
    }
    public final String getAddress() {
        return this.address;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Address2) {
            final Address2 other = (Address2) o;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // matches hashCode's use of doubleToLongBits, so equal objects always hash alike.
            return Double.compare(this.latitude, other.latitude) == 0
                    && Double.compare(this.longitude, other.longitude) == 0
                    && Intrinsics.areEqual(this.address, other.address);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final long latitudeBits = Double.doubleToLongBits(this.latitude);
        final long longitudeBits = Double.doubleToLongBits(this.longitude);
        final String address = this.address;
        // Each coordinate's 64 bits are folded by XOR of their halves, then combined as (lat*31 +
        // lon)*31 + addressHash, with a null address counting as 0.
        return ((int) (latitudeBits ^ (latitudeBits >>> 32)) * 31
                + (int) (longitudeBits ^ (longitudeBits >>> 32))) * 31
                + (address != null ? address.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Address(latitude=" + this.latitude + ", longitude=" + this.longitude + ", address=" + this.address + ")";
    }
}
