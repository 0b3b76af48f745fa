/*
 * Groups check-and-request helpers for the contacts, location, SMS and storage runtime
 * permissions. Each has-method is true only when every permission in its group is granted. The
 * contacts and storage requests first ask shouldShowRequestPermissionRationale; when it is true
 * they show a dialog whose OK repeats the same request with the same code and whose Cancel leaves
 * through MainActivity.COMPANION.onNavigate. Location and SMS request directly. Results come back
 * to the activity's onRequestPermissionsResult under the caller's request code.
 * showSettingsSnackbar offers a route to the app's system settings page.
 */
package com.welrarix.fino.di;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrarix.fino.R;
import com.welrarix.fino.dashboard.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class PermissionHelper {
    /**
     * Log tag used only by showSettingsSnackbar.
     */
    private static final String TAG;

    static {
        TAG = "e";
    }

    public static void requestContactsPermission(final Activity activity, final int request) {
        // The rationale flag is true after an earlier denial that did not choose "don't ask
        // again". In that case the dialog comes before any system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
            showContactsRationale(activity, request);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, request);
        }
    }

    public static void showSettingsSnackbar(final Context context, View mLayout, int msgId) {
        // With a null layout nothing is shown or logged.
        if (mLayout != null) {
            Log.i(TAG, "Displaying SnackBar to provide change permissions in App Settings menu");
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until its action is tapped or it
            // is dismissed.
            Snackbar snackbar = Snackbar.make(mLayout, msgId, -2);
            snackbar.setAction(R.string.text_settings_snack_bar, new View.OnClickListener() {
                public void onClick(View v) {
                    // The package: URI points the settings screen at this app's own details page,
                    // where the user can grant permissions by hand.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                    intent.addCategory("android.intent.category.DEFAULT");
                    context.startActivity(intent);
                }
            });
            snackbar.show();
        }
    }

    public static boolean hasContactsPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == 0;
    }

    public static void requestLocationPermission(Activity activity, int request) {
        // Fine and coarse are requested together, and hasLocationPermission needs both granted to
        // return true.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request);
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0;
    }

    public static void requestSmsPermission(Activity activity, int request) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, request);
    }

    public static boolean hasSmsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == 0;
    }

    public static void requestStoragePermission(final Activity activity, final int request) {
        // The rationale decision looks only at WRITE_EXTERNAL_STORAGE, while the request below
        // asks for both read and write.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStorageRationale(activity, request);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
    }

    /**
     * Cancel calls onNavigate and makes no request, so the permission stays ungranted.
     */
    private static void showContactsRationale(final Activity activity, final int request) {
        (new AlertDialog.Builder(activity))
                .setMessage(R.string.permission_contacts_rationale)
                .setNegativeButton(R.string.all_cancel, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        MainActivity.COMPANION.onNavigate(activity);
                    }
                })
                .setPositiveButton(R.string.all_ok, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Reusing the caller's request code lets the activity handle this result
                        // the same way as a direct request.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, request);
                    }
                })
                .show();
    }

    private static void showStorageRationale(final Activity activity, final int request) {
        (new AlertDialog.Builder(activity))
                .setMessage(R.string.permission_storage_rationale)
                .setNegativeButton(R.string.all_cancel, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        MainActivity.COMPANION.onNavigate(activity);
                    }
                })
                .setPositiveButton(R.string.all_ok, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request);
                    }
                })
                .show();
    }
}
