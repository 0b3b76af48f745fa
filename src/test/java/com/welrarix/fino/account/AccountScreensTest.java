package com.welrarix.fino.account;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.account.envelope.AccountActivity;
import com.welrarix.fino.account.transaction.AccountTransactionActivity;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.envelope.card.edit.EditCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The accounts screen and an account's transactions screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static void layout(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
    }

    @Test
    public void accountsScreenListsAccountsAndTheirCards() {
        long family = account("Family", null);
        card(BankName.OTP, "1111", family);
        Envelope second = card(BankName.OTP, "2222", family);
        card(BankName.TRUST, "3333", 0);
        wallet("Cash");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitUntil("two account rows", () -> {
            layout(rows);
            return rows.getChildCount() == 2;
        });
        assertEquals(activity.getString(R.string.text_bank_account_dont_present),
                ((TextView) rows.getChildAt(0).findViewById(R.id.headerView)).getText().toString());
        assertEquals(1, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Family", ((TextView) rows.getChildAt(1).findViewById(R.id.headerView)).getText().toString());
        RecyclerView cards = rows.getChildAt(1).findViewById(R.id.recyclerView);
        assertEquals(2, cards.getAdapter().getItemCount());

        layout(cards);
        cards.getChildAt(1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCardActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(second.getIdentifier(), edit.getLongExtra("EXTRA_ENVELOPE_ID", -1));
        assertEquals(family, edit.getLongExtra("EXTRA_ACCOUNT_ID", -1));
    }

    /** An account without cards yet does not keep the accounts after it off the screen. */
    @Test
    public void accountWithoutCardsDoesNotHideTheOthers() {
        account("Empty", null);
        long family = account("Family", null);
        card(BankName.OTP, "1111", family);
        card(BankName.OTP, "2222", family);
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitUntil("the Family row", () -> {
            layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("Family".equals(((TextView) rows.getChildAt(i).findViewById(R.id.headerView)).getText().toString())) return true;
            }
            return false;
        });
    }

    /** A card moved into the open account brings its SMS to the list, though no transaction changed. */
    @Test
    public void cardMovedIntoTheOpenAccountListsItsTransactions() {
        long family = account("Family", null);
        long now = System.currentTimeMillis();
        sms(Trend.DOWN, 10, 90, now - DAY, card(BankName.OTP, "1111", family).getIdentifier(), BankName.OTP, "1111", null);
        Envelope other = card(BankName.TRUST, "3333", 0);
        sms(Trend.DOWN, 30, 50, now - DAY, other.getIdentifier(), BankName.TRUST, "3333", null);
        Intent intent = new Intent(app(), AccountTransactionActivity.class).putExtra("EXTRA_ENVELOPE_ID", family);
        AccountTransactionActivity activity = Robolectric.buildActivity(AccountTransactionActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("the account's one transaction", () -> recycler.getAdapter().getItemCount() == 2);

        other.setAccountId(family);
        RepositoryProvider.provideStore(app()).updateAsync(other);
        waitUntil("both cards' transactions", () -> recycler.getAdapter().getItemCount() == 3);
    }

    /** Also the account's SMS that no card of it took (joined by the account number): listed, its details open. */
    @Test
    public void accountTransactionsListAllItsCards() {
        long family = account("Family", "UA1234567");
        long now = System.currentTimeMillis();
        sms(Trend.DOWN, 10, 90, now - DAY, card(BankName.OTP, "1111", family).getIdentifier(), BankName.OTP, "1111", null);
        sms(Trend.DOWN, 20, 70, now - 2 * DAY, card(BankName.OTP, "2222", family).getIdentifier(), BankName.OTP, "2222", null);
        sms(Trend.DOWN, 30, 50, now - DAY, card(BankName.TRUST, "3333", 0).getIdentifier(), BankName.TRUST, "3333", null);
        Transaction byAccount = make(Trend.DOWN, 40, 30, now - 3 * DAY, -1, BankName.OTP, "9999", null);
        byAccount.setAccountId(family);
        byAccount.setAccountNumber("UA1234567");
        insert(byAccount);
        Intent intent = new Intent(app(), AccountTransactionActivity.class).putExtra("EXTRA_ENVELOPE_ID", family);
        AccountTransactionActivity activity = Robolectric.buildActivity(AccountTransactionActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("the account's three transactions", () -> {
            int rows = 0;
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                if (recycler.getAdapter().getItemViewType(i) == 1) rows++;
            }
            return rows == 3;
        });
        assertEquals("Family", activity.getSupportActionBar().getTitle().toString());

        layout(recycler);
        recycler.getChildAt(recycler.getChildCount() - 1).performClick();
        waitUntil("details of the last row", () -> ShadowDialog.getLatestDialog() != null
                && "UA1234567".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.envelopeView)).getText().toString()));
    }
}
