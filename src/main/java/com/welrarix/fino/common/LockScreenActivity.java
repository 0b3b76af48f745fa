package com.welrarix.fino.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import security.pin.lock.fingerprint.FingerprintSupport;

/**
 * Base of the app's main screens: an AppCompatActivity that asks for the PIN when one is set.
 * The app locks when it starts and whenever none of its activities is visible any more; the
 * first screen resumed after that asks for the PIN (or a fingerprint, when enabled).
 */
public abstract class LockScreenActivity extends AppCompatActivity {
    private static boolean locked = true;
    private static final Set<Activity> startedActivities = new HashSet<>();
    private static Application trackedApplication;

    private AlertDialog lockDialog;
    private CancellationSignal fingerprintSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackVisibility(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locked && (lockDialog == null || !lockDialog.isShowing())) {
            if (LockScreenHelper.INSTANCE.isPinSet(this)) {
                lockDialog = LockScreenHelper.INSTANCE.showLockScreen(this, LockScreenHelper.MODE_CONFIRM, false, () -> {
                    unlock();
                    return Unit.INSTANCE;
                });
                if (LockScreenHelper.INSTANCE.isFingerprintUsable(this)) {
                    fingerprintSignal = FingerprintSupport.authenticate(this, this::unlock);
                }
            } else {
                locked = false;
            }
        } else if (locked && fingerprintSignal == null
                && LockScreenHelper.INSTANCE.isFingerprintUsable(this)) {
            fingerprintSignal = FingerprintSupport.authenticate(this, this::unlock);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (lockDialog != null) {
            lockDialog.dismiss();
        }
        super.onDestroy();
    }

    private void unlock() {
        locked = false;
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.dismiss();
        }
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    /** Counts the app's started activities (all of them, locked or not); at zero the app locks. */
    private static void trackVisibility(Application application) {
        if (trackedApplication == application) {
            return;
        }
        trackedApplication = application;
        startedActivities.clear();
        locked = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities.add(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities.remove(activity) && startedActivities.isEmpty()
                        && !activity.isChangingConfigurations()) {
                    locked = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
