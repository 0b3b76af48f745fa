package com.welrarix.fino.data.transaction

import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.Trend

/**
 * The Kotlin form of the Java constructor: named arguments and the defaults its defaulting
 * constructor documents (Kotlin cannot pass named arguments to a Java constructor).
 */
// noDefaults is never passed: a call giving all the constructor's arguments needs no default there, so it takes the constructor.
fun Transaction(
    transactionId: Long = 0L,
    type: MessageSource,
    trend: Trend = Trend.UNKNOWN,
    sum: Money,
    balance: Money,
    address: Address2? = null,
    hidden: Boolean = false,
    date: Long,
    body: String? = null,
    details: String? = null,
    envelopeId: Long = -1L,
    accountId: Long = -1L,
    categoryId: Long = -1L,
    addedToCategoryManually: Boolean = false,
    cardNumber: String? = null,
    place: String? = null,
    rate: Double = 0.0,
    accountNumber: String? = null,
    hasIncome: Boolean = false,
    bank: BankName = BankName.ANY,
    noDefaults: Unit = Unit
): Transaction = Transaction(
    transactionId, type, trend, sum, balance, address, hidden, date, body, details, envelopeId,
    accountId, categoryId, addedToCategoryManually, cardNumber, place, rate, accountNumber,
    hasIncome, bank
)
