/*
 * Schedules and handles three repeating alarms that all target this receiver: a daily push alarm
 * that sends the monthly report on the first of the month, a daily backup alarm, and an hourly
 * retry alarm for when the backup alarm fires with no network. The companion object registers or
 * cancels each alarm through a PendingIntent that has its own request code and action, and
 * onReceive dispatches on that action. The retry alarm is started by the backup branch when
 * offline, and stopped after a run made while connected or when backups are turned off. After a
 * reboot, the nested boot receiver re-registers the push alarm and sets or cancels the backup
 * alarm from the saved auto-backup setting.
 */
package com.welrarix.fino.common.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.welrarix.fino.backup.crypto.KeyStoreHelper
import com.welrarix.fino.backup.domain.other.BackupHelper
import com.welrarix.fino.common.utils.NetworkUtil
import com.welrarix.fino.data.PreferenceStore
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar
import java.util.GregorianCalendar

class AlarmBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.example.fino.push" -> {
                val now = GregorianCalendar()
                // The push alarm fires every day, so this check limits the report to day 1 of the
                // month.
                if (now.get(Calendar.DAY_OF_MONTH) == 1) {
                    NotificationManager.getInstance().sendMonthlyReport(context)
                }
            }
            "com.example.fino.backup" ->
                if (NetworkUtil.isNetworkConnected(context)) {
                    performBackup(context)
                } else {
                    // With no network, the hourly retry alarm is started instead of dropping the
                    // day's backup.
                    AlarmScheduler.setAttemptAlarm(context, true)
                }
            "com.example.fino.attempt_backup" ->
                if (NetworkUtil.isNetworkConnected(context)) {
                    performBackup(context)
                    // The retry is stopped once it runs while connected, even if performBackup
                    // returned early because of the schedule type or a missing user.
                    AlarmScheduler.setAttemptAlarm(context, false)
                }
        }
    }

    /**
     * Backs up only when the saved schedule type matches today: type 0 runs every day, type 1 only
     * on Sundays and type 2 only on day 1 of the month. Any other value, or no signed-in user,
     * does nothing. The key is fetched before the schedule check, so it is read even on days that
     * skip the backup.
     */
    private fun performBackup(context: Context) {
        val calendar = GregorianCalendar()
        val userId = FirebaseAuth.getInstance().currentUser?.uid
                ?: return // exit if user not logged in
        val keyGenerator = KeyStoreHelper(context)
        val secretKey = keyGenerator.getKey()
        // 0 = daily, 1 = weekly (on Sunday), 2 = monthly (on the first day)
        val backupHelper = when (PreferenceStore.getInstance(context).getAutoBackupType()) {
            1 -> if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                BackupHelper(context, userId, null)
            } else return
            2 -> if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                BackupHelper(context, userId, null)
            } else return
            0 -> BackupHelper(context, userId, null)
            else -> return
        }
        backupHelper.backupEncrypted(secretKey)
    }

    companion object AlarmScheduler {
        fun setPushAlarm(context: Context, add: Boolean) {
            val intent = Intent(context, AlarmBroadcastReceiver::class.java).apply {
                action = "com.example.fino.push"
            }
            // The request code and action identify this alarm, so the add and cancel calls reach
            // the same PendingIntent; FLAG_UPDATE_CURRENT reuses it rather than creating a second
            // one.
            val pendingIntent = PendingIntent.getBroadcast(context, 9915,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(
                    Context.ALARM_SERVICE) as AlarmManager
            if (add) {
                // Only the hour is changed, so the minutes and seconds stay those of the current
                // time. For example, at 15:20 the target is 12:20 today, timeDiff is negative, one
                // day is added, and the first alarm comes at 12:20 tomorrow.
                val calendar: Calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 12)
                }
                var timeDiff = calendar.timeInMillis - System.currentTimeMillis()
                if (timeDiff < 0) {
                    timeDiff += AlarmManager.INTERVAL_DAY
                }
                           // The alarm uses the elapsed-realtime clock, so only the computed
                           // offset decides the first trigger; after that it repeats roughly
                           // daily, and the system may batch it.
                           alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeDiff,
                                          AlarmManager.INTERVAL_DAY, pendingIntent
                )
            } else {
                alarmManager.cancel(pendingIntent)
            }
        }

        fun setBackupAlarm(context: Context, add: Boolean) {
            val intent = Intent(context, AlarmBroadcastReceiver::class.java).apply {
                action = "com.example.fino.backup"
            }
            val pendingIntent = PendingIntent.getBroadcast(context, 9916, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(
                    Context.ALARM_SERVICE) as AlarmManager
            if (add) {
                // Same derivation as the push alarm, aimed at hour 6: at 05:10 the first trigger
                // is in 50 minutes, and at 07:10 it is in 23 hours.
                val calendar: Calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 6)
                }
                var timeDiff = calendar.timeInMillis - System.currentTimeMillis()
                if (timeDiff < 0) {
                    timeDiff += AlarmManager.INTERVAL_DAY
                }
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeDiff,
                        AlarmManager.INTERVAL_DAY, pendingIntent)
            } else {
                alarmManager.cancel(pendingIntent)
                // Turning backups off also stops any pending hourly retry.
                setAttemptAlarm(context, false)
            }
        }

        fun setAttemptAlarm(context: Context, add: Boolean) {
            val interval = AlarmManager.INTERVAL_HOUR
            val intent = Intent(context, AlarmBroadcastReceiver::class.java).apply {
                action = "com.example.fino.attempt_backup"
            }
            val pendingIntent = PendingIntent.getBroadcast(context, 9917,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(
                    Context.ALARM_SERVICE) as AlarmManager
            // Cancelling first means that adding restarts the first trigger one hour from now
            // instead of keeping an older schedule.
            alarmManager.cancel(pendingIntent)
            if (add) {
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                        interval, pendingIntent)
            }
        }
    }

    class BootBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                // The custom action is accepted too, so the same rescheduling can be triggered
                // without a reboot.
                Intent.ACTION_BOOT_COMPLETED, "TEST_BOOT_COMPLETED" -> {
                    AlarmScheduler.setPushAlarm(context, true)
                    val autoBackup: Boolean = PreferenceStore.getInstance(context).isAutoBackupEnabled()
                    AlarmScheduler.setBackupAlarm(context, autoBackup)
                }
            }
        }
    }
}
