package com.welrarix.fino.envelope;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The envelope screen: balance, the period's transactions, balance correction, delete. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeScreenTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static EnvelopeActivity openWithTransactions(Envelope card) {
        long now = System.currentTimeMillis();
        sms(Trend.DOWN, 5, 200, now - 60 * DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        sms(Trend.DOWN, 10, 90, now - 2 * DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        sms(Trend.UP, 30, 120, now - DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        Intent intent = new Intent(app(), EnvelopeActivity.class).putExtra("EXTRA_ENVELOPE_ID", card.getIdentifier());
        EnvelopeActivity activity = Robolectric.buildActivity(EnvelopeActivity.class, intent).setup().get();
        TextView amount = activity.findViewById(R.id.amountView);
        waitUntil("balance", () -> amount.getText().toString().startsWith(String.valueOf(120 - card.getOverdraft())));
        return activity;
    }

    private static int transactionRows(RecyclerView recycler) {
        int rows = 0;
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            if (recycler.getAdapter().getItemViewType(i) == 1) rows++;
        }
        return rows;
    }

    @Test
    public void showsBalanceAndTheTransactionsOfThePeriod() {
        EnvelopeActivity activity = openWithTransactions(card(BankName.OTP, "4321", 0));
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        waitUntil("two transactions of the last 30 days", () -> transactionRows(recycler) == 2);
    }

    /** The overdraft is taken off the shown balance once, however often the period moves. */
    @Test
    public void correctedBalanceIsStoredAsManualTransaction() {
        Envelope card = card(BankName.OTP, "4321", 0);
        card.setOverdraft(20);
        db(() -> { database().envelopeDao().update(card); return null; });
        EnvelopeActivity activity = openWithTransactions(card);
        TextView amount = activity.findViewById(R.id.amountView);
        TextView period = activity.findViewById(R.id.filterPeriod);
        for (int arrow : new int[] {R.id.arrowLeft, R.id.arrowRight}) {
            String before = period.getText().toString();
            activity.findViewById(arrow).performClick();
            waitUntil("period moved", () -> !before.equals(period.getText().toString()));
        }
        assertTrue(amount.getText().toString().startsWith("100"));
        activity.findViewById(R.id.balanceView).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("100", ((EditText) dialog.findViewById(R.id.balance_edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.balance_edit)).setText("80");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("correction", () -> transactions().stream().anyMatch(t -> t.getType() == MessageSource.MANUAL));
        Transaction correction = transactions().stream().filter(t -> t.getType() == MessageSource.MANUAL).findFirst().get();
        assertEquals(Trend.DOWN, correction.getTrend());
        assertEquals(40f, correction.getSum().getAmount(), 0.001f); // the stored balance was 120
        assertEquals(80f, correction.getBalance().getAmount(), 0.001f);
        assertEquals(card.getIdentifier(), correction.getEnvelopeId());
    }

    @Test
    public void deleteRemovesEnvelopeAndKeepsItsTransactionsDetached() {
        EnvelopeActivity activity = openWithTransactions(card(BankName.OTP, "4321", 0));
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("envelope deleted", () -> envelopes().isEmpty() && accounts().isEmpty());
        waitUntil("transactions detached", () -> transactions().stream().allMatch(t -> t.getEnvelopeId() == -1));
        assertEquals(3, transactions().size());
        assertTrue(activity.isFinishing());
    }
}
