/*
 * Presents a white, horizontally scrolling strip of currency radio buttons with an empty-state
 * message. The constructor inflates its layout into itself, then attaches a horizontal layout
 * manager and a CurrencyListAdapter that starts with an empty list. showCurrencies shows the
 * message only for an empty list and hands the data to the adapter. setCurrencyChangeListener
 * forwards the callback, so selection clicks in the adapter reach the caller. Child views are
 * found through findCachedView.
 */
package com.welrarix.fino.dashboard.category.domain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.model.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class CurrencyView extends LinearLayout {

  /**
   * Created on first use and maps view ids to the child views found for them.
   */
  private HashMap viewCache;
  private CurrencyListAdapter currencyAdapter = new CurrencyListAdapter(null, 1, null);
  public CurrencyView(Context context) {
    // Flags 6 is 2 | 4, so attrs becomes null and defStyleAttr becomes 0.
    this(context, null, 0, 6, null);
  }

  public CurrencyView(Context context, AttributeSet attrs) {
    // Flags 4 sets only defStyleAttr to its default of 0.
    this(context, attrs, 0, 4, null);
  }

  public CurrencyView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Must run before any findCachedView call, since lookups search the children added here.
    View.inflate(context, R.layout.view_currency, this);
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    ((TextView) findCachedView(ViewIds.emptyTextView))
        .setText(R.string.category_currency_not_found);
    RecyclerView currencyRecyclerView = (RecyclerView) findCachedView(ViewIds.currencyRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(currencyRecyclerView, "currencyRecyclerView");
    // HORIZONTAL is the constant inherited from LinearLayout; reverseLayout is false, so items run
    // in normal order.
    currencyRecyclerView.setLayoutManager(
        new LinearLayoutManager(context, HORIZONTAL, false));
    RecyclerView currencyRecyclerView2 = (RecyclerView) findCachedView(ViewIds.currencyRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(currencyRecyclerView2, "currencyRecyclerView");
    currencyRecyclerView2.setAdapter(currencyAdapter);

  }

  // Bits set in flags mark the arguments that take their default value
  public CurrencyView(Context context, AttributeSet attrs, int defStyleAttr, int flags, DefaultConstructorMarker marker) {
    this(context, (flags & 2) != 0 ? (AttributeSet) null : attrs, (flags & 4) != 0 ? 0 : defStyleAttr);
  }

  // Looks a child view up once and keeps it by id
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    // A missing view is stored as null, and because get returns null for it the lookup is repeated
    // on the next call.
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);

    }

    return view;
  }

  public final void showCurrencies(Currency currentCurrency, List<Currency> allCurrencies) {
    Intrinsics.checkParameterIsNotNull(currentCurrency, "currentCurrency");
    Intrinsics.checkParameterIsNotNull(allCurrencies, "allCurrencies");
    TextView emptyTextView = (TextView) findCachedView(ViewIds.emptyTextView);
    Intrinsics.checkExpressionValueIsNotNull(emptyTextView, "emptyTextView");
    // The adapter is still updated when the list is empty, so old rows are cleared behind the
    // message.
    emptyTextView.setVisibility(allCurrencies.isEmpty() ? View.VISIBLE : View.GONE);
    currencyAdapter.updateCurrencies(currentCurrency, allCurrencies);
  }

  public final void setCurrencyChangeListener(Function1<? super Currency, Unit> callback) {
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    // The null check is made here; the adapter itself accepts a null listener.
    currencyAdapter.setCurrencyChangeListener(callback);
  }

}
