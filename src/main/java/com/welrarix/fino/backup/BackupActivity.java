/*
 * Screen that lists a signed-in user's cloud backups and lets them create one, restore one, or
 * turn on scheduled automatic backups. A connectivity receiver drives refresh, which either shows
 * a no-network view or loads backups through CloudBackupManager and BackupCallback. Results come
 * back through the BackupListener methods, which switch among three mutually exclusive views:
 * progress, no-network and content. Create and restore go through a PIN dialog whose result calls
 * performAction, and that needs an encryption key from KeyStoreHelper. When no key is stored,
 * showBackupDialog first gets a password from Smart Lock or from the user, then derives and stores
 * the key. The auto-backup switch, spinner, alarm and preference are kept in step through
 * toggleAutoBackup and setAutoBackupEnabled.
 */
package com.welrarix.fino.backup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.backup.cloud.CloudBackupManager;
import com.welrarix.fino.backup.domain.other.BackupHelper;
import com.welrarix.fino.backup.domain.view.NoNetworkView;
import com.welrarix.fino.backup.ui.BackupAdapter;
import com.welrarix.fino.backup.crypto.AesGcmCipher;
import com.welrarix.fino.backup.crypto.KeyStoreHelper;
import com.welrarix.fino.backup.crypto.SmartLockHelper;
import com.welrarix.fino.backup.pindialog.PinDialogFragment;
import com.welrarix.fino.common.LockScreenActivity;
import com.welrarix.fino.common.notifications.AlarmBroadcastReceiver;
import com.welrarix.fino.common.utils.NetworkUtil;
import com.welrarix.fino.common.utils.TimeUtil;
import com.welrarix.fino.dashboard.MainActivity;
import com.welrarix.fino.data.PreferenceStore;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.crypto.SecretKey;

/**
 * Implements BackupHelper.BackupListener, and onCreate passes this activity to BackupHelper, so
 * the helper reports progress, saved, removed, loaded and error events back here.
 */
