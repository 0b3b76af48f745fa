/*
 * Hosts the SMS report screen: it sets up the toolbar with an up button, adds a ReportSmsFragment
 * to the container and drives the runtime requests for SMS and contacts permissions. Each resume
 * asks for SMS permission (request code 1) first, then contacts (code 2). In
 * onRequestPermissionsResult, a grant of one asks for the other if it is still missing. A denial
 * sets permissionDenied and shows a settings snackbar, and from then on resuming makes no
 * requests. Back and the toolbar home button both go to MainActivity's onNavigate, and pausing
 * hides the progress bar.
 */
package com.welrarix.fino.report;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.LockScreenActivity;
import com.welrarix.fino.dashboard.MainActivity;
import com.welrarix.fino.di.ParentNavigator;
import com.welrarix.fino.di.PermissionHelper;

import java.util.HashMap;

public final class ReportSmsActivity extends LockScreenActivity {
    /**
     * Raw map from boxed Integer ids to Views, created lazily by findViewCached.
     */
    private HashMap viewCache;
    // Set once a permission request is denied, so resuming does not prompt again.
    private boolean permissionDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sms);

        ((Toolbar) findViewCached(ViewIds.toolbar)).setTitle(R.string.menu_report);
        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBarUp = getSupportActionBar();
        if (actionBarUp != null) {
            actionBarUp.setDisplayShowHomeEnabled(true);
        }

        ReportSmsFragment reportSmsFragment = (ReportSmsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // After recreation the fragment manager already holds the fragment in the container, so a
        // new one is added only when none is found, which avoids duplicates.
        if (reportSmsFragment == null) {
            reportSmsFragment = new ReportSmsFragment();
            ParentNavigator.replaceFragment(getSupportFragmentManager(), reportSmsFragment, R.id.container);
        }
    }

    // looks a view up once and keeps it for later calls
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is stored too, but because get then returns null, the next call looks the
        // id up again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Each constant carries its own int code, separate from its ordinal, and fromCode maps a code
     * back to its constant.
     */
    public  enum ReportType {
        POTENTIAL(0),
        FINANCIAL(1),
        FINO(2);

        private final int code;

        public static final Companion Companion = new Companion();

        public final int getCode() {
            return code;
        }

        ReportType(int value) {
            code = value;
        }

        public static final class Companion {
            private Companion() {
            }

            // unknown codes fall back to POTENTIAL
            public final ReportType fromCode(int code) {
                // Scans the constants in order: fromCode(1) returns FINANCIAL, and fromCode(7)
                // finds no match.
                ReportType[] values = values();
                int i = 0;
                int length = values.length;
                ReportType result = null;

                while (i < length) {
                    ReportType value = values[i];

                    if (value.getCode() == code) {
                        result = value;
                        break;
                    }
                    i++;
                }

                if (result == null) {
                    result = ReportType.POTENTIAL;
                }
                return result;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not take the default path; it hands navigation to MainActivity's companion.
        MainActivity.COMPANION.onNavigate(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button is routed through onBackPressed so that both take the same route.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.progressBar);
        // 8 is View.GONE, so the progress bar is hidden and takes no space whenever the screen
        // pauses.
        progressBar.setVisibility(8);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted;
        // Only the first result is checked, and 0 is PERMISSION_GRANTED. An empty array, which
        // Android delivers when a request is interrupted, counts as denied.
        if ((grantResults.length != 0) && (grantResults[0] == 0)) {
            granted = true;
        } else {
            granted = false;
        }

        switch (requestCode) {
            // Request codes other than 1 and 2 are ignored.
            default:
                break;
            // If SMS is granted, the contacts request follows when that permission is still
            // missing; if SMS is denied, further prompts stop and the snackbar points the user to
            // settings.
            case 1:
                if (granted) {
                    if (!PermissionHelper.hasContactsPermission(this)) {
                        PermissionHelper.requestContactsPermission(this, 2);
                    }
                } else {
                    permissionDenied = true;
                    PermissionHelper.showSettingsSnackbar(this, (CoordinatorLayout) findViewCached(ViewIds.mainScreen), R.string.permission_sms);
                }
                break;
            // Mirrors case 1 for contacts: a grant leads back to the SMS request if that
            // permission is missing.
            case 2:
                CoordinatorLayout mainScreen;
                int messageResId;
                if (granted) {
                    if (!PermissionHelper.hasSmsPermission(this)) {
                        PermissionHelper.requestSmsPermission(this, 1);
                    }
                } else {
                    permissionDenied = true;
                    mainScreen = (CoordinatorLayout) findViewCached(ViewIds.mainScreen);
                    messageResId = R.string.permission_contacts;
                    PermissionHelper.showSettingsSnackbar(this, mainScreen, messageResId);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag lives only in this instance, so a recreated activity prompts again.
        if (permissionDenied) {
            return;
        }
        // Asks for one permission at a time, SMS first; the other one is requested from
        // onRequestPermissionsResult once this one is granted.
        if (!PermissionHelper.hasSmsPermission(this)) {
            PermissionHelper.requestSmsPermission(this, 1);
        } else if (!PermissionHelper.hasContactsPermission(this)) {
            PermissionHelper.requestContactsPermission(this, 2);
        }
    }

    /**
     * Returns the same cached progress bar that onPause hides.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.progressBar);
        return progressBar;
    }
}
