/*
 * Links stored transactions to an account or an envelope by matching numbers. Both functions load
 * every transaction from the repository, change the matching objects in memory and write them back
 * with updateTransactions. toAccountAsync runs on GlobalScope and returns a Deferred, so callers
 * await it to know the links are saved.
 */
package com.welrarix.fino.sms

import android.content.Context
import android.util.Log
import com.welrarix.fino.FinoApp
import com.welrarix.fino.data.account.model.Account
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object SmsAttacher {


    fun toAccountAsync(account: Account): Deferred<Unit> = GlobalScope.async {
        val transactionRepository =
            RepositoryProvider.provideTransactionRepository(FinoApp.companion.getInstance())
        val transactions = transactionRepository.getAllTransactions()
        // Detach every transaction currently linked to this account
        for (transaction in transactions) {
            if (transaction.accountId == account.id) {
                Log.i("AttachSmsTo", "toAccountAsync:1 ${transaction.accountId}")
                transaction.accountId = -1
            }
        }
        // This write must come first: it saves -1 for transactions whose account number no longer
        // matches, and the matching ones are relinked by the second write.
        transactionRepository.updateTransactions(transactions)
        // Re-attach the transactions whose account number matches
        val list = transactions.filter {
            // The null check stops a null account number from matching every transaction that also
            // lacks one.
            it.accountNumber != null && account.number == it.accountNumber
        }.toList()
        for (transaction in list) {
            Log.i("AttachSmsTo", "toAccountAsync:2 ${transaction.accountId}")
            transaction.accountId = account.id
        }

        transactionRepository.updateTransactions(list)

    }

    fun attachEnvelope(context: Context, envelope: Envelope) {
        val transactionRepository =
            RepositoryProvider.provideTransactionRepository(context)
        // When either card number is null, the filter below searches for a fixed fallback literal
        // instead, so that side matches only if the other card number contains that literal.
        val transactions = transactionRepository.getAllTransactions()

        // Card numbers match when either one contains the other; the bank must match too
        val list = transactions.filter {
            (envelope.cardNumber?.contains(it.cardNumber ?: "wrongExpression") ?: false || it.cardNumber?.contains(
                envelope.cardNumber ?: "wrongExpression"
            ) ?: false) && it.bank == envelope.bank
        }.toList()
        for (transaction in list) {
            transaction.envelopeId = envelope.identifier
        }
        // Only matched transactions are written; their previous envelope is overwritten.
        transactionRepository.updateTransactions(list)

    }
}
