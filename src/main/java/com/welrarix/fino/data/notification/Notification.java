/*
 * Holds one SMS-based notification: a numeric id, the message text and a millisecond timestamp. It
 * has value equality over all three fields, and it is what NotificationDaoImpl stores and reads
 * back.
 */
package com.welrarix.fino.data.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class Notification {
    private int id;
    private String smsBody;
    private long timestamp;

    public Notification(int id, String smsBody, long timestamp) {
        // Throws straight away on a null body, so a built instance always has a non-null smsBody.
        Intrinsics.checkParameterIsNotNull(smsBody, "smsBody");
        this.id = id;
        this.smsBody = smsBody;
        this.timestamp = timestamp;
    }

    // Kotlin default-argument constructor: the mask bits select the defaults
    public Notification(int id, String smsBody, long timestamp, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets the id to 0 and bit 4 sets the timestamp to the current clock time. No bit
        // covers the body, so it always comes from the argument; a mask of 5 gives (0, smsBody,
        // now).
        this((mask & 1) != 0 ? 0 : id, smsBody, (mask & 4) != 0 ? System.currentTimeMillis() : timestamp);
    }
    public final int getNotificationId() {
        return this.id;
    }

    public final String getSmsBody() {
        return this.smsBody;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Notification) {
            final Notification notification = (Notification) o;
            return this.id == notification.id && Intrinsics.areEqual(this.smsBody, notification.smsBody)
                    && this.timestamp == notification.timestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier scheme as equals' fields: (id*31 + bodyHash)*31 plus the timestamp
        // folded to an int by XOR-ing its high and low 32 bits.
        int i = this.id * 31;
        final String body = this.smsBody;
        int i1 = (i + (body != null ? body.hashCode() : 0)) * 31;
        final long time = this.timestamp;
        return i1 + (int) (time ^ (time >>> 32));
    }

    @Override
    public String toString() {
        return "Notification(id=" + this.id + ", smsBody=" + this.smsBody + ", timestamp=" + this.timestamp + ")";
    }
}
