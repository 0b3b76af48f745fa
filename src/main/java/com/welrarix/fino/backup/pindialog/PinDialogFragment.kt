package com.welrarix.fino.backup.pindialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.welrarix.fino.R
import com.welrarix.fino.backup.crypto.AesGcmCipher
import com.welrarix.fino.backup.domain.other.BackupHelper

/**
 * Confirms a backup (type 1), a restore (type 2) or auto backup (type 3). The confirm button waits
 * until the caller knows whether a backup key is at hand: configureFields(true) enables it;
 * configureFields(false, passwordData) asks for the backup password first. When a password is
 * already set (passwordData has its hash) only the password is asked, with the saved hint shown,
 * and a password that does not match the hash is refused; otherwise a new password and its hint
 * are asked. Confirming calls onPasswordSubmit (in password mode), then onResult with the type.
 */
class PinDialogFragment : DialogFragment() {

    var onResult: ((Int) -> Unit)? = null
    var onPasswordSubmit: ((pass: String, hint: String) -> Unit)? = null

    // null while the key is being looked up
    private var fieldsEnabled: Boolean? = null
    private var passwordData: BackupHelper.PasswordData? = null
    private var content: View? = null

    private val type: Int
        get() = requireArguments().getInt(ARG_TYPE)

    fun configureFields(enabled: Boolean, passwordData: BackupHelper.PasswordData? = null) {
        fieldsEnabled = enabled
        this.passwordData = passwordData
        applyFields()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_backup_pin, null)
        content = view
        val (title, message) = when (type) {
            TYPE_RESTORE -> R.string.backup_pin_title_restore to R.string.backup_pin_message_restore
            TYPE_AUTO -> R.string.backup_pin_title_auto to R.string.backup_pin_message_auto
            else -> R.string.backup_pin_title_create to R.string.backup_pin_message_create
        }
        view.findViewById<TextView>(R.id.messageView)!!.setText(message)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom)
            .setTitle(title)
            .setView(view)
            .setPositiveButton(R.string.all_ok, null)
            .setNegativeButton(R.string.all_cancel, null)
            .create()
        dialog.setOnShowListener {
            // Set here so that a refused password keeps the dialog open.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onConfirm() }
            applyFields()
        }
        return dialog
    }

    override fun onDestroyView() {
        content = null
        super.onDestroyView()
    }

    private fun applyFields() {
        val view = content ?: return
        val enabled = fieldsEnabled
        val passwordMode = enabled == false
        val hash = passwordData?.hash
        val hint = passwordData?.hint
        view.findViewById<View>(R.id.progressBar)!!.visibility = if (enabled == null) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.passwordLayout)!!.visibility = if (passwordMode) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.hintLayout)!!.visibility =
            if (passwordMode && hash == null) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.hintView)!!.apply {
            visibility = if (passwordMode && hash != null && !hint.isNullOrEmpty()) View.VISIBLE else View.GONE
            text = getString(R.string.backup_pin_saved_hint, hint ?: "")
        }
        view.findViewById<TextView>(R.id.passwordMessageView)!!.apply {
            visibility = if (passwordMode) View.VISIBLE else View.GONE
            setText(if (hash != null) R.string.backup_pin_enter_password else R.string.backup_pin_new_password)
        }
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = enabled != null
    }

    private fun onConfirm() {
        val view = content ?: return
        when (fieldsEnabled) {
            true -> Unit
            false -> {
                val passwordLayout = view.findViewById<TextInputLayout>(R.id.passwordLayout)!!
                val pass = view.findViewById<EditText>(R.id.passwordEditText)!!.text.toString()
                val hash = passwordData?.hash
                if (pass.isEmpty()) {
                    passwordLayout.error = getString(R.string.backup_pin_error_empty)
                    return
                }
                if (hash != null && !AesGcmCipher.Companion.verify(pass, hash)) {
                    passwordLayout.error = getString(R.string.backup_pin_error_wrong)
                    return
                }
                val hint = if (hash != null) passwordData?.hint ?: ""
                else view.findViewById<EditText>(R.id.hintEditText)!!.text.toString()
                onPasswordSubmit?.invoke(pass, hint)
            }
            null -> return
        }
        onResult?.invoke(type)
        dismiss()
    }

    companion object FACTORY {
        private const val ARG_TYPE = "type"
        const val TYPE_CREATE = 1
        const val TYPE_RESTORE = 2
        const val TYPE_AUTO = 3

        fun create(type: Int): PinDialogFragment = PinDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE, type) }
        }
    }
}
