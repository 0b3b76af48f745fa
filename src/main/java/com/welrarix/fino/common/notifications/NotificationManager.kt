/*
 * Builds and posts the app's notifications on one high-importance channel. The monthly report text
 * from ReportHelper is posted with id 1, and a transaction notification is posted with id 2, which
 * groups all stored records once there is more than one. A lazily created singleton holds the
 * channel so that it is registered only once, and each send method calls createChannel before
 * building. showNotification looks up the account, stores the message body through the goal store
 * and rereads all stored records on a background coroutine. The count of those records chooses the
 * title, the text, and whether a category action or a grouped style is added.
 * MakeNotificationsReadBroadcast clears the stored records, and cancelNotification removes the id
 * 2 notification.
 */
package com.welrarix.fino.common.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.welrarix.fino.R
import com.welrarix.fino.common.notifications.builder.NotificationHelper
import com.welrarix.fino.common.notifications.report.ReportHelper
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationManager private constructor() {
    /**
     * Set only on Android O and later; below O it stays null and createChannel does nothing.
     */
    private var channel: NotificationChannel? = null


    private fun createChannel(context: Context) {
        // create channel for android o and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = NotificationChannel("com.example.fino.N1", "Channel One", android.app.NotificationManager.IMPORTANCE_HIGH).apply {
                setShowBadge(false)
                enableVibration(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // The nullable cast means a missing service skips registration instead of throwing.
            val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as android.app.NotificationManager?
            notificationManager?.createNotificationChannel(channel!!)
        }
    }


    fun sendMonthlyReport(context: Context) {
        createChannel(context)
        // The block receives the report text as it and posts notification id 1, which replaces any
        // earlier report.
        ReportHelper().getMonthlyResult(context) {
            var pendingIntent: PendingIntent? = null
            val intent = Intent(context, MainActivity::class.java).apply {
                // start in a new task and clear the existing one
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // With request code 0 and FLAG_ONE_SHOT, this intent can be sent only once; the tap
            // and the Open action share it.
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT)
            val action = NotificationCompat.Action(R.drawable.ic_folder_open,
                    context.getString(R.string.action_open), pendingIntent)
            // The channel id must match the one in createChannel. PRIORITY_LOW applies only below
            // Android O; from O on, the channel's high importance governs.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "com.example.fino.N1")
                    .setContentIntent(pendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.primary_dark))
                    .setAutoCancel(true)
                    .addAction(action)
                    .setContentTitle(context.getString(R.string.text_monthly_report))
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentText(it)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
            NotificationManagerCompat.from(context).notify(1, builder.build())
        }

    }

    fun showNotification(smsPOJO: Transaction, context: Context) {
        createChannel(context)
        val recordStore = RepositoryProvider.provideGoalStore(context)
        val transactionRepo: TransactionRepository = RepositoryProvider.provideTransactionRepository(context)
        val accountStore = RepositoryProvider.provideStore(context)
        val dataSource = RepositoryProvider.provideDataSource(context)
        // The repositories are obtained on the calling thread. The awaited work runs on the
        // Default dispatcher in GlobalScope, so it is not tied to any lifecycle and is not
        // cancelled with the caller.
        GlobalScope.launch(Dispatchers.Default) {
            // If no account matches, nothing is stored or shown.
            val account = accountStore.getEnvelopeAsync(smsPOJO).await()
                    ?: return@launch //if account not found then dont show notification
            if (recordStore.isEnabled(context)) {
                // A null body ends the work before anything is stored.
                val text = smsPOJO.body ?: return@launch
                recordStore.createAsync(text).await()
                val allTransactions = recordStore.getAll().await()
                // The count includes the record just created, so 1 means this transaction is the
                // only pending one.
                val notificationCount = allTransactions.size
                val category = dataSource.getCategoryAsync(smsPOJO.categoryId).await()
                val launchIntent = NotificationHelper.buildMainPendingIntent(context)
                val title = NotificationHelper.getTitle(context, account, smsPOJO,
                        notificationCount)
                val contentText = NotificationHelper.getContentText(context, smsPOJO,
                        notificationCount)
                val color = ContextCompat.getColor(context, R.color.primary_dark)
                val iconRes = NotificationHelper.getIconRes(category, dataSource.loadImageResIds())
                val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "com.example.fino.N1")
                        .setContentIntent(launchIntent)
                        .setColor(color)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setSmallIcon(iconRes)
                        .setContentText(contentText)
                // Example: the first pending transaction with no category gets an add-to-category
                // action. With three stored records, a style built from all three is set instead,
                // and no category action is added.
                if (notificationCount == 1 && category == null) {
                    val selectCategoryPendingIntent = NotificationHelper.buildAddToCategoryIntent(context, smsPOJO.transactionId)
                    builder.addAction(NotificationHelper.buildAddToCategoryAction(context,
                            selectCategoryPendingIntent!!))
                } else if (notificationCount > 1) {// build style covering all pending notifications
                    builder.setStyle(NotificationHelper.getStyle(context, account,
                            allTransactions, transactionRepo))
                }
                val actionMAR = NotificationHelper.buildMarkAsReadAction(context)
                builder.addAction(actionMAR)
                // The id is fixed, so each new transaction replaces the previous notification, and
                // cancelNotification removes this same id.
                NotificationManagerCompat.from(context).notify(2, builder.build())
            }
        }
    }

    class MakeNotificationsReadBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any other action is ignored.
            if (intent.action == "com.welrarix.fino.read") {
                RepositoryProvider.provideGoalStore(context).removeAllNotificationsAndHideNotificationAsync()
            }
        }
    }

    companion object {

        private var instance: NotificationManager? = null


        /**
         * Returns the shared instance, creating it under a lock on the companion object the first
         * time; the second null check stops two threads from both creating one.
         */
        fun getInstance(): NotificationManager {
            return instance ?: synchronized(this) {
                instance ?: NotificationManager().also { instance = it }
            }
        }

        fun cancelNotification(context: Context) {
            NotificationManagerCompat.from(context)
                    .cancel(2)
        }
    }


}
