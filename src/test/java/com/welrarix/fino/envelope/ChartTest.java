package com.welrarix.fino.envelope;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.charting.charts.BarChart;
import com.welrarix.fino.common.charting.charts.Chart;
import com.welrarix.fino.common.charting.charts.LineChart;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.envelope.charts.BarChartFragment;
import com.welrarix.fino.envelope.charts.BarChartFragment2;
import com.welrarix.fino.envelope.charts.ChartActivity;
import com.welrarix.fino.envelope.charts.OverallFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Running balance, spent and earned bars of the period. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static Fragment page(ChartActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static int entries(Chart<?> chart) {
        return chart.getData() == null ? -1 : chart.getData().getEntryCount();
    }

    @Test
    public void chartsShowRunningBalanceSpentAndEarned() {
        Envelope card = card(BankName.OTP, "4321", 0);
        long now = System.currentTimeMillis();
        sms(Trend.DOWN, 99, 500, now - 90 * DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        sms(Trend.DOWN, 10, 90, now - 3 * DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        sms(Trend.DOWN, 5, 85, now - 2 * DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        sms(Trend.UP, 30, 115, now - DAY, card.getIdentifier(), BankName.OTP, "4321", null);
        Intent intent = new Intent(app(), ChartActivity.class).putExtra("EXTRA_CHART_ENVELOPE_ID", card.getIdentifier());
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();

        LineChart balance = page(activity, OverallFragment.class).requireView().findViewById(R.id.chart);
        BarChart spent = page(activity, BarChartFragment2.class).requireView().findViewById(R.id.chart);
        BarChart earned = page(activity, BarChartFragment.class).requireView().findViewById(R.id.chart);
        waitUntil("chart data", () -> entries(balance) == 3 && entries(spent) == 2 && entries(earned) == 1);
        assertEquals(115f, balance.getData().getDataSets().get(0).getEntries().get(2).getVal(), 0.001f);
        assertEquals(30f, earned.getData().getDataSets().get(0).getEntries().get(0).getVal(), 0.001f);
        TextView spentSum = page(activity, BarChartFragment2.class).requireView().findViewById(R.id.sumView);
        assertTrue(spentSum.getText().toString(), spentSum.getText().toString().startsWith("-15"));
        assertEquals(card.getDisplayName(), activity.getSupportActionBar().getTitle().toString());
    }
}
