package com.welrarix.fino.common.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.AddressIntentService;
import com.welrarix.fino.common.LocationService;
import com.welrarix.fino.common.backend.BackendStubServer;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.sms.SmsFixtures;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** A bank SMS arrives → transaction, envelope, position and address, notification; cash → wallet income. */
@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {
    private static final String OTP_SMS = "11/07 14:47 Splata za tovar/poslugu. Kartka *3983. Suma: 54 UAH. "
            + "Misce: RESTORAN EVROSMAK. Dostupnyi zalyshok: 20148.96 UAH .";

    private Application app;
    private TransactionRepository transactions;
    private AccountRepository accounts;
    private BackendStubServer server;

    @Before
    public void setUp() throws Exception {
        app = FreshApp.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS);
        transactions = RepositoryProvider.INSTANCE.provideTransactionRepository(app);
        accounts = RepositoryProvider.INSTANCE.provideStore(app);
        server = new BackendStubServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The system delivers the broadcast to the receiver; the job it enqueues is then run. */
    private void receive(Intent sms) {
        new SmsBroadcastReceiver().onReceive(app, sms);
        Robolectric.setupService(SmsBroadcastReceiver.ParseSmsJobService.class).onHandleWork(sms);
    }

    private List<Transaction> stored() {
        return SmsFixtures.io(transactions::getAllTransactions);
    }

    private long envelope(PaymentMethod type, String card, BankName bank, boolean useGeo) {
        return SmsFixtures.io(() -> accounts.insertEnvelope(
                new Envelope(0L, 1L, type, "e", useGeo, 0, 0, Currency.UAH, card, bank, 0, 0L)));
    }

    /** A GPS fix at 50.45, 30.52 with the given accuracy in metres, taken now. */
    private void simulateFix(float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.45);
        fix.setLongitude(30.52);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The service makes its own Geocoder: this one names every position "1 Main Street". */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address street = new Address(Locale.US);
            street.setAddressLine(0, "1 Main Street");
            return Collections.singletonList(street);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void bankSmsBecomesTransactionWithPositionAddressAndNotification() throws Exception {
        long cardId = envelope(PaymentMethod.CARD, "3983", BankName.OTP, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        receive(SmsFixtures.smsReceived("0931777711", OTP_SMS));

        assertTrue(waitFor(() -> stored().size() == 1));
        Transaction tx = stored().get(0);
        assertEquals(cardId, tx.getEnvelopeId());
        assertEquals(54f, tx.getSum().getAmount(), 0.001f);
        assertEquals("RESTORAN EVROSMAK", tx.getPlace());
        assertTrue(waitFor(() -> shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2) != null));

        // LocationService takes a fix for the card that uses location, then the address is looked up
        Intent locationIntent = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), locationIntent.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, locationIntent).create().startCommand(0, 1);
        Thread.sleep(1000); // its start command queues the transaction on a background coroutine
        simulateFix(10f);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals(50.45, stored().get(0).getAddress().getLatitude(), 1e-6);
        Intent addressIntent = shadowOf(app).getNextStartedService();
        assertEquals(AddressIntentService.class.getName(), addressIntent.getComponent().getClassName());
        Robolectric.buildService(AddressIntentService.class, addressIntent).create().startCommand(0, 2);
        assertTrue(waitFor(() -> "1 Main Street".equals(stored().get(0).getAddress().getAddress())));
    }

    @Test
    public void cashWithdrawalAddsIncomeToTheCashWallet() throws Exception {
        envelope(PaymentMethod.CARD, "12", BankName.PRIVAT, false);
        long walletId = envelope(PaymentMethod.WALLET, null, BankName.ANY, false);

        receive(SmsFixtures.smsReceived("10060", "Zniattia hotivky: 500.00UAH Bankomat 5*12 12:01 Bal. 734.56UAH"));

        assertTrue(waitFor(() -> stored().size() == 2));
        Transaction income = null;
        for (Transaction t : stored()) if (t.getType() == MessageSource.MANUAL) income = t;
        assertNotNull(income);
        assertEquals(walletId, income.getEnvelopeId());
        assertEquals(Trend.UP, income.getTrend());
        assertEquals(500f, income.getBalance().getAmount(), 0.001f);
    }

    @Test
    public void unknownSenderStoresNothingAndGoesToTheBackend() throws Exception {
        receive(SmsFixtures.smsReceived("5555", "Pokupka 99.00 UAH, balans 1.00 UAH"));

        assertNotNull(server.await("/sms/potential", 5000));
        assertEquals(0, stored().size());
    }

    /** A message that arrives in two parts is joined and stored as one transaction. */
    @Test
    public void multipartSmsIsJoinedIntoOneTransaction() throws Exception {
        long cardId = envelope(PaymentMethod.CARD, "3983", BankName.OTP, false);

        receive(SmsFixtures.smsReceived("0931777711",
                "11/07 14:47 Splata za tovar/poslugu. Kartka *3983. Suma: 54 UAH. ",
                "Misce: RESTORAN EVROSMAK. Dostupnyi zalyshok: 20148.96 UAH ."));

        assertTrue(waitFor(() -> stored().size() == 1));
        Transaction tx = stored().get(0);
        assertEquals(cardId, tx.getEnvelopeId());
        assertEquals(54f, tx.getSum().getAmount(), 0.001f);
        assertEquals("RESTORAN EVROSMAK", tx.getPlace());
    }

    /** A rough fix with no better one after it is still stored once the two minutes for a better one are over. */
    @Test
    public void roughFixIsStoredWhenNoBetterOneComes() throws Exception {
        envelope(PaymentMethod.CARD, "3983", BankName.OTP, true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        receive(SmsFixtures.smsReceived("0931777711", OTP_SMS));
        assertTrue(waitFor(() -> stored().size() == 1 && shadowOf(app).peekNextStartedService() != null));

        LocationService service = Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        Thread.sleep(1000); // its start command queues the transaction on a background coroutine
        simulateFix(100f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));

        assertTrue(waitFor(() -> stored().get(0).getAddress() != null));
        assertEquals(50.45, stored().get(0).getAddress().getLatitude(), 1e-6);
        assertTrue(waitFor(() -> shadowOf(service).isStoppedBySelf()));
    }
}
