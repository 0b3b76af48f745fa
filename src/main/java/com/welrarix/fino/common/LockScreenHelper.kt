package com.welrarix.fino.common

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welrarix.fino.R
import com.welrarix.fino.data.PreferenceStore
import security.pin.lock.fingerprint.FingerprintSupport
import security.pin.lock.storage.AccountException
import security.pin.lock.storage.SecureStorage

/**
 * The PIN dialogs: mode 0 creates a PIN (entered twice) and stores it as PreferenceStore's
 * currentUserPassword; mode 1 asks for the stored PIN. onDone runs only on success.
 */
object LockScreenHelper {
    const val MODE_CREATE = 0
    const val MODE_CONFIRM = 1

    fun isPinSet(context: Context): Boolean = PreferenceStore.getInstance(context).currentUserPassword != null

    /** True when the fingerprint setting is on and the device can read one. */
    fun isFingerprintUsable(context: Context): Boolean =
            PreferenceStore.getInstance(context).isFingerprintEnabled && FingerprintSupport.isAvailable(context)

    /** True when the PIN matches the stored one. */
    fun checkPin(context: Context, pin: String): Boolean {
        val stored = PreferenceStore.getInstance(context).currentUserPassword ?: return false
        return try {
            SecureStorage.getInstance().encryptPin(context, pin) == stored
        } catch (e: AccountException) {
            false
        }
    }

    fun showLockScreen(activity: AppCompatActivity, mode: Int, cancelable: Boolean, onDone: () -> Unit): AlertDialog {
        val view = View.inflate(activity, R.layout.view_pin_lock, null)
        val pinEdit = view.findViewById<EditText>(R.id.pinEditText)!!
        var firstPin: String? = null
        val dialog = AlertDialog.Builder(activity)
                .setTitle(if (mode == MODE_CREATE) R.string.pin_title_create else R.string.pin_title_enter)
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.all_done, null)
                .apply { if (cancelable) setNegativeButton(R.string.all_cancel, null) }
                .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // The button is wired after show, so a wrong PIN keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val pin = pinEdit.text.toString()
                if (pin.length != 4) {
                    pinEdit.error = activity.getString(R.string.pin_error_length)
                } else if (mode == MODE_CREATE && firstPin == null) {
                    firstPin = pin
                    pinEdit.setText("")
                    dialog.setTitle(R.string.pin_title_repeat)
                } else if (mode == MODE_CREATE) {
                    if (pin == firstPin) {
                        try {
                            PreferenceStore.getInstance(activity).setCurrentUserPassword(
                                    SecureStorage.getInstance().encryptPin(activity, pin))
                            dialog.dismiss()
                            onDone()
                        } catch (e: AccountException) {
                            pinEdit.error = e.message
                        }
                    } else {
                        firstPin = null
                        pinEdit.setText("")
                        pinEdit.error = activity.getString(R.string.pin_error_mismatch)
                        dialog.setTitle(R.string.pin_title_create)
                    }
                } else if (checkPin(activity, pin)) {
                    dialog.dismiss()
                    onDone()
                } else {
                    pinEdit.setText("")
                    pinEdit.error = activity.getString(R.string.pin_error_wrong)
                }
            }
        }
        dialog.show()
        return dialog
    }
}
