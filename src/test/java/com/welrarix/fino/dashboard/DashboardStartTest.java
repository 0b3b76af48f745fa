package com.welrarix.fino.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.welrarix.fino.FreshApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app opened from its launcher, with the migration and the tutorial done, shows the dashboard's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class DashboardStartTest {

    @Test
    public void launcherShowsDashboardTabsOnceMigrationAndTutorialAreDone() throws Exception {
        Application app = FreshApp.pastGates();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no migration or tutorial screen", next == null || next.getComponent() == null);
        assertFalse(activity.isFinishing());
        TabLayout tabs = Dashboard.find(activity.getWindow().getDecorView(), TabLayout.class);
        assertNotNull(tabs);
        assertEquals(3, tabs.getTabCount());
    }
}
