package com.welrarix.fino;

import android.app.Application;
import android.preference.PreferenceManager;

import com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup;
import com.welrarix.fino.data.FinoDatabase;
import com.welrarix.fino.data.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps the app's static singletons from one test to the next while it gives each test a new
 * Application: point them at this test's application before the test touches the app.
 */
public final class FreshApp {
    private FreshApp() {
    }

    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        FinoDatabase.closeInstance();
        FinoDatabaseBackup.closeInstance();
        return app;
    }
}
