package com.welrarix.fino.category;

import static com.welrarix.fino.category.CategoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.category.filter.select.SelectActivity;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.envelope.EnvelopeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** From a transaction, add it to a category by words (split, together), by a fragment, or whole. */
@RunWith(RobolectricTestRunner.class)
public class AddToCategoryTest {
    private Context context;
    private long categoryId;
    private long envelopeId;
    private long transactionId;

    @Before
    public void seed() {
        context = app();
        envelopeId = envelope(context, "Card");
        categoryId = category(context, "Cafe");
        transactionId = insert(context, sms(envelopeId, -1, false, "Purchase COFFEE HOUSE 50 UAH", "Coffee House",
                System.currentTimeMillis() - 60_000));
    }

    /** Taps the list's oldest transaction, "add to category" in its dialog, then picks the category. */
    private SelectActivity pickCategory(int listItems) {
        Intent open = new Intent(context, EnvelopeActivity.class).putExtra("EXTRA_ENVELOPE_ID", envelopeId);
        EnvelopeActivity host = Robolectric.buildActivity(EnvelopeActivity.class, open).setup().get();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        untilUi("the transaction rows", () -> rows.getAdapter().getItemCount() == listItems);
        row(rows, listItems - 1).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class, started.intent).setup().get();
        untilUi("the category grid", () -> activity.getCategories() != null && activity.getTransaction() != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 1);
        int position = 0;
        for (Category category : activity.getCategories()) {
            if (category.getCategoryId() == categoryId) break;
            position++;
        }
        row(activity.findViewById(R.id.recyclerView), position).performClick();
        untilUi("the filter step", () -> activity.isFinishing() || activity.findViewById(R.id.filterView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null);
        return activity;
    }

    private List<CategoryFilter> filters() {
        return filtersOf(context, categoryId);
    }

    private String word(SelectActivity activity, int position) {
        View row = row(activity.findViewById(R.id.recyclerView), position);
        row.performClick();
        return ((CheckBox) row.findViewById(R.id.checkbox)).getText().toString();
    }

    @Test
    public void splitWordsBecomeOneWordFilterEach() {
        SelectActivity activity = pickCategory(2);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        word(activity, 0);
        word(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usageLayout).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        untilDb("two word filters", () -> filters().size() == 2 && filters().get(0).isWord() && filters().get(1).isWord()
                && filters().get(0).getCategoryId() == categoryId
                && transaction(context, transactionId).getCategoryId() == categoryId);
        untilUi("the screen closes", activity::isFinishing);
    }

    @Test
    public void wordsTogetherBecomeOneFilter() {
        SelectActivity activity = pickCategory(2);
        String together = word(activity, 0) + " " + word(activity, 1);
        activity.findViewById(R.id.together_rbnt).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        untilDb("one word filter", () -> filters().size() == 1 && together.equals(filters().get(0).getFilterText())
                && filters().get(0).isWord() && transaction(context, transactionId).getCategoryId() == categoryId);
    }

    @Test
    public void fragmentBecomesASymbolFilter() {
        SelectActivity activity = pickCategory(2);
        activity.findViewById(R.id.filter_type_fragment).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentLayout).getVisibility());
        ((EditText) activity.findViewById(R.id.fragmentEditText)).setText("50");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(activity.getString(R.string.error_length),
                ((TextInputLayout) activity.findViewById(R.id.fragmentTextInputLayout)).getError().toString());
        ((EditText) activity.findViewById(R.id.fragmentEditText)).setText("HOUSE 50");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        untilDb("fragment filter", () -> filters().size() == 1 && "HOUSE 50".equals(filters().get(0).getFilterText())
                && !filters().get(0).isWord() && transaction(context, transactionId).getCategoryId() == categoryId);
    }

    @Test
    public void wholeTransactionIsAddedByHand() {
        SelectActivity activity = pickCategory(2);
        activity.findViewById(R.id.filter_type_whole).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        untilDb("transaction added by hand", () -> transaction(context, transactionId).isAddedToCategoryManually()
                && transaction(context, transactionId).getCategoryId() == categoryId);
        assertTrue(db(this::filters).isEmpty());
    }

    @Test
    public void aManualTransactionTakesTheCategoryWithoutFilters() {
        long manual = insert(context, new Transaction(0, MessageSource.MANUAL, Trend.DOWN, new Money(20f, Currency.UAH),
                new Money(930f, Currency.UAH), null, false, System.currentTimeMillis() - 120_000, null, "lunch",
                envelopeId, -1, -1, false, null, null, 0.0, null, false, BankName.ANY));
        SelectActivity activity = pickCategory(3);
        untilUi("the screen closes", activity::isFinishing);
        untilDb("the manual transaction's category", () -> transaction(context, manual).getCategoryId() == categoryId);
        assertTrue(db(this::filters).isEmpty());
    }
}
