package com.welrarix.fino;

import android.app.Application;
import android.preference.PreferenceManager;

import com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup;
import com.welrarix.fino.common.model.PeriodSection;
import com.welrarix.fino.common.notifications.NotificationManager;
import com.welrarix.fino.data.FinoDatabase;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.di.RepositoryProvider;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Robolectric keeps the app's static singletons from one test to the next while it gives each test a new
 * Application: point them at this test's application before the test touches the app.
 */
public final class FreshApp {
    private FreshApp() {
    }

    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        clearStatic(PreferenceStore.class, "instance"); // it keeps the first test's application context
        PreferenceStore.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        FinoDatabase.closeInstance();
        FinoDatabaseBackup.closeInstance();
        clearStatic(NotificationManager.class, "instance"); // its channel is made once per instance, so per app
        Realm.deleteRealm(new RealmConfiguration.Builder().name("default0").build());
        for (PeriodSection section : PeriodSection.values()) { // the shown range, as in a new process
            section.setStart(0);
            section.setEnd(0);
        }
        return app;
    }

    /** reset(), then past the launcher's gates (old-data migration, tutorial) as a returning user. */
    public static Application pastGates() {
        Application app = reset();
        PreferenceStore.getInstance(app).setIdMigrationNecessary(false);
        PreferenceStore.getInstance(app).setTutorialShown(true);
        // as the app's start does, on the database that reset() closed: the period's filter
        RepositoryProvider.INSTANCE.provideRecordStore(app).resetDateFilter();
        return app;
    }

    private static void clearStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
