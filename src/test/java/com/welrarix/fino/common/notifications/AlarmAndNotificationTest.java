package com.welrarix.fino.common.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.sms.SmsFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Supplier;

/** The mark-read action, the monthly report, the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndNotificationTest {
    private Application app;

    @Before
    public void setUp() {
        app = FreshApp.reset();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            result = value.get();
        }
        return result;
    }

    private Transaction storedSms(long date) {
        long envelopeId = SmsFixtures.io(() -> RepositoryProvider.INSTANCE.provideStore(app).insertEnvelope(new Envelope(0L, 1L,
                PaymentMethod.CARD, "Salary card", false, 0, 0, Currency.UAH, "3456", BankName.DELTA, 0, 0L)));
        Transaction tx = new Transaction(0L, MessageSource.SMS, Trend.DOWN, new Money(120.5f, Currency.UAH),
                new Money(1000f, Currency.UAH), null, false, date, "Operacia v SILPO " + date, null, envelopeId,
                -1L, -1L, false, "3456", "SILPO", 0.0, null, false, BankName.DELTA);
        SmsFixtures.io(() -> {
            RepositoryProvider.INSTANCE.provideTransactionRepository(app).saveSmsTransactions(java.util.Collections.singletonList(tx));
            return null;
        });
        return tx;
    }

    @Test
    public void markReadActionClearsTheNotification() throws Exception {
        Transaction tx = storedSms(System.currentTimeMillis());
        NotificationManager.Companion.getInstance().showNotification(tx, app);
        Notification shown = await(() -> notifications().getNotification(2));
        assertNotNull(shown);
        Notification.Action markRead = shown.actions[shown.actions.length - 1];
        markRead.actionIntent.send();
        assertNotNull(await(() -> notifications().getNotification(2) == null ? Boolean.TRUE : null));
    }

    @Test
    public void pushAlarmPostsLastMonthsTotalsOnTheFirst() throws Exception {
        Calendar lastMonth = new GregorianCalendar();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 10);
        storedSms(lastMonth.getTimeInMillis());

        new AlarmBroadcastReceiver().onReceive(app, new Intent("com.example.fino.push"));
        boolean first = new GregorianCalendar().get(Calendar.DAY_OF_MONTH) == 1;
        Notification report = await(() -> notifications().getNotification(1));
        assertEquals(first, report != null);

        // the report itself, as the alarm sends it on the 1st
        NotificationManager.Companion.getInstance().sendMonthlyReport(app);
        report = await(() -> notifications().getNotification(1));
        assertNotNull(report);
        assertTrue(report.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("120"));
    }

    @Test
    public void bootRearmsThePushAlarm() {
        new AlarmBroadcastReceiver.BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
