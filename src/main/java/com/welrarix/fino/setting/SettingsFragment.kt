/*
 * Builds the app's settings screen from a preference XML resource and routes preference clicks and
 * changes to dialogs, activities and developer helpers. onCreate must run first: it reads every
 * preference key from string resources into the lateinit fields, wires this fragment as the click
 * listener and sets the PIN switch and fingerprint checkbox from the stored password.
 * onPreferenceClick then picks an action by comparing the clicked key against those fields. The
 * display name shown under the username preference comes from PreferenceStore, then the
 * FirebaseAuth user, and onResume refreshes it along with whether that row is enabled.
 */
package com.welrarix.fino.setting

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText

import com.welrarix.fino.R
import com.welrarix.fino.common.backend.ApiCall
import com.welrarix.fino.common.LockScreenHelper
import com.welrarix.fino.common.utils.AuthUtil
import com.welrarix.fino.common.utils.ChangeLogUtil
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.setting.dev.DeveloperSettingsHelper
import com.welrarix.fino.setting.domain.faq.FaqActivity
import com.welrarix.fino.setting.signin.SignInActivity
import com.welrarix.fino.setting.tutorial.TutorialActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import security.pin.lock.fingerprint.FingerprintSupport
import security.pin.lock.storage.AccountException
import security.pin.lock.storage.SecureStorage

class SettingsFragment : PreferenceFragment(), Preference.OnPreferenceClickListener {

    /**
     * Kept so the username summary and enabled state can be refreshed in onResume and after the
     * rename dialog.
     */
    private var usernamePreference: Preference? = null
    /**
     * All key fields below are assigned in onCreate and compared by equality in onPreferenceClick,
     * so they must be set before any click arrives.
     */
    private lateinit var usernameKey: String
    private lateinit var accountKey: String
    private lateinit var pinKey: String
    private lateinit var feedbackKey: String
    private lateinit var faqKey: String
    private lateinit var tutorialKey: String
    private lateinit var changelogKey: String
    private lateinit var aboutKey: String
    private lateinit var notificationKey: String
    private lateinit var csvExportKey: String
    private lateinit var alarmKey: String
    private lateinit var fingerprintKey: String
    /**
     * Created at the end of onCreate, so the alarm listener and the developer click branches read
     * it through a safe call.
     */
    private var devSettings: DeveloperSettingsHelper? = null

    companion object

    // Shows the lock screen when the PIN switch is toggled; the switch then follows the stored PIN.
    class PinSwitchListener(private val fragment: SettingsFragment, private val switchPreference: SwitchPreference, private val checkBoxPreference: CheckBoxPreference) :  Preference.OnPreferenceChangeListener {
        /**
         * Returning false stops the switch from storing newValue itself; the checked state is
         * instead recomputed from the stored password inside the block passed to showLockScreen.
         */
        override fun onPreferenceChange(preference: Preference?, newValue: Any): Boolean {

            // A PIN counts as set only when a current user password is stored; this choice is
            // taken before the lock screen opens.
            val isPinOn = if (PreferenceStore.getInstance(fragment.activity).currentUserPassword == null) false else true

            // Passes 1 when a PIN is stored and 0 otherwise, and the trailing block does the
            // update once showLockScreen invokes it.
            LockScreenHelper.showLockScreen(fragment.activity as AppCompatActivity, if (isPinOn) 1 else 0, true) {
                if (isPinOn == true) {
                    try {
                        // Remove the previously created PIN
                        SecureStorage.getInstance().reset()
                        // Clears the stored password only after SecureStorage.reset succeeds; if
                        // reset throws AccountException, this line is skipped and the message is
                        // shown as a toast.
                        PreferenceStore.getInstance(fragment.activity).setCurrentUserPassword(null)
                    } catch (e: AccountException) {
                        Toast.makeText(fragment.activity, e.message, Toast.LENGTH_LONG).show()
                    }
                }

                // Setup UI
                switchPreference.isChecked = PreferenceStore.getInstance(fragment.activity).currentUserPassword != null
                // The fingerprint checkbox can only be used while a PIN exists, the same rule
                // onCreate applies on first display.
                checkBoxPreference.isEnabled = switchPreference.isChecked
            }

            return false
        }
    }

