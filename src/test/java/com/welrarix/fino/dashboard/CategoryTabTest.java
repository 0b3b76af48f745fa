package com.welrarix.fino.dashboard;

import static com.welrarix.fino.dashboard.Dashboard.find;
import static com.welrarix.fino.dashboard.Dashboard.settle;
import static com.welrarix.fino.dashboard.Dashboard.text;
import static com.welrarix.fino.dashboard.Dashboard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.view.AmountCurrencyView;
import com.welrarix.fino.dashboard.category.domain.view.EnvelopeAdapter;
import com.welrarix.fino.dashboard.model.ItemEnvelope;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Category totals by period and currency, a new category, and a spend by dragging the wallet onto a category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Test
    public void totalsFollowCurrencyAndPeriodNewCategoryAndDragSpend() throws Exception {
        Dashboard data = new Dashboard();
        CategoryRepository categories = RepositoryProvider.provideDataSource(data.app);
        long food = Dashboard.awaitDeferred(categories.createAsync("Food", "ic_category_shop"));
        long now = System.currentTimeMillis();
        spend(data, data.card.getId(), data.card.getAccountId(), 250f, Currency.RUB, food, now - 60_000L);
        spend(data, data.wallet.getId(), data.wallet.getAccountId(), 7f, Currency.USD, food, now - 60_000L);

        MainActivity activity = data.open();
        find(activity.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        settle();
        View tab = Dashboard.tab(activity, com.welrarix.fino.dashboard.category.CategoryFragment.class);
        RecyclerView grid = tab.findViewById(ViewIds.recyclerView);
        Dashboard.shown = tab;
        waitFor("Food total 250 RUB", () -> cellAmount(tab, "Food").contains("250"));

        text(tab, "USD").performClick();
        waitFor("Food total 7 USD", () -> cellAmount(tab, "Food").contains("7"));
        text(tab, "RUB").performClick();
        waitFor("Food total 250 RUB again", () -> cellAmount(tab, "Food").contains("250"));
        tab.findViewById(ViewIds.arrowLeft).performClick();
        waitFor("nothing spent last period", () -> !cellAmount(tab, "Food").contains("250"));
        tab.findViewById(ViewIds.arrowRight).performClick();
        waitFor("this period again", () -> cellAmount(tab, "Food").contains("250"));

        View add = grid.getChildAt(grid.getChildCount() - 1);
        add.performClick();
        settle();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.categoryNameEdit)).setText("Books");
        Dashboard.done(edit);
        waitFor("new category in the grid", () -> text(tab, "Books") != null);

        View walletIcon = (View) text(tab, "Pocket").getParent();
        walletIcon = walletIcon.findViewById(R.id.imageView);
        View foodCell = (View) text(grid, "Food").getParent();
        int[] from = new int[2];
        int[] to = new int[2];
        walletIcon.getLocationOnScreen(from);
        foodCell.getLocationOnScreen(to);
        long down = SystemClock.uptimeMillis();
        touch(walletIcon, down, MotionEvent.ACTION_DOWN, from[0] + 5, from[1] + 5);
        touch(walletIcon, down, MotionEvent.ACTION_MOVE, to[0] + foodCell.getWidth() / 2, to[1] + foodCell.getHeight() / 2);
        touch(walletIcon, down, MotionEvent.ACTION_UP, to[0] + foodCell.getWidth() / 2, to[1] + foodCell.getHeight() / 2);
        settle();
        android.app.Dialog spend = ShadowDialog.getLatestDialog();
        ((AmountCurrencyView) spend.findViewById(ViewIds.amountCurrencyView)).getAmountEdit().setText("30");
        Dashboard.done(spend);
        waitFor("spend stored", () -> manualSpends(data, food) == 2);
    }

    private static void touch(View view, long down, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    private static String cellAmount(View tab, String category) {
        TextView name = text(tab, category);
        if (name == null) {
            return "";
        }
        TextView amount = ((View) name.getParent()).findViewById(ViewIds.amountView);
        return amount == null ? "" : amount.getText().toString();
    }

    private static void spend(Dashboard data, long envelopeId, long accountId, float sum, Currency currency,
                              long category, long date) throws Exception {
        Dashboard.awaitDeferred(data.transactions.createAsync(new Transaction(0L, MessageSource.MANUAL, Trend.DOWN,
                new Money(sum, currency), new Money(-sum, currency), null, false, date, null, "spend", envelopeId,
                accountId, category, true, null, null, 0.0, null, false, BankName.ANY)));
    }

    private static int manualSpends(Dashboard data, long category) {
        try {
            int count = 0;
            List<Transaction> all = data.all();
            for (Transaction transaction : all) {
                if (transaction.getType() == MessageSource.MANUAL && transaction.getCategoryId() == category
                        && transaction.getTrend() == Trend.DOWN && transaction.getEnvelopeId() == data.wallet.getId()) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The envelope strip takes the overdraft off the shown balance once, however often the row is bound. */
    @Test
    public void envelopeStripTakesOverdraftOffOnce() {
        Envelope card = new Envelope(1L, 1L, PaymentMethod.CARD, "Visa 1234", false, 0, 0, Currency.RUB, "1234",
                BankName.ANY, 100, -1L);
        Money balance = new Money(900f, Currency.RUB);
        EnvelopeAdapter adapter = new EnvelopeAdapter(v -> { });
        adapter.setItems(Collections.singletonList(new ItemEnvelope(null, balance, card)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(FreshApp.reset()), 1);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals(900f, balance.getAmount(), 0.001f);
        assertTrue(((TextView) holder.itemView.findViewById(R.id.amountView)).getText().toString().startsWith("800"));
    }
}
