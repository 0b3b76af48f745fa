package com.welrarix.fino.common.transaction;

import static com.welrarix.fino.category.CategoryTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.event.Day;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.envelope.EnvelopeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** A transaction's dialog changes its note, rate and date, and removes it from its category. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDialogTest {
    private static final long DAY = 24 * 3600_000L;
    private Context context;

    @org.junit.Before
    public void fresh() {
        context = app();
    }

    private EnvelopeActivity screen(long envelopeId) {
        Intent intent = new Intent(context, EnvelopeActivity.class).putExtra("EXTRA_ENVELOPE_ID", envelopeId);
        return Robolectric.buildActivity(EnvelopeActivity.class, intent).setup().get();
    }

    /** Taps the transaction's row on the envelope's screen, as the user does, and returns its dialog. */
    private static AlertDialog open(EnvelopeActivity screen, long id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        untilUi("the transaction's row", () -> rowOf(list, id) != null);
        rowOf(list, id).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        untilUi("the bound dialog", () -> ((TextView) dialog.findViewById(R.id.envelopeView)).length() > 0);
        return dialog;
    }

    private static View rowOf(RecyclerView list, long id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != 1) continue;
            View row = row(list, i);
            if (((Day.TransactionItem) row.getTag()).getTransaction().getTransactionId() == id) return row;
        }
        return null;
    }

    private static void answer(String text) {
        AlertDialog edit = (AlertDialog) latestDialog();
        ((EditText) edit.findViewById(R.id.editText)).setText(text);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void editsNoteAndRateAndRemovesFromCategory() {
        long envelopeId = envelope(context, "Card");
        long categoryId = category(context, "Travel");
        Transaction sms = sms(envelopeId, categoryId, true, "Purchase 10 EUR, balance 950 UAH", "Hotel", System.currentTimeMillis() - DAY);
        sms.setSum(new Money(10f, Currency.EUR));
        long id = insert(context, sms);
        AlertDialog dialog = open(screen(envelopeId), id);

        ((View) dialog.findViewById(R.id.noteView).getParent()).performClick();
        answer("hotel night");
        untilDb("the note", () -> "hotel night".equals(transaction(context, id).getDetails()));
        assertEquals("hotel night", ((TextView) dialog.findViewById(R.id.noteView)).getText().toString());

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateLayout).getVisibility());
        dialog.findViewById(R.id.rateLayout).performClick();
        answer("41.5");
        untilDb("the rate", () -> transaction(context, id).getRate() == 41.5);
        dialog.findViewById(R.id.rateLayout).performClick(); // opened again, it offers the new rate
        AlertDialog again = (AlertDialog) latestDialog();
        assertEquals("41.5", ((EditText) again.findViewById(R.id.editText)).getText().toString());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        untilDb("no category", () -> transaction(context, id).getCategoryId() == -1
                && !transaction(context, id).isAddedToCategoryManually());
    }

    private long manual(long envelopeId, Trend trend, float sum, float balance, long date) {
        return insert(context, new Transaction(0, MessageSource.MANUAL, trend, new Money(sum, Currency.UAH),
                new Money(balance, Currency.UAH), null, false, date, null, "note", envelopeId, -1, -1, false,
                null, null, 0.0, null, false, BankName.ANY));
    }

    /** Picks a day and time in the dialog; the change ends with the balance update recording the new date. */
    private void moveTo(AlertDialog dialog, long id, long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        dialog.findViewById(R.id.dateLayout).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) latestDialog();
        datePicker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) latestDialog();
        timePicker.updateTime(target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE));
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDb("the balance update", () -> {
            long date = transaction(context, id).getDate();
            return Math.abs(date - time) < 60_000 && PreferenceStore.getInstance(context).getLastSyncTime() == date;
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private float balance(long id) {
        return db(() -> transaction(context, id)).getBalance().getAmount();
    }

    /** Moving a transaction in time leaves the wallet's balance (its newest transaction's) as it was: 40. */
    @Test
    public void movingATransactionKeepsTheNewestBalance() {
        long envelopeId = envelope(context, "Wallet");
        long now = System.currentTimeMillis();
        manual(envelopeId, Trend.UP, 100, 100, now - 5 * DAY);
        long spend30 = manual(envelopeId, Trend.DOWN, 30, 70, now - 4 * DAY);
        manual(envelopeId, Trend.DOWN, 20, 50, now - 3 * DAY);
        long spend10 = manual(envelopeId, Trend.DOWN, 10, 40, now - 2 * DAY);
        EnvelopeActivity screen = screen(envelopeId);

        // Later, between the last two: rebalanced from its new place on (the newest-time path).
        moveTo(open(screen, spend30), spend30, now - 2 * DAY - DAY / 2);
        assertEquals(40f, balance(spend10), 0.001f);

        // Earlier, before both other spends: it and the rows after it are rebalanced in date order.
        moveTo(open(screen, spend10), spend10, now - 4 * DAY - DAY / 2);
        assertEquals(90f, balance(spend10), 0.001f);
        assertEquals(40f, balance(spend30), 0.001f);
    }
}