    private fun showUsernameDialog(preference: Preference) {
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.item_edit_text, null)
        val feedbackEditText = dialogView.findViewById<AppCompatEditText>(R.id.editText)!!

        // Prefills the current display name and puts the cursor at its end; a null name gives a
        // cursor position of 0.
        feedbackEditText.setText(getDisplayName())
        feedbackEditText.setSelection(getDisplayName()?.length ?: 0)

        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle(getString(R.string.settings_username))
        alertDialog.setView(dialogView)
        alertDialog.setNegativeButton(R.string.all_cancel, null)
        // Saves the text as typed, even when empty, and then recomputes the summary. An empty
        // saved name makes getDisplayName fall back to the signed-in user or the unknown text.
        alertDialog.setPositiveButton(R.string.all_done) { dialog, id ->
            PreferenceStore.getInstance(activity).setUsername(feedbackEditText.text.toString())
            preference.summary = getDisplayName()
        }
        val dialog = alertDialog.create()
        // Asks for the soft keyboard to appear as soon as the dialog opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    private fun showFeedbackDialog() {
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_feedback, null)
        val feedbackEditText = dialogView.findViewById<AppCompatEditText>(R.id.feedback_edit_text)!!
        val emailEditText = dialogView.findViewById<AppCompatEditText>(R.id.email_edit_text)!!
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setView(dialogView)
        alertDialog.setNegativeButton(R.string.all_cancel, null)
        // The positive button gets a null listener here and a real one in the show listener,
        // because a listener set on the button after show replaces the default dismiss-on-click.
        // That lets empty feedback keep the dialog open.
        alertDialog.setPositiveButton(R.string.all_done, null)
        val dialog = alertDialog.create()
        dialog.setOnShowListener { dialogInterface ->
            val button = (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener {
                val feedback = feedbackEditText.text.toString()
                val email = emailEditText.text.toString()
                // Only the feedback text is required; the email is sent as typed, even if empty.
                if (feedback.isNotEmpty()) {
                    ApiCall.sendFeedback(email, feedback)
                    dialogInterface.dismiss()
                    Toast.makeText(activity, R.string.text_feedback_sent, Toast.LENGTH_SHORT).show()
                } else {
                    (feedbackEditText.parent.parent as TextInputLayout).error = getString(R.string.all_empty)
                }
            }
        }
        dialog.show()
    }

    private fun showSignOutDialog() {
        // A signed-in user must confirm before being marked signed out and sent to sign-in; anyone
        // else goes straight to SignInActivity.
        if (AuthUtil.isLoggedIn(activity)) {
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setMessage(R.string.dialog_sign_out)
            alertDialog.setCancelable(true)
            alertDialog.setNegativeButton(R.string.all_cancel, null)
            alertDialog.setPositiveButton(R.string.all_yes) { dialog, id ->
                PreferenceStore.getInstance(activity).setSignedIn(false)
                SignInActivity.Companion.start(activity)
            }
            alertDialog.show()
        } else {
            SignInActivity.Companion.start(activity)
        }
    }

    /**
     * Falls back in order: a non-empty stored username, then the FirebaseAuth user's displayName,
     * then the unknown string. For example, an empty stored name with no signed-in user returns
     * the text_unknown string, while a signed-in user without a display name returns null.
     */
    fun getDisplayName(): String? {
        val username = PreferenceStore.getInstance(activity).username
        var user = FirebaseAuth.getInstance().currentUser

        return if (!TextUtils.isEmpty(username)) PreferenceStore.getInstance(activity).username
        else if (user != null) user.displayName else getString(R.string.text_unknown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findPreference call below, since those lookups search the hierarchy
        // this inflates.
        addPreferencesFromResource(R.xml.pref_settings)

        usernameKey = getString(R.string.settings_key_username)
        accountKey = getString(R.string.settings_key_account)
        pinKey = getString(R.string.settings_key_pin)
        feedbackKey = getString(R.string.settings_key_feedback)
        faqKey = getString(R.string.settings_key_faq)
        tutorialKey = getString(R.string.settings_key_tutorial)
        changelogKey = getString(R.string.settings_key_changelog)
        aboutKey = getString(R.string.settings_key_about)
        notificationKey = getString(R.string.settings_dev_key_notification)
        csvExportKey = getString(R.string.settings_dev_csv_export)
        alarmKey = getString(R.string.settings_dev_key_alarm)
        fingerprintKey = getString(R.string.settings_key_fingerprint)

        usernamePreference = findPreference(usernameKey)

        usernamePreference?.onPreferenceClickListener = this
        usernamePreference?.summary = getDisplayName()


        // This cast, like the other findPreference lookups, throws if the key is missing from
        // pref_settings or has another type.
        var fingerprintPreference = findPreference(fingerprintKey) as CheckBoxPreference

        val pinPreference = findPreference(pinKey) as SwitchPreference
        pinPreference.isChecked = PreferenceStore.getInstance(activity).currentUserPassword != null
        pinPreference.onPreferenceChangeListener = PinSwitchListener(this, pinPreference, fingerprintPreference)

        // Mirrors the PinSwitchListener rule so the initial state matches what toggling would
        // produce.
        fingerprintPreference.isEnabled = pinPreference.isChecked

        val account = findPreference(accountKey)
        account.onPreferenceClickListener = this

        val feedback = findPreference(feedbackKey)
        feedback.onPreferenceClickListener = this

        val faq = findPreference(faqKey)
        faq.onPreferenceClickListener = this

        val tutorial = findPreference(tutorialKey)
        tutorial.onPreferenceClickListener = this

        val changelog = findPreference(changelogKey)
        changelog.onPreferenceClickListener = this

        val about = findPreference(aboutKey)
        about.onPreferenceClickListener = this

        val notification = findPreference(notificationKey)
        notification.onPreferenceClickListener = this

        val exportToCsv = findPreference(csvExportKey)
        exportToCsv.onPreferenceClickListener = this

        val alarm = findPreference(alarmKey)
        // Returns true so the alarm switch stores its new value; newValue is cast to Boolean and
        // passed on for scheduling.
        alarm.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            devSettings?.scheduleSmsAlarm(newValue as Boolean)
            true
        }

        // Remove developer settings
        preferenceScreen.removePreference(preferenceManager.findPreference(getString(R.string.settings_dev_category)))

        // Remove fingerprint preference where it isn't available
        if (!FingerprintSupport.isAvailable(activity)) {
            // The fingerprint checkbox is looked up inside the global category, because
            // removePreference works on the group that holds it.
            val globalCategory = preferenceManager.findPreference(getString(R.string.settings_key_global)) as PreferenceCategory
            globalCategory.removePreference(preferenceManager.findPreference(fingerprintKey))
        }

        devSettings = DeveloperSettingsHelper(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val key = preference.key

        if (key == usernameKey) {
            showUsernameDialog(preference)
        } else if (key == accountKey) {
            showSignOutDialog()
        } else if (key == feedbackKey) {
            showFeedbackDialog()
        } else if (key == faqKey) {
            val intent = Intent(activity, FaqActivity::class.java)
            startActivity(intent)
        } else if (key == tutorialKey) {
            TutorialActivity.launch(activity)
        } else if (key == changelogKey) {
            ChangeLogUtil.showChangeLogs(activity, true)
        } else if (key == aboutKey) {
            val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/app-page/"))
            startActivity(urlIntent)
        } else if (key == notificationKey) {
            devSettings?.triggerSmsReceiver()
        } else if (key == csvExportKey) {
            devSettings?.exportToCsv(activity)
        }

        // Returning false means the click is not reported as handled, for every key including ones
        // that match no branch.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so a name changed in SignInActivity or elsewhere shows on
        // return; renaming is enabled only for a signed-in user.
        usernamePreference?.summary = getDisplayName()
        usernamePreference?.isEnabled = AuthUtil.isLoggedIn(activity)
    }
}
