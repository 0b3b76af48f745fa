package com.welrarix.fino.data.categoryfilter

/** The Kotlin form of the Java constructor: named arguments, id 0 (a new row) by default. */
// noDefaults is never passed: a call giving all the constructor's arguments needs no default there, so it takes the constructor.
fun CategoryFilter(id: Long = 0L, categoryId: Long, isWord: Boolean, filterText: String, noDefaults: Unit = Unit): CategoryFilter =
    CategoryFilter(id, categoryId, isWord, filterText)
