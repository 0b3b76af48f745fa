package com.welrarix.fino.category;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.category.PredefinedCategory;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Seeding the app's database and waiting for its background work, for the category tests. */
public final class CategoryTestSupport {
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private CategoryTestSupport() {
    }

    /** This test's application, with the app's singletons pointed at it and the start gates passed. */
    public static Context app() {
        Context app = FreshApp.pastGates();
        PreferenceStore store = PreferenceStore.getInstance(app);
        // FinoApp's first-run seeding read the previous test's preferences and may have been skipped: run it here.
        if (store.getLastSyncVersion() < 141) {
            store.setLastSyncVersion(141);
            PredefinedCategory.INSTANCE.setupAsync(app);
        }
        return app;
    }

    /** Runs a database call off the main thread, as the app does. */
    public static <T> T db(Callable<T> call) {
        try {
            return DB.submit(call).get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the app's coroutines run until the database shows the condition. */
    public static void untilDb(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (db(condition)) return;
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper run until the screen shows the condition. */
    public static void untilUi(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (condition.call()) return;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    public static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view at a position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

    public static Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the app's start has seeded its predefined categories and filters. */
    public static void predefinedSeeded(Context context) {
        int[] last = {-1};
        untilDb("predefined categories", () -> {
            int count = RepositoryProvider.provideDataSource(context).countCategories() > 0
                    ? RepositoryProvider.provideCacheStore(context).getAll().size() : -1;
            boolean stable = count > 0 && count == last[0];
            last[0] = count;
            return stable;
        });
    }

    /** The stored filters of one category. */
    public static List<CategoryFilter> filtersOf(Context context, long categoryId) {
        List<CategoryFilter> filters = new ArrayList<>();
        for (CategoryFilter filter : RepositoryProvider.provideCacheStore(context).getAll()) {
            if (filter.getCategoryId() == categoryId) filters.add(filter);
        }
        return filters;
    }

    public static long envelope(Context context, String name) {
        predefinedSeeded(context);
        Envelope envelope = new Envelope(0, -1, PaymentMethod.WALLET, name, false, 0, 0xFF2E7D32,
                Currency.UAH, null, BankName.ANY, 0, -1);
        return db(() -> RepositoryProvider.provideStore(context).insertEnvelope(envelope));
    }

    public static long category(Context context, String name) {
        return db(() -> RepositoryProvider.provideDataSource(context).createCategory(name, "ic_category_attach_money"));
    }

    public static long filter(Context context, long categoryId, String text, boolean isWord) {
        return db(() -> RepositoryProvider.provideCacheStore(context).insertFilter(categoryId, text, isWord));
    }

    public static Transaction sms(long envelopeId, long categoryId, boolean manual, String body, String place, long date) {
        return new Transaction(0, MessageSource.SMS, Trend.DOWN, new Money(50f, Currency.UAH), new Money(950f, Currency.UAH),
                null, false, date, body, null, envelopeId, -1, categoryId, manual, "1234", place, 0.0, null, false, BankName.ANY);
    }

    public static long insert(Context context, Transaction transaction) {
        return db(() -> com.welrarix.fino.data.FinoDatabase.getInstance(context).transactionDao().insertReturningId(transaction));
    }

    public static Transaction transaction(Context context, long id) {
        return RepositoryProvider.provideTransactionRepository(context).getTransactionById(id);
    }
}
