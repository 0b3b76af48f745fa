package com.welrarix.fino.common.hidden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.FinoDatabase;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionDao;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** A hidden transaction is listed under Hidden transactions; restoring it puts it back into the balance. */
@RunWith(RobolectricTestRunner.class)
public class HiddenTransactionTest {

    private static <T> T off(Callable<T> call) throws Exception {
        T result = Executors.newSingleThreadExecutor().submit(call).get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Transaction manual(Trend trend, float sum, float balance, long date) {
        return new Transaction(0, MessageSource.MANUAL, trend, new Money(sum, Currency.UAH), new Money(balance, Currency.UAH),
                null, false, date, "", "", 1, 1, -1, false, "", "", 1.0, "", false, BankName.UNKNOWN);
    }

    @Test
    public void hideShowsItInHiddenListAndRestoreCountsItAgain() throws Exception {
        Application app = FreshApp.pastGates();
        TransactionDao dao = FinoDatabase.getInstance(app).transactionDao();
        long now = System.currentTimeMillis();
        long incomeId = off(() -> dao.insertReturningId(manual(Trend.UP, 100f, 100f, now - 7_200_000)));
        long spendId = off(() -> dao.insertReturningId(manual(Trend.DOWN, 30f, 70f, now - 3_600_000)));

        // Hide the income: the later balance no longer counts it.
        Transaction income = off(() -> dao.findById(incomeId));
        RepositoryProvider.INSTANCE.provideTransactionRepository(app).archiveTransaction(income);
        settle();
        assertEquals(-30f, off(() -> dao.findById(spendId)).getBalance().getAmount(), 0.001f);

        // Hidden transactions lists it; tapping it and confirming restores it.
        HiddenTransactionActivity activity = Robolectric.buildActivity(HiddenTransactionActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(off(() -> dao.findById(incomeId)).getHidden());
        assertEquals(70f, off(() -> dao.findById(spendId)).getBalance().getAmount(), 0.001f);
    }
}