public final class BackupActivity
extends LockScreenActivity
implements BackupHelper.BackupListener {

    public static final Companion Companion = new Companion(null);

    // Dialog types handed to PinDialogFragment
    private static final int PIN_SELECT_CREATE = 1;
    private static final int PIN_SELECT_RESTORE = 2;
    private static final int PIN_SELECT_AUTO_BACKUP = 3;

    /**
     * Blocking dialog shown while a backup or restore runs. Each createProgressDialog call
     * replaces it, and onProgress and hideProgressDialog read it.
     */
    private AlertDialog progressDialog;
    private BackupHelper backupHelper;

    /**
     * The PIN dialog currently shown. showBackupDialog dismisses the previous one before replacing
     * it, and onStop dismisses it.
     */
    private PinDialogFragment typeFragment;
    /**
     * Map from view id to View, created on first use and filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Firebase uid of the signed-in user, set in onCreate. loadBackups needs it to be non-null.
     */
    private String userId;
    private KeyStoreHelper keystoreHelper;
    private SmartLockHelper smartLockHelper;
    private BackupAdapter adapter;
    /**
     * Registered in onStart and unregistered in onStop, so connectivity changes trigger refresh
     * only while the activity is started.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Runs the create or restore chosen in the PIN dialog, and does nothing when offline.
     * Restoring a backup with encryption version 0 needs no key, so it passes null. Every other
     * path fetches the stored key first and opens the progress dialog only after that, so a
     * missing key reaches the catch without leaving a dialog on screen.
     */
    private final void performAction(int action, BackupHelper.Backup backup) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }
        if (action == PIN_SELECT_RESTORE && backup != null && backup.getEncryptionVersion() == 0) {
            createProgressDialog();
            BackupHelper backupHelper = this.backupHelper;
            if (backupHelper != null) {
                backupHelper.restoreBackup(backup, (SecretKey)null);
            }
        } else {
            try {
                KeyStoreHelper keyStoreHelper = this.keystoreHelper;
                if (keyStoreHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keystoreHelper");
                }
                SecretKey secretKey = keyStoreHelper.getKey();
                this.createProgressDialog();
                if (action == PIN_SELECT_CREATE) {
                    BackupHelper backupHelper = this.backupHelper;
                    if (backupHelper != null) {
                        backupHelper.backupEncrypted(secretKey);
                    }
                } else if (action == PIN_SELECT_RESTORE) {
                    // A restore must name a backup. The restore PIN dialog is opened with the
                    // backup the user tapped in the list.
                    if (backup == null) {
                        throw new IllegalArgumentException("Backup shouldn't be null");
                    }
                    BackupHelper backupHelper = this.backupHelper;
                    if (backupHelper != null) {
                        backupHelper.restoreBackup(backup, secretKey);
                    }
                }
            }
            catch (NoSuchElementException e) {
                // NoSuchElementException from getKey means no key is stored. The user gets a short
                // generic error toast (0 = Toast.LENGTH_SHORT), and no backup or restore runs.
                Toast.makeText(this, this.getString(R.string.all_general_error), 0).show();
                Log.e("BackupActivity", "onConfirm: ", e);
            }
        }
    }

    /**
     * Offline, content and progress are hidden (8 = View.GONE) and the no-network view is shown (0
     * = View.VISIBLE). Online, the progress view is shown and backups are loaded. This method is
     * reached only from the connectivity receiver and the no-network view's button.
     */
    private final void refresh() {
        if (!NetworkUtil.isNetworkConnected(this.getApplicationContext())) {
            LinearLayout linearLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.content);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "content");
            linearLayout.setVisibility(8);
            RelativeLayout relativeLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.progress);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "progress");
            relativeLayout.setVisibility(8);
            NoNetworkView noNetworkView = (NoNetworkView)this._$_findCachedViewById(ViewIds.noNetworkView);
            Intrinsics.checkExpressionValueIsNotNull(noNetworkView, "noNetworkView");
            noNetworkView.setVisibility(0);
        }
        else {
            this.showProgressView();
            this.loadBackups();
        }
    }

    /**
     * Builds a new CloudBackupManager for userId, and BackupCallback then hands any result to
     * backupHelper and restarts its listening. Does nothing if backupHelper was never created,
     * which is the case when onCreate ended early with no signed-in user.
     */
    private final void loadBackups() {
        BackupHelper backupHelper = this.backupHelper;
        if (backupHelper != null) {
            String string = this.userId;
            if (string == null) {
                Intrinsics.throwNpe();
            }
            Context context = this.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "applicationContext");
            CloudBackupManager cloudBackupManager = new CloudBackupManager(string, context);
            cloudBackupManager.restoreBackup(new BackupCallback(backupHelper, cloudBackupManager));
        }
    }

    /**
     * Opens a PIN dialog of the given type and makes sure a key will be available for it. Only
     * create and restore dialogs get a result handler that calls performAction; the auto-backup
     * dialog only serves to obtain a password. The fields are set ready at once for an unencrypted
     * backup (version 0) or when a key is already stored; otherwise the password is looked up in
     * Smart Lock.
     */
    private final void showBackupDialog(int type, final BackupHelper.Backup backup) {
        // Dismissing any earlier dialog keeps at most one PIN dialog open.
        DialogFragment dialogFragment = this.typeFragment;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        this.typeFragment = PinDialogFragment.FACTORY.create(type);
        if (type != PIN_SELECT_AUTO_BACKUP) {
            PinDialogFragment pinDialogFragment = this.typeFragment;
            if (pinDialogFragment != null) {
                pinDialogFragment.setOnResult(new Function1<Integer, Unit>() {
                    public final void onSelected(int action) {
                        BackupActivity.access$performAction(BackupActivity.this, action, backup);
                    }

                    @Override
                    public Unit invoke(Integer action) {
                        this.onSelected(action.intValue());
                        return Unit.INSTANCE;
                    }
                });
            }
        }
        DialogFragment dialogFragment2 = this.typeFragment;
        if (dialogFragment2 != null) {
            dialogFragment2.show(this.getSupportFragmentManager(), null);
        }
        if (backup != null && backup.getEncryptionVersion() == 0) {
            PinDialogFragment pinDialogFragment = this.typeFragment;
            if (pinDialogFragment != null) {
                pinDialogFragment.configureFields(true, null);
            }
        } else {
            try {
                KeyStoreHelper keyStoreHelper = this.keystoreHelper;
                if (keyStoreHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keystoreHelper");
                }
                // Called only to test for a stored key. getKey throws NoSuchElementException when
                // there is none, which leads to the Smart Lock branch.
                keyStoreHelper.getKey();
                PinDialogFragment pinDialogFragment = this.typeFragment;
                if (pinDialogFragment != null) {
                    pinDialogFragment.configureFields(true, null);
                }
            }
            catch (NoSuchElementException e) {
                SmartLockHelper smartLockHelper = this.smartLockHelper;
                if (smartLockHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("smartLockHelper");
                }
                // Asks Smart Lock for a saved password. The callback receives null when none could
                // be loaded.
                smartLockHelper.retrieveCredential(new Function1<String, Unit>() {
                    public final void onPasswordResult(String password) {
                        // No password: show an error, switch the dialog to password entry
                        // prefilled with the helper's password data, and wait for the user to
                        // submit a password and hint.
                        if (password == null) {
                            Toast.makeText(BackupActivity.this, BackupActivity.this.getString(R.string.activity_backup_message_smartlock_load_error), 0).show();
                            PinDialogFragment pinDialogFragment = BackupActivity.access$getTypeFragment$p(BackupActivity.this);
                            if (pinDialogFragment != null) {
                                BackupHelper backupHelper = BackupActivity.access$getBackupHelper$p(BackupActivity.this);
                                pinDialogFragment.configureFields(false, backupHelper != null ? backupHelper.getPasswordData() : null);
                            }
                            PinDialogFragment pinDialogFragment2 = BackupActivity.access$getTypeFragment$p(BackupActivity.this);
                            if (pinDialogFragment2 != null) {
                                pinDialogFragment2.setOnPasswordSubmit(new Function2<String, String, Unit>() {

                                    public final void onPasswordSet(String pass, String hint) {
                                        Intrinsics.checkParameterIsNotNull(pass, "pass");
                                        Intrinsics.checkParameterIsNotNull(hint, "hint");
                                        // The submitted password becomes the key: it is derived,
                                        // put in the key store and given to backupHelper with its
                                        // hint. Later getKey calls then succeed, so performAction
                                        // can go ahead.
                                        SecretKey secretKey = AesGcmCipher.Companion.deriveKey(pass);
                                        BackupActivity.access$getKeystoreHelper$p(BackupActivity.this).storeKey(secretKey);
                                        // For the auto-backup dialog, checking the switch fires
                                        // its listener. toggleAutoBackup then finds the new key
                                        // and turns on the alarm and the preference.
                                        if (type == PIN_SELECT_AUTO_BACKUP) {
                                            ((SwitchCompat)BackupActivity.this._$_findCachedViewById(ViewIds.autoSwitch)).setChecked(true);
                                        }
                                        BackupHelper backupHelper = BackupActivity.access$getBackupHelper$p(BackupActivity.this);
                                        if (backupHelper != null) {
                                            backupHelper.setPassword(pass, hint);
                                        }
                                        // The password is also saved to Smart Lock under the
                                        // current user's email (null if no user is signed in). A
                                        // later lookup can then take the found-password branch
                                        // below instead of asking the user.
                                        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                                        Intrinsics.checkExpressionValueIsNotNull(firebaseAuth, "FirebaseAuth.getInstance()");
                                        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                                        String email = firebaseUser != null ? firebaseUser.getEmail() : null;
                                        Credential.Builder builder = new Credential.Builder(email);
                                        builder.setPassword(pass);
                                        Credential credential = builder.build();
                                        SmartLockHelper smartLockHelper = BackupActivity.access$getSmartLockHelper$p(BackupActivity.this);
                                        Intrinsics.checkExpressionValueIsNotNull(credential, "credential");
                                        smartLockHelper.saveCredential(credential, new Function1<Boolean, Unit>() {

                                            public final void onSaved(boolean saved) {
                                                // A failed save only shows a toast, because the key
                                                // is already stored.
                                                if (!saved) {
                                                    Toast.makeText(BackupActivity.this, BackupActivity.this.getString(R.string.activity_backup_message_smartlock_save_error), 0).show();
                                                }
                                            }

                                            @Override
                                            public Unit invoke(Boolean saved) {
                                                this.onSaved(saved.booleanValue());
                                                return Unit.INSTANCE;
                                            }
                                        });
                                    }

                                    @Override
                                    public Unit invoke(String pass, String hint) {
                                        this.onPasswordSet(pass, hint);
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                            // Returning here skips the found-password branch below.
                            return;
                        }
                        // A password from Smart Lock is turned into the same derived key and
                        // stored, then the dialog is set ready without asking the user.
                        SecretKey secretKey = AesGcmCipher.Companion.deriveKey(password);
                        BackupActivity.access$getKeystoreHelper$p(BackupActivity.this).storeKey(secretKey);
                        if (type == PIN_SELECT_AUTO_BACKUP) {
                            ((SwitchCompat)BackupActivity.this._$_findCachedViewById(ViewIds.autoSwitch)).setChecked(true);
                        }
                        PinDialogFragment pinDialogFragment = BackupActivity.access$getTypeFragment$p(BackupActivity.this);
                        if (pinDialogFragment != null) {
                            pinDialogFragment.configureFields(true, null);
                        }
                    }

                    @Override
                    public Unit invoke(String password) {
                        this.onPasswordResult(password);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    /**
     * Enabling needs a stored key: if getKey succeeds, the alarm and preference are turned on.
     * Disabling needs no check.
     */
    private final void toggleAutoBackup(boolean enabled) {
        if (enabled) {
            try {
                KeyStoreHelper keyStoreHelper = this.keystoreHelper;
                if (keyStoreHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keystoreHelper");
                }
                keyStoreHelper.getKey();
                this.setAutoBackupEnabled(enabled);
            }
            catch (NoSuchElementException e) {
                // Without a key, auto-backup stays off until a password is set in the auto-backup
                // PIN dialog shown instead.
                this.showBackupDialog(PIN_SELECT_AUTO_BACKUP, null);
                ((SwitchCompat)this._$_findCachedViewById(ViewIds.autoSwitch)).setChecked(false);
                ((AppCompatSpinner)this._$_findCachedViewById(ViewIds.autoSpinner)).setEnabled(false);
                // If the state changes, unchecking the switch above fires its listener again with
                // false, which also disables the spinner and reaches this method. Either way the
                // alarm and preference end up off.
                this.setAutoBackupEnabled(false);
            }
        } else {
            this.setAutoBackupEnabled(enabled);
        }
    }

    /**
     * Keeps the scheduled backup alarm and the stored preference in step. onCreate and onResume
     * read that preference back into the switch.
     */
    private final void setAutoBackupEnabled(boolean enabled) {
        AlarmBroadcastReceiver.AlarmScheduler.setBackupAlarm(this, enabled);
        PreferenceStore.Companion.getInstance(this).setAutoBackupEnabled(enabled);
    }

    /**
     * Shows a non-cancellable dialog with the backup progress layout. Each call makes a new dialog
     * and overwrites progressDialog.
     */
    private final void createProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setCancelable(false);
        builder.setView(R.layout.item_backup_progress_dialog);
        this.progressDialog = builder.show();
    }

    /**
     * Does nothing unless a dialog exists and is showing. With immediately false, dismissal is
     * posted 50 ms later on a Handler bound to the calling thread's looper. The runnable reads
     * progressDialog when it runs, so it dismisses whatever dialog the field holds at that moment.
     */
    private final void hideProgressDialog(boolean immediately) {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            if (immediately) {
                Dialog dialog2 = this.progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            } else {
                new Handler().postDelayed(
                new Runnable(){

                    @Override
                    public final void run() {
                        Dialog dialog = BackupActivity.access$getProgressDialog$p(BackupActivity.this);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 50L);
            }
        }
    }

    /**
     * Shows only the loading view and hides the content and no-network views.
     */
    private final void showProgressView() {
        LinearLayout linearLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.content);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "content");
        linearLayout.setVisibility(8);
        NoNetworkView noNetworkView = (NoNetworkView)this._$_findCachedViewById(ViewIds.noNetworkView);
        Intrinsics.checkExpressionValueIsNotNull(noNetworkView, "noNetworkView");
        noNetworkView.setVisibility(8);
        RelativeLayout relativeLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.progress);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "progress");
        relativeLayout.setVisibility(0);
    }

    /**
     * Fills the last-backup text with the timestamp formatted by TimeUtil.formatTimeDotted and
     * shows only the content view.
     */
    private final void showLastBackup(long timestamp) {
        TextView textView = (TextView)this._$_findCachedViewById(ViewIds.lastBackupView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "lastBackupView");
        textView.setText(this.getString(R.string.activity_backup_text_last_backup, new Object[]{TimeUtil.formatTimeDotted(timestamp)}));
        RelativeLayout relativeLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.progress);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "progress");
        relativeLayout.setVisibility(8);
        NoNetworkView noNetworkView = (NoNetworkView)this._$_findCachedViewById(ViewIds.noNetworkView);
        Intrinsics.checkExpressionValueIsNotNull(noNetworkView, "noNetworkView");
        noNetworkView.setVisibility(8);
        LinearLayout linearLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.content);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "content");
        linearLayout.setVisibility(0);
    }

    /**
     * Updates the progress dialog's bar and percent text. The bar starts indeterminate and becomes
     * determinate on the first report. The percent is progress/max in float, cut off by the int
     * cast: 3 of 12 gives 0.25 × 100 = 25, shown as "25%", and 0 of 0 gives NaN, which casts to 0.
     * Each step is skipped if there is no dialog or the view is not found.
     */
    @Override
    public void onProgress(int progress, int max) {
        AppCompatDialog appCompatDialog = this.progressDialog;
        if (appCompatDialog != null) {
            ProgressBar progressBar = (ProgressBar)appCompatDialog.findViewById(ViewIds.progressBar);
            if (progressBar != null && progressBar.isIndeterminate()) {
                AppCompatDialog appCompatDialog2 = this.progressDialog;
                if (appCompatDialog2 != null) {
                    ProgressBar progressBar2 = (ProgressBar)appCompatDialog2.findViewById(ViewIds.progressBar);
                    if (progressBar2 != null) {
                        progressBar2.setIndeterminate(false);
                    }
                }
            }
        }
        AppCompatDialog appCompatDialog3 = this.progressDialog;
        if (appCompatDialog3 != null) {
            ProgressBar progressBar = (ProgressBar)appCompatDialog3.findViewById(ViewIds.progressBar);
            if (progressBar != null) {
                progressBar.setMax(max);
            }
        }
        AppCompatDialog appCompatDialog4 = this.progressDialog;
        if (appCompatDialog4 != null) {
            ProgressBar progressBar = (ProgressBar)appCompatDialog4.findViewById(ViewIds.progressBar);
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
        String string = (int)((float)progress / (float)max * 100.0f) + "%";
        AppCompatDialog appCompatDialog5 = this.progressDialog;
        if (appCompatDialog5 != null) {
            TextView textView = (TextView)appCompatDialog5.findViewById(ViewIds.percentView);
            if (textView != null) {
                textView.setText(string);
            }
        }
    }

    /**
     * A finished backup: the progress dialog closes after a short delay, the last-backup line is
     * updated, and a short snackbar (-1 = Snackbar.LENGTH_SHORT) appears over the content.
     */
    @Override
    public void onBackupSaved(long timestamp) {
        this.hideProgressDialog(false);
        this.showLastBackup(timestamp);
        Snackbar.make((View)((Object)((LinearLayout)this._$_findCachedViewById(ViewIds.content))), R.string.activity_backup_success, -1).show();
    }

    /**
     * Stores the timestamp as the last sync time and closes the progress dialog at once. It then
     * shows a non-cancellable success dialog whose OK button goes to the main screen through
     * onBackPressed.
     */
    @Override
    public void onBackupRemoved(long timestamp) {
        PreferenceStore.Companion.getInstance(this).setLastSyncTime(timestamp);
        this.hideProgressDialog(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setCancelable(false);
        builder.setMessage(this.getString(R.string.backup_success_dialog));
        builder.setPositiveButton(R.string.all_ok, 
        new DialogInterface.OnClickListener(){

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                BackupActivity.this.onBackPressed();
            }
        });
        builder.show();
    }

    /**
     * Closes the progress dialog at once and shows a short error snackbar.
     */
    @Override
    public void onError() {
        this.hideProgressDialog(true);
        Snackbar.make((View)((Object)((LinearLayout)this._$_findCachedViewById(ViewIds.content))), R.string.activity_backup_error, -1).show();
    }

    /**
     * With no backups (a null holder, a null map or an empty map), shows the no-backup text and
     * the content view. Otherwise it hands the map to the adapter and shows the newest timestamp.
     */
    @Override
    public void onBackupsLoaded(BackupHelper.UserBackups userBackups) {
        if (userBackups == null || userBackups.getBackups() == null || userBackups.getBackups().isEmpty()) {
            ((TextView)this._$_findCachedViewById(ViewIds.lastBackupView)).setText(R.string.activity_backup_text_no_backup);
            RelativeLayout relativeLayout = (RelativeLayout)this._$_findCachedViewById(ViewIds.progress);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "progress");
            relativeLayout.setVisibility(8);
            NoNetworkView noNetworkView = (NoNetworkView)this._$_findCachedViewById(ViewIds.noNetworkView);
            Intrinsics.checkExpressionValueIsNotNull(noNetworkView, "noNetworkView");
            noNetworkView.setVisibility(8);
            LinearLayout linearLayout = (LinearLayout)this._$_findCachedViewById(ViewIds.content);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "content");
            linearLayout.setVisibility(0);
            return;
        }
        BackupAdapter backupAdapter = this.adapter;
        if (backupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        backupAdapter.updateBackups(userBackups.getBackups());
        // Pick the entry with the newest timestamp
        Iterator<Map.Entry<String, BackupHelper.Backup>> iterator = userBackups.getBackups().entrySet().iterator();
        Map.Entry<String, BackupHelper.Backup> latest;
        // On ties the scan keeps the earlier entry, because an equal timestamp hits continue. For
        // timestamps 100, 300, 300 in the map's iteration order, the first 300 is chosen.
        if (!iterator.hasNext()) {
            latest = null;
        } else {
            latest = iterator.next();
            if (iterator.hasNext()) {
                long latestTimestamp = latest.getValue().getTimestamp();
                while (iterator.hasNext()) {
                    Map.Entry<String, BackupHelper.Backup> entry = iterator.next();
                    long timestamp = entry.getValue().getTimestamp();
                    if (latestTimestamp >= timestamp) continue;
                    latest = entry;
                    latestTimestamp = timestamp;
                }
            }
        }
        // Cannot be null here, because the map was checked to be non-empty.
        if (latest == null) {
            Intrinsics.throwNpe();
        }
        this.showLastBackup(latest.getValue().getTimestamp());
    }

    /**
     * Every activity result, whatever its request code, is handed to the Smart Lock helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        SmartLockHelper smartLockHelper = this.smartLockHelper;
        if (smartLockHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smartLockHelper");
        }
        smartLockHelper.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Both back and the toolbar's up button launch the main activity instead of using the default
     * back behavior.
     */
    @Override
    public void onBackPressed() {
        MainActivity.COMPANION.launch(this);
    }

    /**
     * Builds the helpers for the signed-in user, then wires up the list, the buttons, the
     * auto-backup switch and the spinner. Backups are not loaded here; refresh does that.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_backup);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(firebaseAuth, "FirebaseAuth.getInstance()");
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // Without a signed-in Firebase user the activity finishes before any helper is created.
        // backupHelper then stays null, and the methods that check it do nothing.
        if (firebaseUser == null) {
            this.finish();
            return;
        }
        this.userId = firebaseUser.getUid();
        ((Toolbar)this._$_findCachedViewById(ViewIds.toolbar)).setTitle(R.string.title_toolbar_backup);
        this.setSupportActionBar((Toolbar)this._$_findCachedViewById(ViewIds.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if ((actionBar = this.getSupportActionBar()) != null) {
            actionBar.setHomeButtonEnabled(true);
        }
        Context context = this.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "applicationContext");
        this.backupHelper = new BackupHelper(context, firebaseUser.getUid(), this);
        this.keystoreHelper = new KeyStoreHelper(this);
        this.smartLockHelper = new SmartLockHelper(this);
        // Tapping a backup in the list opens the restore PIN dialog for that backup.
        Function1<BackupHelper.Backup, Unit> onBackupClicked = new Function1<BackupHelper.Backup, Unit>(){

            public final void onBackupClicked(BackupHelper.Backup backup) {
                Intrinsics.checkParameterIsNotNull(backup, "backup");
                BackupActivity.access$showBackupDialog(BackupActivity.this, PIN_SELECT_RESTORE, backup);
            }

            @Override
            public Unit invoke(BackupHelper.Backup backup) {
                this.onBackupClicked(backup);
                return Unit.INSTANCE;
            }
        };
        this.adapter = new BackupAdapter(onBackupClicked);
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView)).addItemDecoration(new DividerItemDecoration(this, 1));
        RecyclerView recyclerView2 = (RecyclerView)this._$_findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        BackupAdapter backupAdapter = this.adapter;
        if (backupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        recyclerView2.setAdapter(backupAdapter);
        ((NoNetworkView)this._$_findCachedViewById(ViewIds.noNetworkView)).setOnButtonClickListener(new View.OnClickListener(){

            // Retry from the no-network view shows the loader and runs refresh, which checks the
            // network again.
            @Override
            public final void onClick(View view) {
                BackupActivity.access$showProgressView(BackupActivity.this);
                BackupActivity.access$refresh(BackupActivity.this);
            }
        });
        ((Button)this._$_findCachedViewById(ViewIds.backupButton)).setOnClickListener(new View.OnClickListener(){

            // The backup button opens the create PIN dialog with no backup.
            @Override
            public final void onClick(View view) {
                BackupActivity.access$showBackupDialog(BackupActivity.this, PIN_SELECT_CREATE, null);
            }
        });
        ((SwitchCompat)this._$_findCachedViewById(ViewIds.autoSwitch)).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener(){

            // The spinner is enabled only while the switch is on. toggleAutoBackup may turn the
            // switch back off when no key is stored.
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Spinner spinner = (AppCompatSpinner)BackupActivity.this._$_findCachedViewById(ViewIds.autoSpinner);
                Intrinsics.checkExpressionValueIsNotNull(spinner, "autoSpinner");
                spinner.setEnabled(checked);
                BackupActivity.access$toggleAutoBackup(BackupActivity.this, checked);
            }
        });
        SwitchCompat switchCompat = (SwitchCompat)this._$_findCachedViewById(ViewIds.autoSwitch);
        Intrinsics.checkExpressionValueIsNotNull(switchCompat, "autoSwitch");
        // The listener is set before this line. Restoring a checked state from preferences
        // therefore runs toggleAutoBackup(true), which opens the auto-backup PIN dialog if no key
        // is stored.
        switchCompat.setChecked(PreferenceStore.Companion.getInstance(this).isAutoBackupEnabled());
        String[] backupTypes = this.getResources().getStringArray(R.array.backup_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, backupTypes);
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner)this._$_findCachedViewById(ViewIds.autoSpinner);
        Intrinsics.checkExpressionValueIsNotNull(appCompatSpinner, "autoSpinner");
        appCompatSpinner.setAdapter(arrayAdapter);
        ((AppCompatSpinner)this._$_findCachedViewById(ViewIds.autoSpinner)).setSelection(Companion.mapTypeIndex(PreferenceStore.Companion.getInstance(this).getAutoBackupType()));
        Spinner spinner = (AppCompatSpinner)this._$_findCachedViewById(ViewIds.autoSpinner);
        Intrinsics.checkExpressionValueIsNotNull(spinner, "autoSpinner");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            // The spinner position is stored directly as the auto-backup type. mapTypeIndex turns
            // stored types 0 and 1 back into positions 0 and 1, and any other value into 2.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                PreferenceStore.Companion.getInstance(BackupActivity.this).setAutoBackupType(position);
            }
        });
    }

    /**
     * Only the home item does anything: it goes back. Every item is reported as handled by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return true;
    }

    /**
     * Re-reads the auto-backup preference each time the activity resumes. A change fires the
     * switch listener, as it does in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SwitchCompat switchCompat = (SwitchCompat)this._$_findCachedViewById(ViewIds.autoSwitch);
        Intrinsics.checkExpressionValueIsNotNull(switchCompat, "autoSwitch");
        switchCompat.setChecked(PreferenceStore.Companion.getInstance(this).isAutoBackupEnabled());
    }

    /**
     * Removed again in onStop. Each connectivity broadcast received runs refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, filter);
    }

    /**
     * Undoes onStart, stops the listening that BackupCallback started, and dismisses any open PIN
     * dialog before the activity stops.
     */
    @Override
    protected void onStop() {
        this.unregisterReceiver(this.connectivityReceiver);
        BackupHelper backupHelper = this.backupHelper;
        if (backupHelper != null) {
            backupHelper.stopListening();
        }
        if (this.typeFragment != null) {
            DialogFragment dialogFragment = this.typeFragment;
            if (dialogFragment == null) {
                Intrinsics.throwNpe();
            }
            dialogFragment.dismiss();
        }
        super.onStop();
    }

    /**
     * Looks each view up once and caches it by id. A null result is stored too, but because get
     * then returns null, the lookup is simply repeated on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static bridges that let the anonymous and inner classes call private methods and read
     * private fields. The key store and Smart Lock getters throw if onCreate did not set those
     * helpers.
     */
    public static final void access$refresh(BackupActivity backupActivity) {
        backupActivity.refresh();
    }

    public static final void access$performAction(BackupActivity backupActivity, int action, BackupHelper.Backup backup) {
        backupActivity.performAction(action, backup);
    }

    public static final void access$toggleAutoBackup(BackupActivity backupActivity, boolean enabled) {
        backupActivity.toggleAutoBackup(enabled);
    }

    public static final AlertDialog access$getProgressDialog$p(BackupActivity backupActivity) {
        return backupActivity.progressDialog;
    }

    public static final BackupHelper access$getBackupHelper$p(BackupActivity backupActivity) {
        return backupActivity.backupHelper;
    }

    public static final void access$showBackupDialog(BackupActivity backupActivity, int type, BackupHelper.Backup backup) {
        backupActivity.showBackupDialog(type, backup);
    }

    public static final PinDialogFragment access$getTypeFragment$p(BackupActivity backupActivity) {
        return backupActivity.typeFragment;
    }

    public static final KeyStoreHelper access$getKeystoreHelper$p(BackupActivity backupActivity) {
        KeyStoreHelper keyStoreHelper = backupActivity.keystoreHelper;
        if (keyStoreHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keystoreHelper");
        }
        return keyStoreHelper;
    }

    public static final SmartLockHelper access$getSmartLockHelper$p(BackupActivity backupActivity) {
        SmartLockHelper smartLockHelper = backupActivity.smartLockHelper;
        if (smartLockHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smartLockHelper");
        }
        return smartLockHelper;
    }

    public static final void access$showProgressView(BackupActivity backupActivity) {
        backupActivity.showProgressView();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Maps a stored auto-backup type to a spinner position. 0 falls through to return 0, 1
         * returns 1, and any other value, for example 5, returns 2.
         */
        @SuppressLint(value={"SwitchIntDef"})
        public final int mapTypeIndex(int type) {
            switch (type) {
                default: {
                    return 2;
                }
                case 1: {
                    return 1;
                }
                case 0: 
            }
            return 0;
        }

    }

    /**
     * Refreshes the screen on each connectivity broadcast it receives while registered.
     */
    private final class ConnectivityReceiver
    extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            BackupActivity.access$refresh(BackupActivity.this);
        }
    }

}
