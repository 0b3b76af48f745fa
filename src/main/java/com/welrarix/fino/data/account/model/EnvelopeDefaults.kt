package com.welrarix.fino.data.account.model

import android.graphics.Color
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.PaymentMethod

/**
 * The Kotlin form of the Java constructor: named arguments and the defaults its defaulting
 * constructor documents; color, which a new wallet does not pass, defaults to grey.
 */
// noDefaults is never passed: a call giving all the constructor's arguments needs no default there, so it takes the constructor.
fun Envelope(
    id: Long = 0L,
    accountId: Long,
    type: PaymentMethod,
    name: String,
    useGeo: Boolean,
    pos: Int = 0,
    color: Int = Color.GRAY,
    currency: Currency = Currency.UNKNOWN,
    cardNumber: String? = null,
    bank: BankName = BankName.UNKNOWN,
    overdraft: Int = 0,
    successorId: Long = -1L,
    noDefaults: Unit = Unit
): Envelope = Envelope(id, accountId, type, name, useGeo, pos, color, currency, cardNumber, bank, overdraft, successorId)
