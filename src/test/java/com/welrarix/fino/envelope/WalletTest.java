package com.welrarix.fino.envelope;

import static com.welrarix.fino.envelope.EnvelopeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.welrarix.fino.R;
import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.view.AmountCurrencyView;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.envelope.domain.colorpicker.ColorPalette;
import com.welrarix.fino.envelope.wallet.CreateWalletActivity;
import com.welrarix.fino.envelope.wallet.EditWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

/** A new wallet in a picked currency with a start balance, and the balance difference stored when it is edited. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        fresh();
    }

    private static List<Transaction> manual() {
        return transactions().stream().filter(t -> t.getType() == MessageSource.MANUAL).collect(Collectors.toList());
    }

    private static void editWallet(Envelope wallet, String name, float balance) {
        Intent intent = new Intent(app(), EditWalletActivity.class).putExtra("EXTRA_EDIT_WALLET_ID", wallet.getIdentifier());
        EditWalletActivity activity = Robolectric.buildActivity(EditWalletActivity.class, intent).setup().get();
        AmountCurrencyView amount = activity.findViewById(R.id.amountCurrencyView);
        waitUntil("wallet loaded", () -> Currency.UAH == amount.getCurrency() && field(activity, "wallet") != null
                && field(activity, "balance") != null);
        ((EditText) activity.findViewById(R.id.nameEdit)).setText(name);
        amount.setAmount(balance);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
    }

    @Test
    public void newWalletWithStartBalanceGetsAnIncome() {
        CreateWalletActivity activity = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameEdit)).setText("Cash");
        AmountCurrencyView amount = activity.findViewById(R.id.amountCurrencyView);
        EditText currency = activity.findViewById(R.id.currencyView);
        waitUntil("currency list loaded", () -> currency.getText().length() > 0);
        currency.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.group_rbtn);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            if (option.getText().toString().startsWith("USD ")) option.setChecked(true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        amount.setAmount(250f);
        shadowOf(activity).clickMenuItem(R.id.menu_done);

        waitUntil("wallet and income", () -> envelopes().size() == 1 && manual().size() == 1);
        Envelope wallet = envelopes().get(0);
        assertEquals(PaymentMethod.WALLET, wallet.getEnvelopeType());
        assertEquals("Cash", wallet.getDisplayName());
        assertEquals(ColorPalette.getDefaultColor(activity), wallet.getColorValue());
        assertEquals(Currency.USD, wallet.getCurrency());
        Transaction income = manual().get(0);
        assertEquals(Trend.UP, income.getTrend());
        assertEquals(250f, income.getSum().getAmount(), 0.001f);
        assertEquals(Currency.USD, income.getSum().getCurrency());
        assertEquals(wallet.getIdentifier(), income.getEnvelopeId());
    }

    @Test
    public void editedBalanceStoresTheDifference() {
        Envelope wallet = wallet("Cash");
        sms(Trend.UP, 250, 250, System.currentTimeMillis() - DAY, wallet.getIdentifier(), BankName.UNKNOWN, null, null);

        editWallet(wallet, "Cash", 300f);
        waitUntil("balance update", () -> manual().size() == 1);
        Transaction update = manual().get(0);
        assertEquals(Trend.UP, update.getTrend());
        assertEquals(50f, update.getSum().getAmount(), 0.001f);
        assertEquals(300f, update.getBalance().getAmount(), 0.001f);

        editWallet(wallet, "Cash", 120f);
        waitUntil("second update", () -> manual().size() == 2);
        Transaction down = manual().stream().filter(t -> t.getTrend() == Trend.DOWN).findFirst().get();
        assertEquals(180f, down.getSum().getAmount(), 0.001f);
    }

    @Test
    public void unchangedBalanceStoresNothing() {
        Envelope wallet = wallet("Cash");
        sms(Trend.UP, 250, 250, System.currentTimeMillis() - DAY, wallet.getIdentifier(), BankName.UNKNOWN, null, null);
        editWallet(wallet, "Purse", 250.004f);
        waitUntil("wallet renamed", () -> envelopes().get(0).getDisplayName().equals("Purse"));
        assertEquals(0, manual().size());
    }

    /** The edit screen shows a balance with cents in full; a second point or a third decimal typed is refused. */
    @Test
    public void balanceWithCentsIsShownInFullAndKeptToTwoDecimals() {
        Envelope wallet = wallet("Cash");
        sms(Trend.UP, 250.5f, 250.5f, System.currentTimeMillis() - DAY, wallet.getIdentifier(), BankName.UNKNOWN, null, null);
        Intent intent = new Intent(app(), EditWalletActivity.class).putExtra("EXTRA_EDIT_WALLET_ID", wallet.getIdentifier());
        EditWalletActivity activity = Robolectric.buildActivity(EditWalletActivity.class, intent).setup().get();
        AmountCurrencyView amount = activity.findViewById(R.id.amountCurrencyView);
        waitUntil("wallet loaded", () -> field(activity, "balance") != null && amount.getAmountEdit().length() > 0);
        assertEquals("250.50", amount.getAmountEdit().getText().toString());
        amount.getAmountEdit().setText("12.3");
        amount.getAmountEdit().append(".");
        amount.getAmountEdit().append("4");
        amount.getAmountEdit().append("5");
        assertEquals("12.34", amount.getAmountEdit().getText().toString());
    }
}
