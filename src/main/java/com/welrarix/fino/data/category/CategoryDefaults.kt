package com.welrarix.fino.data.category

/** The Kotlin form of the Java constructor: named arguments, id 0 (a new row) by default. */
// noDefaults is never passed: a call giving all the constructor's arguments needs no default there, so it takes the constructor.
fun Category(id: Long = 0L, name: String, image: String, pos: Int, noDefaults: Unit = Unit): Category = Category(id, name, image, pos)
