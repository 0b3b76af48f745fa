/*
 * Offers developer actions on a Context: firing SmsBroadcastReceiver once, running it on a
 * repeating alarm, and exporting transactions to CSV. Both SMS paths build the same broadcast
 * intent with a fixed action, so the alarm can later be cancelled by rebuilding that intent. The
 * one-shot trigger runs only when location permissions are granted, and otherwise steers the user
 * to the app's settings page. The export runs in a background coroutine and reports back on the
 * main thread.
 */
package com.welrarix.fino.setting.dev

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.welrarix.fino.R
import com.welrarix.fino.common.notifications.SmsBroadcastReceiver
import com.welrarix.fino.di.PermissionHelper
import com.welrarix.fino.di.TransactionCsvExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeveloperSettingsHelper(private val context: Context) {

    /**
     * The positive button opens this app's details page in system settings, where permissions can
     * be granted by hand; cancel only closes the dialog.
     */
    private fun showPermissionRationale(messageResId: Int) {
        AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setNegativeButton(R.string.all_cancel, null)
                .setPositiveButton(R.string.all_add) { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    context.startActivity(intent)
                }.show()
    }

    /**
     * Returns true only when both fine and coarse location are granted; when it returns false, the
     * rationale dialog has already been shown.
     */
    private fun checkLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.i("DeveloperSettingsHelper", "isGPSPossible permission has already been granted")
            return true
        } else {
            showPermissionRationale(R.string.permission_geo)
            return false
        }
    }

    fun triggerSmsReceiver() {
        if (checkLocationPermission()) {
            val pendingIntent = PendingIntent.getBroadcast(
                    context, 0,
                    Intent(context, SmsBroadcastReceiver::class.java).apply {
                        action = "test.sms.receiver.prod"
                    }, 0)

            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Without storage permission this only requests it, with code 11111, and exports nothing.
     * Otherwise the string the exporter returns is shown in a toast on the main thread, since
     * toasts need that thread.
     */
    fun exportToCsv(activity: Activity) {
        if (PermissionHelper.hasStoragePermission(context)) {
            Toast.makeText(context, "Start processing", Toast.LENGTH_LONG).show()
            GlobalScope.launch {
                val exporter = TransactionCsvExporter()
                val text = exporter.exportTransactionsToCsv(context)

                launch(Dispatchers.Main) {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            PermissionHelper.requestStoragePermission(activity, 11111)
        }
    }

    fun scheduleSmsAlarm(enabled: Boolean) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
                context, 0, Intent(context, SmsBroadcastReceiver::class.java).apply { action = "test.sms.receiver.prod" }, 0)
        if (enabled) {
            // The first fire comes 10 000 ms after now on the elapsed-realtime clock, then every
            // 60 000 ms after that, waking the device each time.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 1000, 1000 * 60, pendingIntent)
        } else {
            alarmManager.cancel(pendingIntent)
        }
    }
}
