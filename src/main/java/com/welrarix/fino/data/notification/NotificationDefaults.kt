package com.welrarix.fino.data.notification

/** The Kotlin form of the Java constructor: named arguments and its documented defaults. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@kotlin.internal.LowPriorityInOverloadResolution
fun Notification(id: Int = 0, smsBody: String, timestamp: Long = System.currentTimeMillis()): Notification =
    Notification(id, smsBody, timestamp)
