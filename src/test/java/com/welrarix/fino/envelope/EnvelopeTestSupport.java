package com.welrarix.fino.envelope;

import static org.junit.Assert.fail;

import android.content.Context;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.FinoDatabase;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Address2;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Test data in the app's database and waiting for its background work (GlobalScope, Room). */
public final class EnvelopeTestSupport {
    public static final long DAY = 24 * 60 * 60 * 1000L;
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private EnvelopeTestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's singletons pointed at this test's application, past the migration and tutorial gates. */
    public static void fresh() {
        FreshApp.pastGates();
        // the period's filter that pastGates() resets, last 30 days
        waitUntil("date filter", () -> db(() -> {
            com.welrarix.fino.data.datefilter.DateFilter filter = database().dateFilterDao().get();
            return filter != null && filter.getStart() > 0;
        }));
    }

    public static FinoDatabase database() {
        return FinoDatabase.getInstance(app());
    }

    /** Runs a database call off the main thread (Room refuses the main thread) and returns its result. */
    public static <T> T db(Callable<T> call) {
        try {
            return DB.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the background work run until the condition holds (30 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A private field of a screen, read where no view shows that it has loaded. */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static long account(String name, String number) {
        return db(() -> database().accountDao().insert(new Account(0, name, number)));
    }

    /** A card envelope of its own new account when accountId is 0. */
    public static Envelope card(BankName bank, String number, long accountId) {
        long account = accountId != 0 ? accountId : account(null, null);
        Envelope envelope = new Envelope(0, account, PaymentMethod.CARD, bank.name() + " *" + number, false,
                0, 0xFF1565C0, Currency.UAH, number, bank, 0, -1);
        envelope.setId(db(() -> database().envelopeDao().insert(envelope)));
        return envelope;
    }

    public static Envelope wallet(String name) {
        Envelope envelope = new Envelope(0, account(null, null), PaymentMethod.WALLET, name, false,
                0, 0xFF2E7D32, Currency.UAH, null, BankName.UNKNOWN, 0, -1);
        envelope.setId(db(() -> database().envelopeDao().insert(envelope)));
        return envelope;
    }

    /** An SMS transaction (not stored): trend, sum and resulting balance in UAH, at a date, of an envelope (-1: none). */
    public static Transaction make(Trend trend, float sum, float balance, long date, long envelopeId,
                                   BankName bank, String cardNumber, Address2 address) {
        return new Transaction(0, MessageSource.SMS, trend, new Money(sum, Currency.UAH),
                new Money(balance, Currency.UAH), address, false, date, "sms", null, envelopeId, -1, -1,
                false, cardNumber, "Shop " + (int) sum, 0.0, null, false, bank);
    }

    public static Transaction insert(Transaction t) {
        t.setTransactionId(db(() -> database().transactionDao().insertReturningId(t)));
        return t;
    }

    /** A stored SMS transaction, as {@link #make}. */
    public static Transaction sms(Trend trend, float sum, float balance, long date, long envelopeId,
                                  BankName bank, String cardNumber, Address2 address) {
        return insert(make(trend, sum, balance, date, envelopeId, bank, cardNumber, address));
    }

    public static List<Envelope> envelopes() {
        return db(() -> database().envelopeDao().getAll());
    }

    public static List<Account> accounts() {
        return db(() -> database().accountDao().getAll());
    }

    public static List<Transaction> transactions() {
        return db(() -> database().transactionDao().getAll());
    }
}
