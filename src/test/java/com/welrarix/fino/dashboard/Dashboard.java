package com.welrarix.fino.dashboard;

import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * The dashboard's test data, put in through the app's repositories: a card with two SMS transactions (balance 900)
 * and a wallet with no transaction. Also opens the dashboard and waits for its background work.
 */
final class Dashboard {
    static final long HOUR = 3_600_000L;
    final Application app;
    final AccountRepository accounts;
    final TransactionRepository transactions;
    final Envelope card;
    final Envelope wallet;

    Dashboard() throws Exception {
        app = FreshApp.pastGates();
        accounts = RepositoryProvider.provideStore(app);
        transactions = RepositoryProvider.provideTransactionRepository(app);
        card = envelope(PaymentMethod.CARD, "Visa 1234", "1234");
        wallet = envelope(PaymentMethod.WALLET, "Pocket", null);
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        long midnight = today.getTimeInMillis();
        sms(Trend.UP, 1000f, 1000f, midnight + HOUR);
        sms(Trend.DOWN, 100f, 900f, midnight + 2 * HOUR);
    }

    private Envelope envelope(PaymentMethod type, String name, String number) throws Exception {
        return background(() -> {
            long accountId = accounts.insertAccount(new Account());
            Envelope envelope = new Envelope(0L, accountId, type, name, false, 0, 0, Currency.RUB, number,
                    BankName.ANY, 0, -1L);
            envelope.setId(accounts.insertEnvelope(envelope));
            return envelope;
        });
    }

    private void sms(Trend trend, float sum, float balance, long date) throws Exception {
        Transaction transaction = new Transaction(0L, MessageSource.SMS, trend, new Money(sum, Currency.RUB),
                new Money(balance, Currency.RUB), null, false, date, "sms " + sum, null, card.getId(),
                card.getAccountId(), -1L, false, "1234", "Shop", 0.0, null, false, BankName.ANY);
        awaitDeferred(transactions.createAsync(transaction));
    }

    MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Every transaction in the database, read off the main thread as Room wants. */
    List<Transaction> all() throws Exception {
        return background(() -> new ArrayList<>(transactions.getAllTransactions()));
    }

    Transaction last(Envelope envelope) throws Exception {
        List<Envelope> one = new ArrayList<>();
        one.add(envelope);
        return background(() -> transactions.getLatestTransaction(one));
    }

    static <T> T background(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> future = executor.submit(work);
            while (!future.isDone()) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return future.get();
        } finally {
            executor.shutdown();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T awaitDeferred(kotlinx.coroutines.Deferred<T> deferred) throws Exception {
        waitFor("background job", deferred::isCompleted);
        return deferred.getCompleted();
    }

    /** Lets the main looper and the app's background jobs (Room, coroutines) run for a while. */
    static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What a timed-out wait prints: the texts on this view. */
    static View shown;

    /** The next screen of this app the activity started (Robolectric also records the permission prompts). */
    static android.content.Intent started(android.app.Activity activity) {
        android.content.Intent found = null;
        for (android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                next != null; next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                found = next;
            }
        }
        return found;
    }

    /** The view of the dashboard tab shown by the fragment of this class (ids repeat across the tabs). */
    static View tab(MainActivity activity, Class<?> fragment) {
        for (androidx.fragment.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(shown)) {
                return shown.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Presses the dialog's positive button (the app uses both AlertDialog kinds). */
    static void done(android.app.Dialog dialog) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(25);
        }
        List<TextView> all = shown == null ? new ArrayList<>() : texts(shown, "");
        StringBuilder texts = new StringBuilder();
        for (TextView view : all) {
            texts.append(" | ").append(view.getText());
        }
        fail("timed out waiting for " + what + "; shown:" + texts);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The shown (visible, laid out in a visible parent) TextViews whose text contains the given text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    static TextView text(View root, String text) {
        List<TextView> found = texts(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
