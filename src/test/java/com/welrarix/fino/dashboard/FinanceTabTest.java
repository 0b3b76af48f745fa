package com.welrarix.fino.dashboard;

import static com.welrarix.fino.dashboard.Dashboard.settle;
import static com.welrarix.fino.dashboard.Dashboard.text;
import static com.welrarix.fino.dashboard.Dashboard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;


import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.view.AmountCurrencyView;
import com.welrarix.fino.dashboard.envelope.spinner.EnvelopeSpinnerAdapter;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.envelope.EnvelopeActivity;
import com.welrarix.fino.envelope.wallet.CreateWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The finance tab with a card (SMS balance 900) and a wallet; income and transfer through the FAB menu. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTabTest {

    @Test
    public void listsAccountsWithBalancesOpensEnvelopeAndOffersCardAndWallet() throws Exception {
        Dashboard data = new Dashboard();
        MainActivity activity = data.open();
        View tab = activity.findViewById(ViewIds.accountView);
        Dashboard.shown = tab;
        waitFor("both accounts", () -> text(tab, "Visa 1234") != null && text(tab, "Pocket") != null);
        assertNotNull("card balance", text(tab, "900"));

        View row = text(tab, "Visa 1234");
        while (!(row.getTag() instanceof com.welrarix.fino.dashboard.account.AccountItem)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = Dashboard.started(activity);
        assertEquals(EnvelopeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(data.card.getId(), opened.getLongExtra("EXTRA_ENVELOPE_ID", -1));

        activity = data.open();
        activity.findViewById(ViewIds.addView).performClick();
        settle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser.findViewById(R.id.card));
        chooser.findViewById(R.id.wallet).performClick();
        settle();
        assertEquals(CreateWalletActivity.class.getName(),
                Dashboard.started(activity).getComponent().getClassName());
    }

    @Test
    public void incomeIntoWalletStoresManualRowAndShowsNewBalanceEmptyAmountRefused() throws Exception {
        Dashboard data = new Dashboard();
        MainActivity activity = data.open();
        Dialog dialog = openDialog(activity, ViewIds.incomeFab, "incomeDialog");
        waitFor("envelopes in the spinner", () -> spinner(dialog, ViewIds.envelopeSpinner).getCount() >= 2);
        select(spinner(dialog, ViewIds.envelopeSpinner), data.wallet);

        Dashboard.done(dialog);
        settle();
        assertTrue("empty amount refused", dialog.isShowing());
        assertEquals(2, data.all().size());

        amount(dialog).getAmountEdit().setText("100");
        Dashboard.done(dialog);
        waitFor("income row", () -> rows(data, MessageSource.MANUAL).size() == 1);
        Transaction income = rows(data, MessageSource.MANUAL).get(0);
        assertEquals(Trend.UP, income.getTrend());
        assertEquals(data.wallet.getId(), income.getEnvelopeId());
        assertEquals(100f, income.getBalance().getAmount(), 0.001f);
        View tab = activity.findViewById(ViewIds.accountView);
        waitFor("wallet balance 100", () -> text(tab, "100") != null);
    }

    @Test
    public void transferFromWalletToCardWritesTwoRowsAndChangesBothBalances() throws Exception {
        Dashboard data = new Dashboard();
        MainActivity activity = data.open();
        Dialog income = openDialog(activity, ViewIds.incomeFab, "incomeDialog");
        waitFor("envelopes", () -> spinner(income, ViewIds.envelopeSpinner).getCount() >= 2);
        select(spinner(income, ViewIds.envelopeSpinner), data.wallet);
        amount(income).getAmountEdit().setText("100");
        Dashboard.done(income);
        waitFor("income row", () -> rows(data, MessageSource.MANUAL).size() == 1);

        Dialog transfer = openDialog(activity, ViewIds.transferFab, "transferDialog");
        waitFor("envelopes", () -> spinner(transfer, ViewIds.fromSpinner).getCount() >= 2);
        select(spinner(transfer, ViewIds.fromSpinner), data.wallet);
        settle();
        select(spinner(transfer, ViewIds.toSpinner), data.card);
        amount(transfer).getAmountEdit().setText("40");
        Dashboard.done(transfer);
        waitFor("two transfer rows", () -> rows(data, MessageSource.MANUAL).size() == 3);

        assertEquals(60f, data.last(data.wallet).getBalance().getAmount(), 0.001f);
        assertEquals(Trend.DOWN, data.last(data.wallet).getTrend());
        assertEquals(940f, data.last(data.card).getBalance().getAmount(), 0.001f);
        assertEquals(Trend.UP, data.last(data.card).getTrend());
        View tab = activity.findViewById(ViewIds.accountView);
        waitFor("balances 60 and 940 shown", () -> text(tab, "940") != null && text(tab, "60") != null);
    }

    private static Dialog openDialog(MainActivity activity, int fab, String tag) {
        activity.findViewById(ViewIds.mainFab).performClick();
        activity.findViewById(fab).performClick();
        settle();
        return ((androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Spinner spinner(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static AmountCurrencyView amount(Dialog dialog) {
        return dialog.findViewById(ViewIds.amountCurrencyView);
    }

    private static void select(Spinner spinner, Envelope envelope) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            if (item instanceof EnvelopeSpinnerAdapter.EnvelopeItem
                    && ((EnvelopeSpinnerAdapter.EnvelopeItem) item).getEnvelope().getId() == envelope.getId()) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + envelope.getDisplayName() + " in the spinner");
    }

    static List<Transaction> rows(Dashboard data, MessageSource source) {
        try {
            List<Transaction> found = new ArrayList<>();
            for (Transaction transaction : data.all()) {
                if (transaction.getType() == source) {
                    found.add(transaction);
                }
            }
            return found;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
