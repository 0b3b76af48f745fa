/*
 * Combines an amount field and a currency field into one input block, holding the chosen currency
 * in a field that starts as UNKNOWN. The constructor inflates the layout, and each accessor then
 * reaches the child views through findCachedView. Tapping the currency field opens a radio-button
 * dialog, and its confirmed choice updates both the field and the stored currency.
 * setCurrency(Currency) decides whether that dialog can open at all. The getters also validate:
 * reading a value sets or clears error text on its field.
 */
package com.welrarix.fino.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.common.utils.DecimalInputFilter;

import java.util.HashMap;
import java.util.List;

public final class AmountCurrencyView
        extends LinearLayout implements View.OnClickListener {
    /**
     * Map from boxed view id to View, created on the first lookup rather than here.
     */
    private HashMap viewCache;
    /**
     * Stays UNKNOWN until a setter or the dialog changes it; getCurrency treats UNKNOWN as a
     * missing choice.
     */
    private Currency selectedCurrency = Currency.UNKNOWN;

    public final void clearErrors() {
        ((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).setError(null);
        ((AppCompatEditText) this.findCachedView(ViewIds.currencyView)).setError(null);
    }

    public final void hideCurrencyLabel() {
        TextView view = (TextView) this.findCachedView(ViewIds.currencyTV);
        // 8 is View.GONE, so the label is taken out of the layout rather than just hidden.
        view.setVisibility(8);
    }

    public final AppCompatEditText getAmountEdit() {
        AppCompatEditText amountEdit = (AppCompatEditText) this.findCachedView(ViewIds.amountEdit);
        return amountEdit;
    }

    /**
     * Returns 0 for an empty field and the parsed value for valid text. If parsing throws, it
     * flags the field and returns null; a successful parse does not touch the field's error.
     */
    public final Float getBalance() {
        float v;
        try {
            AppCompatEditText amountEdit = (AppCompatEditText) this.findCachedView(ViewIds.amountEdit);
            boolean isEmpty = String.valueOf(amountEdit.getText()).length() == 0;
            v = isEmpty ? 0.0f : Float.parseFloat(String.valueOf(((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).getText()));
        } catch (NumberFormatException e) {
            ((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).setError(this.getContext().getString(R.string.text_wrong_number));
            return null;
        }
        return Float.valueOf(v);
    }

    public final Currency getCurrency() {
        AppCompatEditText currencyView = (AppCompatEditText) this.findCachedView(ViewIds.currencyView);
        // Reading the currency also validates it: UNKNOWN shows the dialog title text as the
        // error, and any other value clears the error.
        String error = this.selectedCurrency == Currency.UNKNOWN ? this.getContext().getString(R.string.title_dialog_currency) : null;
        currencyView.setError(error);
        return this.selectedCurrency;
    }

    /**
     * Stricter than getBalance: empty and unparseable text both set the error and return null,
     * while a parsed value clears the error.
     */
    public final Float getNotEmptyBalance() {
        Float v = null;
        AppCompatEditText amountEdit = (AppCompatEditText) this.findCachedView(ViewIds.amountEdit);
        boolean isEmpty = String.valueOf(amountEdit.getText()).length() == 0;
        if (!isEmpty) {
            try {
                v = Float.parseFloat(String.valueOf(((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).getText()));
                ((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).setError(null);
            } catch (NumberFormatException e) {
                ((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).setError(this.getContext().getString(R.string.text_wrong_number));
            }
        } else {
            ((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).setError(this.getContext().getString(R.string.text_wrong_number));
        }
        return v;
    }

    public final Currency getSelectedCurrency() {
        return this.selectedCurrency;
    }

    @Override
    public void onClick(View view) {
        // setCurrency(Currency) turns clickability on only for UNKNOWN, so a block given a
        // concrete currency ignores taps even when the listener is attached.
        if (!this.isClickable()) {
            return;
        }
        View dialogView = View.inflate(this.getContext(), R.layout.dialog_currency, null);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.group_rbtn);
        final Currency[] currencyArray = Currency.ALL;
        // The first entry is not offered; a checked button maps back with an offset of one.
        for (int i = 1; i < currencyArray.length; ++i) {
            Currency currency = currencyArray[i];
            String countryName = this.getContext().getString(currencyArray[i].getNameResId());
            StringBuilder sb = new StringBuilder();
            sb.append(currency);
            sb.append(' ');
            sb.append(countryName);
            sb.append(", ");
            sb.append(currency.getSymbol());
            String label = sb.toString();
            RadioButton radioButton = new RadioButton(this.getContext());
            radioButton.setText(label);
            radioGroup.addView(radioButton);
            if (this.selectedCurrency != currency) continue;
            radioButton.setChecked(true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(R.string.title_dialog_currency);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.all_cancel, null);
        builder.setPositiveButton(R.string.all_done, new DialogInterface.OnClickListener(){

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Maps the checked button back to its child index. With the third button checked,
                // position is 2 and currencyArray[3] is stored. If nothing is checked, no child
                // matches, position is -1 and index 0 is stored.
                int position = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
                AmountCurrencyView.this.setSelectedCurrency(currencyArray[position + 1]);
                ((AppCompatEditText) AmountCurrencyView.this.findCachedView(ViewIds.currencyView)).setText(AmountCurrencyView.this.getSelectedCurrency().name());
                Currency selectedCurrency = AmountCurrencyView.this.getSelectedCurrency();
                // Errors are cleared only for a real choice, so storing UNKNOWN keeps any currency
                // error shown.
                if (selectedCurrency != Currency.UNKNOWN) {
                    AmountCurrencyView.this.clearErrors();
                }
            }
        });
        builder.show();
    }

    /**
     * Passing true attaches this view as the listener that opens the dialog; passing false removes
     * it, so taps on the currency field do nothing.
     */
    public final void setAllowChangeCurrency(boolean allow) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.findCachedView(ViewIds.currencyView);
        View.OnClickListener onClickListener = allow ? this : null;
        appCompatEditText.setOnClickListener(onClickListener);
    }

    public final void setAmount(float amount) {
        String string = AmountUtil.formatAmount(amount, false);
        ((AppCompatEditText) this.findCachedView(ViewIds.amountEdit)).setText(string);
    }

    public final void setCurrency(Currency currency) {
        // Clickability is set first because the field's enabled state is read back from it.
        // UNKNOWN leaves the field enabled and tappable, and any concrete currency locks it.
        this.setClickable(currency == Currency.UNKNOWN);
        EditText editText = (AppCompatEditText) this.findCachedView(ViewIds.currencyView);
        editText.setEnabled(this.isClickable());
        this.selectedCurrency = currency;
        ((AppCompatEditText) this.findCachedView(ViewIds.currencyView)).setText(currency.name());
        this.setAllowChangeCurrency(currency == Currency.UNKNOWN);
    }

    /**
     * Uses the first list entry, or EUR for an empty list. Unlike the single-currency overload, it
     * leaves clickability and the listener unchanged.
     */
    public final void setCurrency(List<? extends Currency> list) {
        this.selectedCurrency = Currency.EUR;
        if (!list.isEmpty()) {
            this.selectedCurrency = list.get(0);
        }
        ((AppCompatEditText) this.findCachedView(ViewIds.currencyView)).setText(this.selectedCurrency.name());
    }

    public final void setSelectedCurrency(Currency currency) {
        this.selectedCurrency = currency;
    }

    public AmountCurrencyView(Context context) {
        this(context, null, 0);
    }

    public AmountCurrencyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AmountCurrencyView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates with this layout as parent, so the block's children become this view's children
        // and findViewById can reach them.
        View.inflate(context, R.layout.view_balance_block, this);
        AppCompatEditText amountEdit = (AppCompatEditText) this.findCachedView(ViewIds.amountEdit);
        // setFilters replaces any filters the layout declared with a single DecimalInputFilter
        // built from 9 and 2.
        amountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(9, 2)});
        ((AppCompatEditText) this.findCachedView(ViewIds.currencyView)).setOnClickListener(this);
    }

    // Looks up each view id once and caches the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // A view that is not found is stored as null. Because get then returns null again, the
        // lookup repeats on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

}
