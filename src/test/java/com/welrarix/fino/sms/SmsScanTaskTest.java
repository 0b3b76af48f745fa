package com.welrarix.fino.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** New inbox SMS since the last sync become transactions, and the sync time moves on. */
@RunWith(RobolectricTestRunner.class)
public class SmsScanTaskTest {

    @Test
    public void newInboxSmsAreStoredAndSyncTimeMoves() throws Exception {
        Application app = FreshApp.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        PreferenceStore.companion.getInstance(app).setLastSyncTime(1000L);
        SmsFixtures.inbox(
                new Object[]{"DELTABANK", "Operacia v OLD na sumu 1.00 UAH za kartkoiu 12**-3456. Zalyshok 9.00 UAH", 900L},
                new Object[]{"DELTABANK", "Operacia v SILPO na sumu 120.50 UAH za kartkoiu 12**-3456.\nZalyshok 1000.00 UAH", 2000L},
                new Object[]{"Oschadbank", "Card:1234-5678 Sum: 250.00 UAH M=ATB Balance=750.00 UAH", 3000L},
                new Object[]{"Mom", "Call me", 4000L});

        AtomicBoolean finished = new AtomicBoolean();
        new SmsScanTask(app, () -> finished.set(true)).execute();
        long end = System.currentTimeMillis() + 20000;
        while (!finished.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished.get());

        List<Transaction> stored = SmsFixtures.io(
                () -> RepositoryProvider.INSTANCE.provideTransactionRepository(app).getAllTransactions());
        assertEquals(2, stored.size());
        assertEquals(3000L, PreferenceStore.companion.getInstance(app).getLastSyncTime());
    }
}
