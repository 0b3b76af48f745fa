package com.welrarix.fino.data.categoryfilter

/** The Kotlin form of the Java constructor: named arguments, id 0 (a new row) by default. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@kotlin.internal.LowPriorityInOverloadResolution
fun CategoryFilter(id: Long = 0L, categoryId: Long, isWord: Boolean, filterText: String): CategoryFilter =
    CategoryFilter(id, categoryId, isWord, filterText)
