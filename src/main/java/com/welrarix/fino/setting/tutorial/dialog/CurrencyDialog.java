package com.welrarix.fino.setting.tutorial.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.welrarix.fino.R;
import com.welrarix.fino.common.model.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Show alert dialog to confirm wallet currency. Show selection of currencies when pick "Change".
 */
public final class CurrencyDialog {
    // The `AlertDialog` to show.
    private final AlertDialog dialog;

    // The context of parent.
    private final Context context;

    // The callback receiving the confirmed wallet currency.
    private final Function1<Currency, Unit> callback;

    // The wallet currency to show.
    private Currency walletCurrency;

    /**
     * Builds and shows an `AlertDialog` with the given context, main currency and callback.
     *
     * @param context the context of parent.
     * @param mainCurrency the main wallet currency.
     * @param callback the callback receiving the confirmed wallet currency.
     */
    public CurrencyDialog(Context context, Currency mainCurrency,
                          Function1<? super Currency, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(mainCurrency, "mainCurrency");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        this.context = context;
        // This unchecked cast holds because the callback is only ever passed a Currency value.
        this.callback = (Function1<Currency, Unit>) callback;

        // Falls back to EUR when the main currency is UNKNOWN,
        // otherwise takes the provided value from parameter.
        walletCurrency = Currency.EUR;
        if (mainCurrency != Currency.UNKNOWN) {
            walletCurrency = mainCurrency;
        }

        String message = context.getString(R.string.text_wallet_dialog, walletCurrency);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);

        builder.setMessage(Html.fromHtml(message));
        // The lambda reads the field when clicked, not when built, so a currency chosen in the
        // picker is what the callback receives.
        builder.setPositiveButton(R.string.all_got_it, (dialogInterface, which) -> callback.invoke(walletCurrency));
        builder.setNeutralButton(R.string.button_change, (dialogInterface, which) -> showCurrencyPicker());
        AlertDialog dialog = builder.show();
        Intrinsics.checkExpressionValueIsNotNull(dialog,
                "AlertDialog.Builder(cont…}\n                .show()");
        this.dialog = dialog;
    }

    /**
     * Displays the "currency picker" dialog that allows the user to change
     * the wallet currency by selecting a radio button from the group.
     */
    private final void showCurrencyPicker() {
        View view = View.inflate(context, R.layout.dialog_currency, null);
        RadioGroup radioGroup = view.findViewById(R.id.group_rbtn);
        Currency[] currencyArray = Currency.ALL;

        // Adds all currency values, skipping the first entry, as radio buttons.
        int size = currencyArray.length;
        // Group child k holds array entry k + 1. The Done handler relies on this, so the group
        // must hold no other children.
        for (int i = 1; i < size; i++) {
            String nameCurrency = currencyArray[i].name();
            String currencyCountry = context.getString(currencyArray[i].getNameResId());
            String rbtnText = nameCurrency + " " + currencyCountry + ", "
                    + currencyArray[i].getSymbol();

            // Declares a new radio button.
            RadioButton rbtn = new RadioButton(context);

            rbtn.setText(rbtnText);
            radioGroup.addView(rbtn);

            // Checks the button of the current wallet currency.
            if (Intrinsics.areEqual(walletCurrency.name(), nameCurrency)) {
                rbtn.setChecked(true);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(R.string.title_dialog_currency);
        builder.setView(view);
        // Cancel reopens the confirm dialog and leaves the wallet currency unchanged.
        builder.setNegativeButton(R.string.all_cancel, (dialogInterface, which) -> dialog.show());
        builder.setPositiveButton(R.string.all_done, (dialogInterface, which1) -> {
            // The first button gives index 0, which selects currencyArray[1]. With no button
            // checked the index is -1, which selects the first array entry.
            final int positionRbtn =
                    radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));

            // Adds position by 1 for the skipped first entry.
            walletCurrency = currencyArray[positionRbtn + 1];

            String message = context.getString(R.string.text_wallet_dialog, walletCurrency);
            // The message is rebuilt before reopening, so the confirm dialog no longer shows the
            // currency from the constructor.
            dialog.setMessage(Html.fromHtml(message));
            dialog.show();
        });
        // The picker is not kept in a field. Both of its buttons lead back to the confirm dialog.
        builder.show();
    }
}
