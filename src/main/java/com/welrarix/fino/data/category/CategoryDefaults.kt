package com.welrarix.fino.data.category

/** The Kotlin form of the Java constructor: named arguments, id 0 (a new row) by default. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@kotlin.internal.LowPriorityInOverloadResolution
fun Category(id: Long = 0L, name: String, image: String, pos: Int): Category = Category(id, name, image, pos)
