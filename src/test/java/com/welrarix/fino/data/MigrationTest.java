package com.welrarix.fino.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.dashboard.MainActivity;
import com.welrarix.fino.dashboard.MigrationActivity;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository;
import com.welrarix.fino.data.datefilter.DateFilterRepository;
import com.welrarix.fino.data.migration2.AppMigration;
import com.welrarix.fino.data.database.migration2.model.NotificationPOJO;
import com.welrarix.fino.data.notification.Notification;
import com.welrarix.fino.data.model.AccountPojo;
import com.welrarix.fino.data.model.CategoryPojo;
import com.welrarix.fino.data.model.DateFilter;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.model.NamedPositionPojo;
import com.welrarix.fino.data.model.StatusPojo;
import com.welrarix.fino.data.model.TypePojo;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.data.transaction.entry.TransactionEntry;
import com.welrarix.fino.data.transaction.manual.ManualTransaction;
import com.welrarix.fino.data.transaction.sms.SmsTransaction;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/** The launcher hands over to MigrationActivity, which copies the old Realm store into Room and clears the flag. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void oldStoreIsCopiedIntoRoomAndFlagCleared() throws Throwable {
        Application app = FreshApp.reset();
        fillOldStore();

        runMigrationFromLauncher(app);

        assertFalse(PreferenceStore.getInstance(app).isIdMigrationNecessary());
        onWorker(() -> {
        com.welrarix.fino.data.datefilter.DateFilter date = new DateFilterRepository(app).getOrCreateFilter();
        assertEquals("LAST_7_DAYS", date.getDate());
        assertEquals(1000L, date.getStart());
        assertEquals(2000L, date.getEnd());
        assertEquals(2, new CategoryRepository(app).loadCategories().size());
        List<CategoryFilter> filters = new CategoryFilterRepository(app).getAll();
        assertEquals(1, filters.size());
        assertEquals("shell", filters.get(0).getFilterText());
        assertEquals(2L, filters.get(0).getCategoryId());

        AccountRepository accounts = new AccountRepository(app);
        assertEquals(1, accounts.getAllAccounts().size());
        Envelope card = accounts.getEnvelope(1L);
        assertEquals(PaymentMethod.CARD, card.getType());
        assertEquals("4321", card.getCardNumber());
        assertEquals(500, card.getOverdraft());
        assertEquals(Currency.UAH, card.getCurrency());
        Envelope wallet = accounts.getEnvelope(2L);
        assertEquals(PaymentMethod.WALLET, wallet.getType());
        assertEquals(Currency.USD, wallet.getCurrency());

        TransactionRepository transactions = new TransactionRepository(app);
        assertEquals(3, transactions.getAllTransactions().size());
        Transaction sms = transactions.findTransactionByBody("card 4321 pay 10 UAH");
        assertEquals(1L, sms.getEnvelopeId());
        assertEquals(1L, sms.getAccountId());
        assertEquals(2L, sms.getCategoryId());
        assertEquals(50.4, sms.getAddress().getLatitude(), 1e-9);
        assertEquals(30.5, sms.getAddress().getLongitude(), 1e-9);
        assertEquals(2L, transactions.getTransactionById(3L).getEnvelopeId());
        List<Notification> unread = FinoDatabase.getInstance(app).notificationDao().getAll();
        assertEquals(1, unread.size());
        assertEquals("card 4321 pay 5 UAH", unread.get(0).getSmsBody());
        });
    }

    @Test
    public void accountRekeyedFromIdZeroKeepsNameNumberAndItsSms() throws Throwable {
        Application app = FreshApp.reset();
        Realm realm = Realm.getInstance(config());
        realm.executeTransaction(r -> {
            r.copyToRealm(row(new AccountPojo(), "id", 0L, "name", "Mono", "number", "UA555"));
            r.copyToRealm(row(new NamedPositionPojo(), "id", 1L, "name", "7777", "number", "MONO"));
            r.copyToRealm(row(new EnvelopePojo(), "id", 1L, "type", "CARD", "childId", 1L, "name", "Mono card", "accountId", 0L));
            for (int i = 1; i <= 2; i++) {
                String body = "card 7777 pay " + i + " UAH";
                r.copyToRealm(row(new SmsTransaction(), "body", body, "date", 1500L + i, "trend", "DOWN", "cardNumber", "7777",
                        "accountNumber", "UA555", "sum", (float) i, "currency", "UAH", "balance", 90f, "balanceCurrency", "UAH"));
                r.copyToRealm(row(new TransactionEntry(), "id", (long) i, "type", "SMS", "transactionId", body));
            }
        });
        realm.close();

        runMigrationFromLauncher(app);

        onWorker(() -> {
            List<com.welrarix.fino.data.account.model.Account> accounts = new AccountRepository(app).getAllAccounts();
            assertEquals(1, accounts.size());
            assertEquals("Mono", accounts.get(0).getName());
            assertEquals("UA555", accounts.get(0).getNumber());
            TransactionRepository transactions = new TransactionRepository(app);
            assertEquals(2, transactions.getAllTransactions().size());
            for (Transaction t : transactions.getAllTransactions()) assertEquals(accounts.get(0).getId(), t.getAccountId());
        });
    }

    /** Room refuses the main thread; the checks run on a worker and its failures come back here. */
    static void onWorker(Runnable checks) throws Throwable {
        try {
            Executors.newSingleThreadExecutor().submit(checks).get();
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    @Test
    public void failedMigrationKeepsFlag() throws Exception {
        Application app = FreshApp.reset();
        // a MANUAL entry whose id is not a number makes the copy throw
        Realm realm = Realm.getInstance(config());
        realm.executeTransaction(r -> r.copyToRealm(row(new TransactionEntry(), "id", 1L, "type", "MANUAL", "transactionId", "x")));
        realm.close();

        runMigrationFromLauncher(app);

        assertTrue(PreferenceStore.getInstance(app).isIdMigrationNecessary());
    }

    static void runMigrationFromLauncher(Application app) throws Exception {
        runMigrationFromLauncher(app, () -> { });
    }

    /** alongside: what else runs as the migration screen opens. */
    static void runMigrationFromLauncher(Application app, Runnable alongside) throws Exception {
        PreferenceStore.getInstance(app).setIdMigrationNecessary(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(cls, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(launcher).getNextStartedActivity(); // permission prompts
        assertEquals(MigrationActivity.class.getName(), next.getComponent().getClassName());

        Activity migration = Robolectric.buildActivity(MigrationActivity.class, next).setup().get();
        alongside.run();
        // the migration runs on a worker; when done it starts MainActivity (permission prompts may come first)
        Intent after = null;
        for (int i = 0; i < 400 && (after == null || after.getComponent() == null); i++) {
            ShadowLooper.idleMainLooper();
            after = shadowOf(migration).getNextStartedActivity();
            if (after == null) Thread.sleep(50);
        }
        assertEquals(MainActivity.class.getName(), after.getComponent().getClassName());
    }

    private static RealmConfiguration config() {
        return new RealmConfiguration.Builder().name("default0").schemaVersion(32).migration(new AppMigration()).build();
    }

    /** The card's currency comes from the newest SMS of its account, not the oldest. */
    @Test
    public void cardCurrencyComesFromTheNewestAccountSms() throws Throwable {
        Application app = FreshApp.reset();
        Realm realm = Realm.getInstance(config());
        realm.executeTransaction(r -> {
            r.copyToRealm(row(new AccountPojo(), "id", 1L, "name", "Otp", "number", "UA100"));
            r.copyToRealm(row(new NamedPositionPojo(), "id", 1L, "name", "4321", "number", "OTP"));
            r.copyToRealm(row(new EnvelopePojo(), "id", 1L, "type", "CARD", "childId", 1L, "name", "Card", "accountId", 1L));
            r.copyToRealm(row(new SmsTransaction(), "body", "account UA100 pay 1 USD", "date", 1500L, "trend", "DOWN", "bank", "OTP",
                    "accountNumber", "UA100", "sum", 1f, "currency", "USD", "balance", 10f, "balanceCurrency", "USD"));
            r.copyToRealm(row(new SmsTransaction(), "body", "account UA100 pay 2 UAH", "date", 1600L, "trend", "DOWN", "bank", "OTP",
                    "accountNumber", "UA100", "sum", 2f, "currency", "UAH", "balance", 20f, "balanceCurrency", "UAH"));
            r.copyToRealm(row(new TransactionEntry(), "id", 1L, "type", "SMS", "transactionId", "account UA100 pay 1 USD"));
            r.copyToRealm(row(new TransactionEntry(), "id", 2L, "type", "SMS", "transactionId", "account UA100 pay 2 UAH"));
        });
        realm.close();

        runMigrationFromLauncher(app);

        assertFalse(PreferenceStore.getInstance(app).isIdMigrationNecessary());
        onWorker(() -> assertEquals(Currency.UAH, new AccountRepository(app).getEnvelope(1L).getCurrency()));
    }

    /** The old app's data: written through Realm as its screens left it. */
    private static void fillOldStore() {
        Realm realm = Realm.getInstance(config());
        realm.executeTransaction(r -> {
            r.copyToRealm(row(new DateFilter(), "id", 1L, "start", 1000L, "end", 2000L, "date", "LAST_7_DAYS"));
            r.copyToRealm(row(new CategoryPojo(), "id", 1L, "name", "Food", "image", "food", "position", 0));
            r.copyToRealm(row(new CategoryPojo(), "id", 2L, "name", "Fuel", "image", "gas", "position", 1));
            r.copyToRealm(row(new StatusPojo(), "id", 1L, "value", 2L, "label", "shell", "enabled", true));
            r.copyToRealm(row(new AccountPojo(), "id", 1L, "name", "Otp", "number", "UA100"));
            r.copyToRealm(row(new NamedPositionPojo(), "id", 1L, "name", "4321", "number", "OTP", "position", 500));
            r.copyToRealm(row(new TypePojo(), "id", 1L, "name", "USD"));
            r.copyToRealm(row(new EnvelopePojo(), "id", 1L, "type", "CARD", "childId", 1L, "name", "Card", "accountId", 1L));
            r.copyToRealm(row(new EnvelopePojo(), "id", 2L, "type", "WALLET", "childId", 1L, "name", "Cash", "accountId", 1L, "position", 1));
            r.copyToRealm(row(new SmsTransaction(), "body", "card 4321 pay 10 UAH", "date", 1500L, "trend", "DOWN",
                    "cardNumber", "4321", "bank", "OTP", "accountNumber", "UA100", "sum", 10f, "currency", "UAH",
                    "balance", 90f, "balanceCurrency", "UAH", "categoryId", 2L, "latitude", 50.4, "longitude", 30.5));
            r.copyToRealm(row(new SmsTransaction(), "body", "card 4321 pay 5 UAH", "date", 1600L, "trend", "DOWN",
                    "cardNumber", "4321", "bank", "OTP", "sum", 5f, "currency", "UAH", "balance", 85f, "balanceCurrency", "UAH"));
            r.copyToRealm(row(new ManualTransaction(), "id", 7L, "date", 1700L, "trend", "UP", "envelopId", 2L,
                    "sum", 20f, "currency", "USD", "balance", 20f, "currencyCode", "USD", "categoryId", 1L));
            r.copyToRealm(row(new TransactionEntry(), "id", 1L, "type", "SMS", "transactionId", "card 4321 pay 10 UAH"));
            r.copyToRealm(row(new TransactionEntry(), "id", 2L, "type", "SMS", "transactionId", "card 4321 pay 5 UAH"));
            r.copyToRealm(row(new TransactionEntry(), "id", 3L, "type", "MANUAL", "transactionId", "7"));
            // unread SMS: one of a stored transaction, one read, one whose transaction is gone
            r.copyToRealm(row(new NotificationPOJO(), "time", 1L, "isRead", false, "smsPOJOid", "card 4321 pay 5 UAH"));
            r.copyToRealm(row(new NotificationPOJO(), "time", 2L, "isRead", true, "smsPOJOid", "card 4321 pay 10 UAH"));
            r.copyToRealm(row(new NotificationPOJO(), "time", 3L, "isRead", false, "smsPOJOid", "gone"));
        });
        realm.close();
    }

    /** Sets the stored fields of a Realm model object, as the Realm file holds them. */
    private static <E extends RealmModel> E row(E obj, Object... fieldValues) {
        try {
            for (int i = 0; i < fieldValues.length; i += 2) {
                Field field = obj.getClass().getDeclaredField((String) fieldValues[i]);
                field.setAccessible(true);
                field.set(obj, fieldValues[i + 1]);
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
