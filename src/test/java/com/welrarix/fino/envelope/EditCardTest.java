package com.welrarix.fino.envelope;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.envelope.card.edit.EditCardActivity;
import com.welrarix.fino.envelope.card.edit.account.CardAccountActivity;
import com.welrarix.fino.envelope.card.edit.link.LinkCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Edit a card, link cards of one bank into one account (and split them), set a card's account number. */
@RunWith(RobolectricTestRunner.class)
public class EditCardTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static <T extends Activity> T open(Class<T> screen, Envelope card) {
        Intent intent = new Intent(app(), screen)
                .putExtra("EXTRA_ENVELOPE_ID", card.getIdentifier())
                .putExtra("EXTRA_ACCOUNT_ID", card.getAccountId());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Envelope stored(Envelope envelope) {
        return envelopes().stream().filter(e -> e.getIdentifier() == envelope.getIdentifier()).findFirst().get();
    }

    private static Account accountOf(Envelope envelope) {
        return accounts().stream().filter(a -> a.getId() == stored(envelope).getAccountId()).findFirst().orElse(null);
    }

    private static CheckBox linkRow(LinkCardActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("cards to link", () -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            return recycler.getChildCount() == 1 && field(activity, "cards") != null;
        });
        return recycler.getChildAt(0).findViewById(R.id.checkbox);
    }

    @Test
    public void nameAndOverdraftAreSaved() {
        Envelope card = card(BankName.OTP, "4321", 0);
        EditCardActivity activity = open(EditCardActivity.class, card);
        waitUntil("card loaded", () -> field(activity, "envelope") != null && field(activity, "account") != null);
        ((EditText) activity.findViewById(R.id.cardNameEditText)).setText("Salary");
        ((EditText) activity.findViewById(R.id.overdraftEditText)).setText("500");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        waitUntil("card saved", () -> "Salary".equals(stored(card).getDisplayName()));
        assertEquals(500, stored(card).getOverdraft());
    }

    @Test
    public void twoCardsOfOneBankAreLinkedIntoOneAccount() {
        Envelope first = card(BankName.OTP, "4321", 0);
        Envelope second = card(BankName.OTP, "4321", 0);
        card(BankName.TRUST, "4321", 0);
        LinkCardActivity activity = open(LinkCardActivity.class, first);
        CheckBox row = linkRow(activity);
        row.setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        waitUntil("cards linked", () -> stored(second).getAccountId() == first.getAccountId());
        assertEquals(activity.getString(R.string.text_family_account), accountOf(first).getName());
        assertTrue(accounts().stream().noneMatch(a -> a.getId() == second.getAccountId()));
    }

    @Test
    public void uncheckedCardIsSplitToItsOwnAccount() {
        long family = account("Family", null);
        Envelope first = card(BankName.OTP, "4321", family);
        Envelope second = card(BankName.OTP, "4321", family);
        LinkCardActivity activity = open(LinkCardActivity.class, first);
        CheckBox row = linkRow(activity);
        assertTrue(row.isChecked());
        row.setChecked(false);
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        waitUntil("card split", () -> stored(second).getAccountId() != family && accountOf(first).getName() == null);
        assertEquals(family, stored(first).getAccountId());
        assertNotEquals(family, accountOf(second).getId());
    }

    /** The card's account screen, once it offers the account number UA1234567 that an SMS of the card carries. */
    private static CardAccountActivity openWithAccountNumberInSms(Envelope card) {
        Transaction withAccount = make(Trend.DOWN, 1, 10, System.currentTimeMillis(), -1, BankName.OTP, "4321", null);
        withAccount.setAccountNumber("UA1234567");
        insert(withAccount);
        CardAccountActivity activity = open(CardAccountActivity.class, card);
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        waitUntil("account numbers", () -> group.getChildCount() == 2);
        return activity;
    }

    @Test
    public void accountNumberFromSmsIsSetOnTheCard() {
        Envelope card = card(BankName.OTP, "4321", 0);
        CardAccountActivity activity = openWithAccountNumberInSms(card);
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        assertEquals(activity.getString(R.string.text_no_account), ((RadioButton) group.getChildAt(0)).getText().toString());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        waitUntil("number stored", () -> "UA1234567".equals(accountOf(card).getNumber()));
        waitUntil("sms joined to the account", () -> transactions().get(0).getAccountId() == card.getAccountId());
    }

    /** Saving with no account option checked keeps the screen open and stores nothing. */
    @Test
    public void saveWithNothingCheckedKeepsTheScreenOpen() {
        Envelope card = card(BankName.OTP, "4321", 0);
        CardAccountActivity activity = openWithAccountNumberInSms(card);
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        group.clearCheck();
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertFalse(activity.isFinishing());
        assertNull(accountOf(card).getNumber());
    }
}
