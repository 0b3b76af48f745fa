package com.welrarix.fino.category;

import static com.welrarix.fino.category.CategoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.common.event.Day;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category screen lists the category's transactions; edit, hide and delete. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    @Test
    public void listsEditsHidesAndDeletes() {
        Context context = app();
        long envelopeId = envelope(context, "Wallet");
        long categoryId = category(context, "Cafe");
        filter(context, categoryId, "coffee", false);
        long now = System.currentTimeMillis();
        long first = insert(context, sms(envelopeId, categoryId, false, "Purchase COFFEE point 50 UAH", "COFFEE point", now - 60_000));
        long second = insert(context, sms(envelopeId, categoryId, false, "Purchase coffee bar 50 UAH", "coffee bar", now - 120_000));

        // Reached as the dashboard's category tab opens it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryActivity.LAUNCHER.launch(host, categoryId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        untilUi("a day header and two rows", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Cafe", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // Edit: a new name and the second image.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        AlertDialog edit = (AlertDialog) latestDialog();
        ((EditText) edit.findViewById(R.id.categoryNameEdit)).setText("Coffee");
        row(edit.findViewById(R.id.categoryImageGrid), 1).performClick();
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String secondImage = (String) CategoryRepository.Companion.getImageResIds().keySet().toArray()[1];
        untilDb("renamed category", () -> {
            Category category = RepositoryProvider.provideDataSource(context).getCategory(categoryId);
            return "Coffee".equals(category.getName()) && secondImage.equals(category.getImage());
        });

        // A long press on a row hides its transaction (the rename reloaded the list).
        untilUi("the list reloaded", () -> list.getAdapter().getItemCount() == 3);
        android.view.View pressed = row(list, 1);
        long hidden = ((Day.TransactionItem) pressed.getTag()).getTransaction().getTransactionId();
        pressed.performLongClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDb("hidden transaction", () -> transaction(context, hidden).isHidden());
        long shown = hidden == first ? second : first;

        // Delete: the category, its filters and the category of its transactions go.
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilDb("deleted category", () -> RepositoryProvider.provideDataSource(context).getCategory(categoryId) == null
                && filtersOf(context, categoryId).isEmpty()
                && transaction(context, shown).getCategoryId() == -1);
    }
}
