package com.welrarix.fino.data.notification

/** The Kotlin form of the Java constructor: named arguments and its documented defaults. */
// noDefaults is never passed: a call giving all the constructor's arguments needs no default there, so it takes the constructor.
fun Notification(id: Int = 0, smsBody: String, timestamp: Long = System.currentTimeMillis(), noDefaults: Unit = Unit): Notification =
    Notification(id, smsBody, timestamp)
