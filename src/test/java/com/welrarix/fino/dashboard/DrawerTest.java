package com.welrarix.fino.dashboard;

import static com.welrarix.fino.dashboard.Dashboard.settle;
import static com.welrarix.fino.dashboard.Dashboard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.account.envelope.AccountActivity;
import com.welrarix.fino.common.hidden.HiddenTransactionActivity;
import com.welrarix.fino.map.MapActivity;
import com.welrarix.fino.report.ReportSmsActivity;
import com.welrarix.fino.setting.SettingsActivity;
import com.welrarix.fino.setting.signin.SignInActivity;
import com.welrarix.fino.statistic.CategoryStatisticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each drawer item opens its screen; backup without sign-in only shows the need-to-login message. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void eachDrawerItemOpensItsScreenAndBackupNeedsLogin() throws Exception {
        Dashboard data = new Dashboard();
        int[] items = {R.id.action_statistic, R.id.action_account, R.id.action_report, R.id.action_settings,
                R.id.action_location, R.id.action_hidden_sms, R.id.sign_in};
        Class<?>[] screens = {CategoryStatisticActivity.class, AccountActivity.class, ReportSmsActivity.class,
                SettingsActivity.class, MapActivity.class, HiddenTransactionActivity.class, SignInActivity.class};
        for (int i = 0; i < items.length; i++) {
            MainActivity activity = data.open();
            choose(activity, items[i]);
            Intent next = Dashboard.started(activity);
            assertNotNull("item " + i, next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        MainActivity activity = data.open();
        choose(activity, R.id.action_backup);
        assertNull(Dashboard.started(activity));
        assertNotNull(text(activity.getWindow().getDecorView(), activity.getString(R.string.text_need_to_login)));
    }

    private static void choose(MainActivity activity, int item) {
        NavigationView navigation = activity.findViewById(ViewIds.navigationView);
        navigation.getMenu().performIdentifierAction(item, 0);
        settle();
    }
}
