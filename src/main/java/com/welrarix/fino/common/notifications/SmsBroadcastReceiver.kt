/*
 * Takes incoming SMS broadcasts and passes them to a background JobIntentService. That service
 * joins multipart messages and keeps those that contain any string from Currency.getNames(). It
 * parses the kept messages into transactions and saves them. For each parsed transaction with
 * income, it also adds a record to the wallet that store returns for that currency, then starts
 * LocationService and shows a notification. onReceive only enqueues the intent, and every
 * repository call runs inside runBlocking on the job's worker thread.
 */
package com.welrarix.fino.common.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage
import android.util.Log
import androidx.core.app.JobIntentService
import com.welrarix.fino.bank2.BankName
import com.welrarix.fino.common.LocationService
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.common.model.Trend
import com.welrarix.fino.common.model2.FinoSms
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.sms.parser.SmsParser
import com.crashlytics.android.Crashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SmsBroadcastReceiver : BroadcastReceiver() {

    class ParseSmsJobService : JobIntentService() {
        companion object {
            fun enqueue(context: Context, intent: Intent) {
                // JobIntentService requires every enqueue for the same service class to use the
                // same job id, so 1000 must stay fixed.
                enqueueWork(context, ParseSmsJobService::class.java, 1000, intent)
            }
        }

        override fun onHandleWork(intent: Intent) {
            val fs = ArrayList<FinoSms>()
            val acceptSms = Currency.getNames()
            // Only SMS_RECEIVED intents that carry extras are read as real messages. Any action
            // other than this and the test action leaves the list empty, so nothing else runs.
            if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION == intent.action && intent.extras != null) {
                val bundle = intent.extras
                val pdus = bundle?.get("pdus") as Array<*>

                // A long SMS arrives as several PDUs from one sender. Grouping by originating
                // address lets those parts be joined into one body, so two PDUs from the same
                // sender become one group of two.
                val parts = pdus.map { SmsMessage.createFromPdu(it as ByteArray) }.groupBy { it.originatingAddress }
                for (group in parts.values) {
                    // The first part of each group supplies the address and timestamp for the
                    // whole message.
                    val smsMessage = group[0]
                    // Parts are concatenated in PDU order, then each run of whitespace becomes one
                    // space. For example, "Suma:\n54" becomes "Suma: 54", so the contains check
                    // and the parser see a single line.
                    val msg = group.joinToString("") { it.messageBody }.replace(Regex("[\\t\\n\\r\\s]+"), " ")
                    for (accept in acceptSms) {
                        if (msg.contains(accept)) {
                            Log.d(
                                "SmsBroadcastReceiver",
                                "onReceive() found fino sms = $msg"
                            )
                            val s = FinoSms().apply {
                                body = msg
                                address = smsMessage.originatingAddress
                                date = smsMessage.timestampMillis
                            }
                            fs.add(s)
                            // Stopping at the first matching name keeps a message from being added
                            // once for every name it contains.
                            break
                        }
                    }
                }
            } else if ("test.sms.receiver.prod" == intent.action) {
                // Feeds a sample message through the parser without a real SMS
                val msg = "11/07 14:47 Splata za tovar/poslugu. Kartka *3983. Suma: 54 UAH. Misce: RESTORAN EVROSMAK. Dostupnyi zalyshok: 20148.96 UAH ." + System.currentTimeMillis()
                // This uses the same whitespace normalization as real messages, so the sample goes
                // down the same path.
                val msgNormolize = msg.replace(Regex("[\\t\\n\\r\\s]+"), " ")
                for (accept in acceptSms) {
                    if (msgNormolize.contains(accept)) {
                        val s = FinoSms().apply {
                            body = msgNormolize
                            address = "OTP Bank"
                            date = System.currentTimeMillis()
                        }
                        fs.add(s)
                        break
                    }
                }
            }

            if (fs.isNotEmpty()) {
                // runBlocking holds the worker thread until every await finishes, so onHandleWork
                // does not return while saving is still in progress.
                runBlocking(Dispatchers.Default) {
                    try {
                        val transactionRepo = RepositoryProvider.provideTransactionRepository(applicationContext)
                        val store = RepositoryProvider.provideStore(applicationContext)
                        val cacheStore = RepositoryProvider.provideCacheStore(applicationContext)
                        // Cached filters, envelopes and accounts must all be loaded before the
                        // parser is built from them.
                        val filters = cacheStore.getAllAsync().await()
                        val envelopes = store.getEnvelopeListAsync().await()
                        val accounts = store.getAllAccountsAsync().await()
                        val smsParser = SmsParser(filters, envelopes, accounts)
                        val smsCreateOrUpdate = smsParser.parseSmsList(fs, false)
                        // Parsed transactions are saved before the income records and
                        // notifications that refer to them.
                        transactionRepo.createOrUpdateSmsAsync(smsCreateOrUpdate).await()

                        for (transaction in smsCreateOrUpdate) {
                            if (transaction.hasIncome()) {
                                val wallet = store.getWalletToIncomeAsync(transaction.sum.currency).await()
                                if (wallet != null) {
                                    val lastRecord = transactionRepo.getLastAsync(wallet).await()
                                    // The new balance is the wallet's last balance plus the
                                    // income, or 0 if the wallet has no records. For example, a
                                    // last balance of 100 and an income of 54 give 154.
                                    var balance = lastRecord?.balance?.amount ?: 0f
                                    balance += transaction.sum.amount
                                    transactionRepo.createAsync(
                                            Transaction(0L, MessageSource.MANUAL, Trend.UP, transaction.sum,
                                                    Money(balance, transaction.sum.currency), null, false,
                                                    System.currentTimeMillis(), null, transaction.body,
                                                    wallet.identifier, -1L, -1L, false, null, null, 0.0, null,
                                                    false, BankName.ANY
                                            )
                                    ).await()
                                }
                            }

                            // This runs for every parsed transaction, whether or not it has
                            // income.
                            LocationService.start(applicationContext, transaction.transactionId)
                            NotificationManager.getInstance().showNotification(transaction, applicationContext)
                        }
                    } catch (ex: Exception) {
                        // An exception stops the remaining transactions, but anything already
                        // saved stays saved. The error is logged locally and to Crashlytics and is
                        // not rethrown.
                        Log.e("SmsBroadcastReceiver", "parseSms: Exception " + ex.message)
                        Crashlytics.log("SmsBroadcastReceiver: parseSms()  = " + ex.message)
                    }
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("SmsBroadcastReceiver", "onReceive($context,$intent)")
        // Passing the application context keeps the queued work from depending on the receiver's
        // short-lived context.
        ParseSmsJobService.enqueue(context.applicationContext, intent)
    }
}
