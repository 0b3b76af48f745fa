package com.welrarix.fino.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.sms.SmsFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The report screen lists the SMS the parsers miss and mails the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class ReportSmsActivityTest {

    @Test
    public void missedSmsAreListedAndTheChosenOnesMailed() throws Exception {
        shadowOf(FreshApp.reset()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS);
        SmsFixtures.inbox(
                new Object[]{"DELTABANK", "Operacia v SILPO na sumu 120.50 UAH za kartkoiu 12**-3456. Zalyshok 1000.00 UAH", 1000L},
                new Object[]{"NEWBANK", "Pokupka 99.00 UAH, balans 1.00 UAH", 2000L},
                new Object[]{"Mom", "Call me", 3000L});

        ActivityController<ReportSmsActivity> controller = Robolectric.buildActivity(ReportSmsActivity.class).setup();
        ReportSmsActivity activity = controller.get();
        long end = System.currentTimeMillis() + 30000;
        while (activity.getProgressBar().getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // the default list shows the missed ones, newest first: the unknown sender with a currency,
        // and the parsed SMS whose card no envelope has; not the SMS without a currency
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Pokupka 99.00 UAH, balans 1.00 UAH", ((TextView) row.findViewById(ViewIds.body)).getText().toString());

        row.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_send_email);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("NEWBANK\nPokupka 99.00 UAH"));
    }
}
