package com.welrarix.fino.category;

import static com.welrarix.fino.category.CategoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.welrarix.fino.R;
import com.welrarix.fino.category.filter.list.FilterListActivity;
import com.welrarix.fino.data.categoryfilter.CategoryFilter;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The category's filters: create, refuse, search, unused badge, and the unfiltered tab. */
@RunWith(RobolectricTestRunner.class)
public class FilterListTest {
    private Context context;
    private long categoryId;
    private long coffee;
    private long fora;
    private ActivityController<FilterListActivity> controller;

    @Before
    public void seed() {
        context = app();
        long envelopeId = envelope(context, "Card");
        categoryId = category(context, "Food");
        long now = System.currentTimeMillis();
        coffee = insert(context, sms(envelopeId, -1, false, "Purchase at COFFEE-HOUSE 50 UAH", "COFFEE-HOUSE", now - 60_000));
        fora = insert(context, sms(envelopeId, -1, false, "Purchase in Fora market 200 UAH", "Fora market", now - 120_000));
        insert(context, sms(envelopeId, categoryId, true, "Transfer to John 70 UAH", null, now - 180_000));
    }

    private FilterListActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterListActivity.Companion.start(host, categoryId);
        controller = Robolectric.buildActivity(FilterListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return controller.get();
    }

    private AlertDialog typeFilter(FilterListActivity activity, String text, boolean word) {
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        if (word) dialog.findViewById(R.id.word_rb).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private List<CategoryFilter> filters() {
        return filtersOf(context, categoryId);
    }

    @Test
    public void wordAndFragmentFiltersRecategoriseStoredSms() {
        FilterListActivity activity = open();
        typeFilter(activity, "  coffee ", false);
        untilDb("fragment filter and its SMS", () -> filters().size() == 1 && !filters().get(0).isWord()
                && "coffee".equals(filters().get(0).getFilterText())
                && transaction(context, coffee).getCategoryId() == categoryId);

        typeFilter(activity, "fora", true);
        untilDb("word filter and its SMS", () -> filters().size() == 2 && filters().get(1).isWord()
                && transaction(context, fora).getCategoryId() == categoryId);
    }

    @Test
    public void refusesBadLengthsAndNonLatinWordFilters() {
        FilterListActivity activity = open();
        AlertDialog dialog = typeFilter(activity, "ab", false);
        settle();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_length),
                ((TextInputLayout) dialog.findViewById(R.id.filter_ti)).getError().toString());

        ((EditText) dialog.findViewById(R.id.editText)).setText("a 31 characters long fragment..");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(dialog.isShowing());

        // Typed as a fragment, then switched to words: the symbols are refused.
        ((EditText) dialog.findViewById(R.id.editText)).setText("coffee-house");
        dialog.findViewById(R.id.word_rb).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(activity.getString(R.string.activity_filter_unacceptable_symbols),
                ((TextInputLayout) dialog.findViewById(R.id.filter_ti)).getError().toString());
        assertTrue(db(this::filters).isEmpty());
    }

    @Test
    public void marksUnusedFiltersAndSearches() {
        filter(context, categoryId, "fora", true);
        filter(context, categoryId, "zzqx", false);
        FilterListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        untilUi("the unused badge", () -> list.getAdapter().getItemCount() == 2
                && row(list, 1).findViewById(R.id.unusedView).getVisibility() == View.VISIBLE);
        assertEquals("fora", ((TextView) row(list, 0).findViewById(R.id.bodyView)).getText().toString());
        assertEquals("a filter its SMS matches has no badge", View.GONE,
                row(list, 0).findViewById(R.id.unusedView).getVisibility());

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        search.setQuery("zzq", true);
        untilUi("the search result", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("zzqx", ((TextView) row(list, 0).findViewById(R.id.bodyView)).getText().toString());
    }

    @Test
    public void unfilteredTabListsTheCategorysSmsAddedByHand() {
        FilterListActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.recycler);
        untilUi("the unfiltered SMS", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void filterEditedBeforeRotationIsStoredOnDone() {
        filter(context, categoryId, "zzqx", false);
        RecyclerView list = open().findViewById(R.id.recyclerView);
        untilUi("the filter", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        ((EditText) latestDialog().findViewById(R.id.editText)).setText("coffee");
        controller.recreate();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDb("the edited filter and its SMS", () -> filters().size() == 1
                && "coffee".equals(filters().get(0).getFilterText())
                && transaction(context, coffee).getCategoryId() == categoryId);
    }
}
