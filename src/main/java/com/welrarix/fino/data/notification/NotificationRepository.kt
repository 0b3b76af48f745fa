/*
 * Wraps the notification DAO from the shared database instance and the launch intent's
 * new-notification count. Inserts and reads run in GlobalScope coroutines and return a Deferred
 * that the caller must await to get the result or any error. deleteAll and insertAll run on the
 * caller's thread.
 */
package com.welrarix.fino.data.notification

import android.app.Activity
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.welrarix.fino.common.notifications.NotificationManager
import com.welrarix.fino.data.FinoDatabase
import com.welrarix.fino.data.PreferenceStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class NotificationRepository(private val context: Context) {

    private val dao = FinoDatabase.getInstance(context).notificationDao()

    @Suppress("DEPRECATION")
    fun takeNewNotificationCount(activity: Activity?): Long {
        // Yields -1 when there is no activity, no intent or no extra. Otherwise it also cancels
        // every shown notification and removes the extra, so a second call returns -1.
        val notificationCount = activity?.intent?.let {
            val count = it.getLongExtra("NEW_NOTIFICATIONS_AVAILABLE", -1)
            NotificationManagerCompat.from(activity).cancelAll()
            it.removeExtra("NEW_NOTIFICATIONS_AVAILABLE")
            return@let count
        } ?: -1L

        return notificationCount
    }

    fun createAsync(smsBody: String): Deferred<Unit> {
        return GlobalScope.async {
            dao.insert(
                Notification(smsBody = smsBody)
            )
        }
    }

    fun getAll(): Deferred<List<Notification>> {
        return GlobalScope.async {
            dao.all
        }
    }

    /**
     * Runs on the calling thread. The async remover below wraps it in a coroutine.
     */
    fun deleteAll() {
        dao.deleteAll()
    }

    fun insertAll(notifications: List<Notification>) {
        dao.insertAll(notifications)
    }

    fun isEnabled(context: Context): Boolean {
        return PreferenceStore.getInstance(context).isNotificationEnabled(context)
    }

    /**
     * Deletion runs in the background; the notification is cancelled without waiting for it to
     * finish.
     */
    fun removeAllNotificationsAndHideNotificationAsync() {
        GlobalScope.async {
            deleteAll()
        }
        NotificationManager.cancelNotification(context)
    }

    companion object {

    }
}
