package com.welrarix.fino.dashboard;

import static com.welrarix.fino.dashboard.Dashboard.find;
import static com.welrarix.fino.dashboard.Dashboard.settle;
import static com.welrarix.fino.dashboard.Dashboard.text;
import static com.welrarix.fino.dashboard.Dashboard.texts;
import static com.welrarix.fino.dashboard.Dashboard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.dashboard.envelope.EnvelopeListFragment;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.datefilter.DateFilterRepository;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The transactions tab lists the rows by day, filters them by type and envelope, moves by period, hides one. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTabTest {

    @Test
    public void listsByDayFiltersSpendsAndLongPressHidesOne() throws Exception {
        Dashboard data = new Dashboard();
        View tab = open(data);
        RecyclerView list = tab.findViewById(ViewIds.recyclerView);
        waitFor("both SMS rows", () -> texts(list, "Shop").size() == 2);
        assertEquals("one day header and two rows", 3, list.getAdapter().getItemCount());
        assertNotNull("the day header", text(list.getChildAt(0), "Today"));

        tab.findViewById(ViewIds.spendRB).performClick();
        waitFor("only the spend", () -> texts(list, "Shop").size() == 1);
        assertNotNull(text(list, "-100"));

        View row = text(list, "Shop"); // the row's place (the day header shows the -100 total too)
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        settle();
        Dashboard.done(ShadowDialog.getLatestDialog());
        waitFor("the spend leaves the list", () -> texts(list, "Shop").isEmpty());
        waitFor("the spend stored hidden", () -> stored(data, Trend.DOWN).isHidden());
    }

    @Test
    public void typeAndEnvelopeFiltersKeepTheChosenRows() throws Exception {
        Dashboard data = new Dashboard();
        // A wallet income as the income dialog stores it: the wallet's envelope, no account (-1).
        Dashboard.awaitDeferred(data.transactions.createAsync(new Transaction(0L, MessageSource.MANUAL, Trend.UP,
                new Money(50f, Currency.RUB), new Money(50f, Currency.RUB), null, false, System.currentTimeMillis() - 60_000L,
                null, "Salary", data.wallet.getId(), -1L, -1L, false, null, null, 0.0, null, false, BankName.ANY)));
        View tab = open(data);
        RecyclerView list = tab.findViewById(ViewIds.recyclerView);
        waitFor("the wallet income beside the SMS rows", () -> text(list, "Salary") != null && texts(list, "Shop").size() == 2);

        tab.findViewById(ViewIds.incomeRB).performClick();
        waitFor("incomes only", () -> text(list, "-100") == null && text(list, "Salary") != null);
        assertEquals(1, texts(list, "Shop").size());
        tab.findViewById(ViewIds.allRB).performClick();
        waitFor("all types again", () -> text(list, "-100") != null && text(list, "Salary") != null);

        tab.findViewById(ViewIds.envelopeFilterView).performClick();
        settle();
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        text(choose.getWindow().getDecorView(), "Visa 1234").performClick();
        Dashboard.done(choose);
        waitFor("the wallet's row only", () -> texts(list, "Shop").isEmpty() && text(list, "Salary") != null);
    }

    @Test
    public void periodArrowsMoveTheShownRange() throws Exception {
        Dashboard data = new Dashboard();
        View tab = open(data);
        RecyclerView list = tab.findViewById(ViewIds.recyclerView);
        TextView period = tab.findViewById(ViewIds.filterPeriod);
        waitFor("both SMS rows", () -> texts(list, "Shop").size() == 2);
        String thisPeriod = period.getText().toString();

        tab.findViewById(ViewIds.arrowLeft).performClick();
        waitFor("nothing in the previous period", () -> list.getVisibility() == View.GONE);
        assertNotEquals(thisPeriod, period.getText().toString());
        assertTrue(tab.findViewById(ViewIds.arrowRight).isEnabled());

        tab.findViewById(ViewIds.arrowRight).performClick();
        waitFor("this period's rows again", () -> list.getVisibility() == View.VISIBLE && texts(list, "Shop").size() == 2);
        assertEquals(thisPeriod, period.getText().toString());

        // A stored range of the same kind but other dates is the range the row shows and the list keeps.
        DateFilterRepository dates = RepositoryProvider.provideRecordStore(tab.getContext());
        Dashboard.background(() -> {
            DateFilter stored = dates.getOrCreateFilter();
            stored.setStart(stored.getStart() - 1000 * Dashboard.HOUR);
            stored.setEnd(stored.getEnd() - 1000 * Dashboard.HOUR);
            dates.updateFilter(stored);
            return null;
        });
        waitFor("nothing in the stored range", () -> list.getVisibility() == View.GONE);
        assertNotEquals(thisPeriod, period.getText().toString());
    }

    private static View open(Dashboard data) {
        MainActivity activity = data.open();
        find(activity.getWindow().getDecorView(), TabLayout.class).getTabAt(2).select();
        settle();
        View tab = Dashboard.tab(activity, EnvelopeListFragment.class);
        Dashboard.shown = tab;
        return tab;
    }

    private static Transaction stored(Dashboard data, Trend trend) {
        try {
            for (Transaction transaction : data.all()) {
                if (transaction.getTrend() == trend) {
                    return transaction;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("no " + trend + " row");
    }
}
