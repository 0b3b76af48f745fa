package com.welrarix.fino.dashboard;

import static com.welrarix.fino.dashboard.Dashboard.find;
import static com.welrarix.fino.dashboard.Dashboard.settle;
import static com.welrarix.fino.dashboard.Dashboard.text;
import static com.welrarix.fino.dashboard.Dashboard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.data.transaction.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J7: the transactions tab lists the card's SMS rows by day; the spend filter keeps spends. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTabTest {

    @Test
    public void j7ListsByDayAndFiltersSpends() throws Exception {
        Dashboard data = new Dashboard();
        MainActivity activity = data.open();
        find(activity.getWindow().getDecorView(), TabLayout.class).getTabAt(2).select();
        settle();
        View tab = Dashboard.tab(activity, com.welrarix.fino.dashboard.envelope.EnvelopeListFragment.class);
        RecyclerView list = tab.findViewById(ViewIds.recyclerView);
        Dashboard.shown = tab;
        waitFor("both SMS rows", () -> Dashboard.texts(list, "Shop").size() == 2);
        assertEquals("one day header and two rows", 3, list.getAdapter().getItemCount());
        assertNotNull("the day header", text(list.getChildAt(0), "Today"));

        tab.findViewById(ViewIds.spendRB).performClick();
        waitFor("only the spend", () -> Dashboard.texts(list, "Shop").size() == 1);
        assertNotNull(text(list, "-100"));
    }
}
