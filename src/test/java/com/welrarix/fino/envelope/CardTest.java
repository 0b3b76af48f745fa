package com.welrarix.fino.envelope;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.welrarix.fino.R;
import com.welrarix.fino.bank.BankRegistry;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.hiddencard.HiddenCardsActivity;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.envelope.card.create.CreateCardActivity;
import com.welrarix.fino.envelope.domain.colorpicker.ColorSwatchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A new card, its SMS, the card number rule, cards found in SMS. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Before
    public void setUp() {
        fresh();
    }

    private CreateCardActivity openNewCard(BankName bank, String number) {
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class).setup().get();
        AutoCompleteTextView bankView = activity.findViewById(R.id.bankView);
        waitUntil("bank list", () -> bankView.getAdapter() != null && bankView.getAdapter().getCount() > 0);
        String label = activity.getString(bank.getNameRes());
        int position = -1;
        for (int i = 0; i < bankView.getAdapter().getCount(); i++) {
            if (label.equals(bankView.getAdapter().getItem(i))) position = i;
        }
        bankView.getOnItemClickListener().onItemClick(null, null, position, position);
        ((EditText) activity.findViewById(R.id.cardNumberEditText)).setText(number);
        return activity;
    }

    @Test
    public void newCardGetsPickedColourAndItsSms() {
        Envelope other = card(BankName.OTP, "9999", 0);
        long smsOfCard = sms(Trend.DOWN, 10, 90, System.currentTimeMillis(), -1, BankName.OTP, "4321", null).getTransactionId();
        CreateCardActivity activity = openNewCard(BankName.OTP, "4321");

        activity.findViewById(R.id.colorViewParent).performClick();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("colorPicker");
        List<ColorSwatchView> swatches = new ArrayList<>();
        collectSwatches(picker.getDialog().getWindow().getDecorView(), swatches);
        swatches.get(2).performClick();
        int picked = android.graphics.Color.parseColor(activity.getResources().getStringArray(R.array.color_choice_values)[2]);

        shadowOf(activity).clickMenuItem(R.id.menu_done);
        waitUntil("new card", () -> envelopes().size() == 2);
        Envelope card = envelopes().stream().filter(e -> e.getIdentifier() != other.getIdentifier()).findFirst().get();
        assertEquals(PaymentMethod.CARD, card.getEnvelopeType());
        assertEquals("4321", card.getCardNumber());
        assertEquals(picked, card.getColorValue());
        waitUntil("sms attached", () -> transactions().stream()
                .anyMatch(t -> t.getTransactionId() == smsOfCard && t.getEnvelopeId() == card.getIdentifier()));
    }

    @Test
    public void badOrTakenCardNumberIsRefused() {
        card(BankName.OTP, "4321", 0);
        CreateCardActivity activity = openNewCard(BankName.OTP, "12");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        TextInputLayout numberLayout = activity.findViewById(R.id.cardNumberInputLayout);
        assertEquals(activity.getString(R.string.activity_new_card_digits), numberLayout.getError());

        ((EditText) activity.findViewById(R.id.cardNumberEditText)).setText("4321");
        waitUntil("cards observed", () -> {
            shadowOf(activity).clickMenuItem(R.id.menu_done);
            return activity.getString(R.string.activity_new_card_exist_error).equals(String.valueOf(numberLayout.getError()));
        });
        assertEquals(1, envelopes().size());
    }

    /** The card number rule behind the screen's check: four digits, or two for PRIVAT. */
    @Test
    public void cardNumberRule() {
        BankRegistry rule = BankRegistry.instance;
        assertTrue(rule.isValidCardNumber("0042", BankName.OTP));
        assertTrue(rule.isValidCardNumber("34", BankName.PRIVAT));
        assertTrue(rule.isValidCardNumber("3456", BankName.PRIVAT));
        for (String bad : new String[]{"", "123", "12345", "12a4", " 1234"}) {
            assertFalse(bad, rule.isValidCardNumber(bad, BankName.OTP));
        }
        assertFalse(rule.isValidCardNumber("34", BankName.OTP));
        assertFalse(rule.isValidCardNumber("345", BankName.PRIVAT));
    }

    /** Two OTP cards found in SMS, shown in the cards screen. */
    private static HiddenCardsActivity openCardsOfTwoSms() {
        sms(Trend.DOWN, 5, 100, System.currentTimeMillis(), -1, BankName.OTP, "1111", null);
        sms(Trend.DOWN, 6, 200, System.currentTimeMillis(), -1, BankName.OTP, "2222", null);
        HiddenCardsActivity activity = Robolectric.buildActivity(HiddenCardsActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("cards of the SMS", () -> {
            layout(recycler);
            return recycler.getChildCount() == 2;
        });
        return activity;
    }

    private static void layout(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
    }

    /** A card the user unchecked stays unchecked when the list is drawn again, and is not created. */
    @Test
    public void cardsFoundInSmsAreCreated() {
        HiddenCardsActivity activity = openCardsOfTwoSms();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        CheckBox second = recycler.getChildAt(1).findViewById(R.id.checkbox);
        String uncheckedNumber = second.getText().toString().endsWith("2222") ? "2222" : "1111";
        second.setChecked(false);

        recycler.getAdapter().notifyDataSetChanged();
        layout(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            CheckBox box = recycler.getChildAt(i).findViewById(R.id.checkbox);
            assertEquals(!box.getText().toString().endsWith(uncheckedNumber), box.isChecked());
        }
        activity.findViewById(R.id.doneButton).performClick();
        waitUntil("one card created", () -> envelopes().size() == 1);
        Envelope created = envelopes().get(0);
        assertTrue(!created.getCardNumber().equals(uncheckedNumber));
        assertEquals(BankName.OTP, created.getBank());
        assertNotNull(created.getDisplayName());
    }

    /** Done creates every card found in SMS, also those whose rows were scrolled away. */
    @Test
    public void cardsBelowTheScreenAreCreatedToo() {
        for (int i = 0; i < 40; i++) {
            sms(Trend.DOWN, 5, 100, System.currentTimeMillis(), -1, BankName.OTP, String.valueOf(1000 + i), null);
        }
        HiddenCardsActivity activity = Robolectric.buildActivity(HiddenCardsActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("cards of the SMS", () -> recycler.getAdapter().getItemCount() == 40);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 600);
        recycler.scrollBy(0, 40 * 600);

        activity.findViewById(R.id.doneButton).performClick();
        waitUntil("forty cards created", () -> envelopes().size() == 40);
    }

    /** A bank picked from the list narrowed by typing is the bank stored. */
    @Test
    public void bankPickedFromNarrowedListIsStored() {
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class).setup().get();
        AutoCompleteTextView bankView = activity.findViewById(R.id.bankView);
        waitUntil("bank list", () -> bankView.getAdapter() != null && bankView.getAdapter().getCount() > 1);
        String label = activity.getString(BankName.TRUST.getNameRes());
        ((Filterable) bankView.getAdapter()).getFilter().filter(label);
        waitUntil("narrowed to one bank", () -> bankView.getAdapter().getCount() == 1);
        bankView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) activity.findViewById(R.id.cardNumberEditText)).setText("4321");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        waitUntil("new card", () -> envelopes().size() == 1);
        assertEquals(BankName.TRUST, envelopes().get(0).getBank());
    }

    private static void collectSwatches(View view, List<ColorSwatchView> out) {
        if (view instanceof ColorSwatchView) out.add((ColorSwatchView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectSwatches(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
