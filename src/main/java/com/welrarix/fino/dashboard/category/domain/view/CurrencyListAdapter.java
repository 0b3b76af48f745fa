/*
 * Shows a list of currencies as radio buttons in a RecyclerView and tracks which one is selected.
 * updateCurrencies replaces both the list and the selection and redraws every row. Each row's bind
 * reads its currency by position, checks and bolds the button when that currency is the same
 * instance as selectedCurrency, and installs a click handler. Clicking a row that is not selected
 * makes it the selection, redraws all rows so the old check clears, then passes the new currency
 * to the optional listener. Until updateCurrencies or a click, selectedCurrency is null and no row
 * is checked.
 */
package com.welrarix.fino.dashboard.category.domain.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.model.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.CurrencyViewHolder> {

  /**
   * May be null; clicks then still move the selection but notify no one.
   */
  private Function1<? super Currency, Unit> currencyChangeListener;
  private List<Currency> currencies;
  /**
   * Compared by reference in bind and in the click handler, so an equal but distinct Currency
   * object never counts as selected.
   */
  private Currency selectedCurrency;

  public CurrencyListAdapter(List<Currency> currencies) {
    super();
    Intrinsics.checkParameterIsNotNull(currencies, "currencies");
    this.currencies = currencies;
  }

  // Bit 1 of mask selects an empty list as the default
  public CurrencyListAdapter(List list, int mask, DefaultConstructorMarker marker) {
    // When the bit is set the passed list is ignored, so CurrencyView can pass (null, 1, null) and
    // start with an empty list.
    this((mask & 1) != 0 ? (List) (new ArrayList()) : list);
  }

  public final void updateCurrencies(Currency currentCurrency, List<Currency> allCurrencies) {
    Intrinsics.checkParameterIsNotNull(currentCurrency, "currentCurrency");
    Intrinsics.checkParameterIsNotNull(allCurrencies, "allCurrencies");
    selectedCurrency = currentCurrency;
    currencies = allCurrencies;
    // A full refresh is needed because the selection can change rows other than those whose data
    // changed.
    notifyDataSetChanged();
  }

  @Override
  public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // Not attached to parent here; the RecyclerView adds the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_currency, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…_currency, parent, false)");
    return new CurrencyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(CurrencyViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    holder.bind(position);
  }

    public final void setCurrencyChangeListener(Function1<? super Currency, Unit> listener) {
    this.currencyChangeListener = listener;
  }

    public final Function1<Currency, Unit> getCurrencyChangeListener() {
    // Returns null when no listener has been set.
    return (Function1<Currency, Unit>) this.currencyChangeListener;
  }

  @Override
  public int getItemCount() {
    return currencies.size();
  }

  public final class CurrencyViewHolder extends RecyclerView.ViewHolder {

    public CurrencyViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    public final void bind(final int position) {
      // The list is read at bind time, so rows always reflect the latest updateCurrencies call;
      // position must be below getItemCount().
      final Currency currency = currencies.get(position);
      boolean isCurrencySelected = selectedCurrency == currency;
      View root = this.itemView;
      Intrinsics.checkExpressionValueIsNotNull(root, "itemView");
      // Each property below looks the same radio button up again from itemView.
      RadioButton currencyRadioButton = (RadioButton) root.findViewById(ViewIds.radioButton);
      Intrinsics.checkExpressionValueIsNotNull(currencyRadioButton, "itemView.radioButton");
      currencyRadioButton.setChecked(isCurrencySelected);
      root = this.itemView;
      Intrinsics.checkExpressionValueIsNotNull(root, "itemView");
      currencyRadioButton = (RadioButton) root.findViewById(ViewIds.radioButton);
      Intrinsics.checkExpressionValueIsNotNull(currencyRadioButton, "itemView.radioButton");
      currencyRadioButton.setTypeface(isCurrencySelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      root = this.itemView;
      Intrinsics.checkExpressionValueIsNotNull(root, "itemView");
      currencyRadioButton = (RadioButton) root.findViewById(ViewIds.radioButton);
      Intrinsics.checkExpressionValueIsNotNull(currencyRadioButton, "itemView.radioButton");
      currencyRadioButton.setText(currency.name());
      root = this.itemView;
      Intrinsics.checkExpressionValueIsNotNull(root, "itemView");
      currencyRadioButton = (RadioButton) root.findViewById(ViewIds.radioButton);
      Intrinsics.checkExpressionValueIsNotNull(currencyRadioButton, "itemView.radioButton");
      currencyRadioButton.setTag(currency);
      root = this.itemView;
      Intrinsics.checkExpressionValueIsNotNull(root, "itemView");
      ((RadioButton) root.findViewById(ViewIds.radioButton)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // A click on the already selected currency does nothing, and the listener is not called
          // again.
          if (currency != selectedCurrency) {
            selectedCurrency = currency;
            // Rows are redrawn before the listener runs, so the new check is in place when the
            // callback sees the currency.
            CurrencyListAdapter.this.notifyDataSetChanged();
            Function1<Currency, Unit> listener = CurrencyListAdapter.this.getCurrencyChangeListener();
            if (listener != null) {
              listener.invoke(currency);
            }
          }

        }
      });
    }
  }
}
