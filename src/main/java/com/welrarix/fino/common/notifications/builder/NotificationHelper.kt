/*
 * Builds the pieces of the app's transaction notifications: the icon, the PendingIntents for
 * tapping and for action buttons, the title and body text, and an inbox-style list. The text
 * helpers branch on the item count. One item gets its bank, envelope, sum and balance, while a
 * larger batch gets the app name and a count. getStyle suspends on one repository lookup per
 * notification, so it has to run inside a coroutine. The activity PendingIntents are built with
 * TaskStackBuilder, so Back from the opened screen returns through MainActivity.
 */
package com.welrarix.fino.common.notifications.builder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.welrarix.fino.R
import com.welrarix.fino.category.filter.select.SelectActivity
import com.welrarix.fino.common.notifications.NotificationManager
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.notification.Notification
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository

object NotificationHelper {

    /**
     * Returns the drawable mapped to the category's image key. A null category, a null image or a
     * key missing from map all fall back to ic_notification_logo. For example, an image "food"
     * that is absent from the map gives the logo.
     */
    fun getIconRes(category: Category?, map: Map<String, Int>): Int {
        return category?.image?.let { image ->
            map[image]
        } ?: R.drawable.ic_notification_logo
    }

    fun buildMainPendingIntent(context: Context): PendingIntent? {
        // The task stack places MainActivity's declared parents beneath it, so Back follows that
        // hierarchy. FLAG_ONE_SHOT lets this PendingIntent fire only once.
        return TaskStackBuilder.create(context).apply {
            val resultIntent = Intent(context, MainActivity::class.java)
            addParentStack(MainActivity::class.java)
            addNextIntent(resultIntent)
        }.getPendingIntent(
            0,
            PendingIntent.FLAG_ONE_SHOT
        )
    }

    fun buildNewNotificationsPendingIntent(context: Context, notifications: Long): PendingIntent? {
        return TaskStackBuilder.create(context).apply {
            val resultIntent = Intent(context, MainActivity::class.java)
            addParentStack(MainActivity::class.java)
            addNextIntent(resultIntent)
            // The count rides along as the NEW_NOTIFICATIONS_AVAILABLE extra. FLAG_UPDATE_CURRENT
            // replaces the extras of an existing matching PendingIntent, so the latest count is
            // the one delivered.
            resultIntent.putExtra("NEW_NOTIFICATIONS_AVAILABLE", notifications)
        }.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /** Opens SelectActivity for the transaction, with the dashboard beneath it. */
    fun buildAddToCategoryIntent(context: Context, transactionId: Long): PendingIntent? {
        // The request code is the transaction id narrowed to Int, which gives each transaction its
        // own PendingIntent. Tapping one notification's action therefore opens the selection for
        // that transaction rather than for whichever one was built last.
        return TaskStackBuilder.create(context).apply {
            addNextIntent(Intent(context, MainActivity::class.java))
            addNextIntent(SelectActivity.createIntent(context, transactionId))
        }.getPendingIntent(
            transactionId.toInt(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun buildAddToCategoryAction(
        context: Context,
        intent: PendingIntent
    ): NotificationCompat.Action {
        return NotificationCompat.Action(
            R.drawable.ic_notification_add,
            context.getString(R.string.button_add_to_category),
            intent
        )
    }

    suspend fun getStyle(
        context: Context,
        envelope: Envelope,
        batch: List<Notification>,
        repository: TransactionRepository
    ): NotificationCompat.InboxStyle {
        val transactions = mutableListOf<Transaction>()
        batch.forEach {
            // Lookups run one after another, and each is awaited before the next starts. A body
            // with no stored transaction is dropped, so the list can end up shorter than batch.
            val transaction = repository.getTransactionByBodyAsync(it.smsBody).await()
            transaction?.let { tran -> transactions.add(tran) }
        }

        // At most four lines are shown; the rest are summarised as "+N more"
        val inbox: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()
        // coerceAtMost caps the loop. With 6 transactions, indices 0 to 3 become lines and the
        // summary reads "+2" followed by the "more" string.
        for (i in 0 until transactions.size.coerceAtMost(4)) {
            val transaction = transactions[i]
            // Each line reads "envelope name(bank name) - sum marker, grouped amount, currency
            // symbol".
            val envelopeAccount = envelope.displayName + "(" + context.getString(transaction.bank.nameRes) + ")"
            val sum = context.getString(R.string.text_marker_sum) + " " +
                    AmountUtil.formatAmountGrouped(transaction.sum.amount.toDouble()) +
                    transaction.sum.currency.symbol
            inbox.addLine("$envelopeAccount - $sum")
        }
        if (transactions.size > 4) {
            inbox.setSummaryText("+" + (transactions.size - 4) + " " + context.getString(R.string.notification_more))
        }
        return inbox
    }

    fun getTitle(
        context: Context,
        envelope: Envelope,
        smsPOJO: Transaction,
        itemsSize: Int,
    ): String {
        // Only a single item gets a title naming the bank and envelope. Any other count, zero
        // included, falls back to the app name, and smsPOJO is then not read.
        return if(itemsSize == 1) {
            val envelopeAccount = envelope.displayName
            context.getString(smsPOJO.bank.nameRes) + " - " + envelopeAccount
        } else {
            context.getString(R.string.app_name)
        }
    }

    fun getContentText(
        context: Context,
        smsPOJO: Transaction,
        itemsSize: Int,
    ): String {
        // One item shows its sum followed by its balance. Any other count is formatted into
        // text_notification_new, so 3 gives that string filled with "3".
        return if(itemsSize == 1) {
            val sum = context.getString(R.string.text_marker_sum) + " " +
                    AmountUtil.formatAmountGrouped(smsPOJO.sum.amount.toDouble()) +
                    smsPOJO.sum.currency.symbol

            val balance = context.getString(R.string.text_marker_balance) + " " +
                    AmountUtil.formatAmountGrouped(smsPOJO.balance.amount.toDouble()) +
                    smsPOJO.balance.currency.symbol
            "$sum $balance"
        } else {
            context.getString(R.string.text_notification_new, (itemsSize).toString())
        }
    }

    fun buildMarkAsReadAction(context: Context): NotificationCompat.Action {
        val markReadToast = Intent(
            context,
            NotificationManager.MakeNotificationsReadBroadcast::class.java
        ).apply {
            action = "com.welrarix.fino.read"
        }
        // The broadcast explicitly targets MakeNotificationsReadBroadcast with action
        // com.welrarix.fino.read. The fixed request code 8001 means every mark-as-read action maps
        // to the same PendingIntent, and FLAG_ONE_SHOT allows only a single send.
        val markReadPendingIntent = PendingIntent.getBroadcast(
            context,
            8001,
            markReadToast,
            PendingIntent.FLAG_ONE_SHOT
        )
        return NotificationCompat.Action(
            R.drawable.ic_done,
            context.getString(R.string.notification_mark_as_read),
            markReadPendingIntent
        )
    }
}
