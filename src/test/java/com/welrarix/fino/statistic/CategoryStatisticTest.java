package com.welrarix.fino.statistic;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.charting.charts.PieChart;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each category's share and sum for the period and the chosen currency. */
@RunWith(RobolectricTestRunner.class)
public class CategoryStatisticTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static long category(String name) {
        return db(() -> database().categoryDao().insert(new Category(0, name, "", 0)));
    }

    private static void spend(long categoryId, float sum, Currency currency, long daysAgo) {
        Transaction t = make(Trend.DOWN, sum, 0, System.currentTimeMillis() - daysAgo * DAY, -1, BankName.OTP, "4321", null);
        t.setSum(new Money(sum, currency));
        t.setBalance(new Money(0, currency));
        t.setCategoryId(categoryId);
        insert(t);
    }

    private static String rowText(RecyclerView recycler, int row, int view) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return ((TextView) recycler.getChildAt(row).findViewById(view)).getText().toString();
    }

    @Test
    public void sharesAndSumsPerCategoryForPeriodAndCurrency() {
        long food = category("Food");
        long taxi = category("Taxi");
        spend(food, 30, Currency.UAH, 1);
        spend(taxi, 10, Currency.UAH, 2);
        spend(taxi, 500, Currency.UAH, 90);
        spend(food, 7, Currency.USD, 1);

        CategoryStatisticActivity activity = Robolectric.buildActivity(CategoryStatisticActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_currency_filter);
        waitUntil("currency dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.group_rbtn);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().startsWith(Currency.UAH.name())) button.setChecked(true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PieChart chart = activity.findViewById(R.id.chart);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("two slices", () -> chart.getData() != null && chart.getData().getEntryCount() == 2
                && recycler.getAdapter().getItemCount() == 2);
        // net sums, smallest first: Food -30 (75 %), Taxi -10 (25 %)
        assertEquals("Food", rowText(recycler, 0, R.id.nameView));
        assertEquals("Taxi", rowText(recycler, 1, R.id.nameView));
        assertEquals(String.format("%.1f %%", 75.0), rowText(recycler, 0, R.id.percentView));
        assertEquals(Currency.UAH, db(() -> com.welrarix.fino.di.RepositoryProvider.provideTransactionRepository(app()).getCurrency()));
    }
}
