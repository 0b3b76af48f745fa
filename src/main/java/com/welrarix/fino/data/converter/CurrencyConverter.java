/*
 * Turns a stored string into a Currency with Currency.getCurrencyByOrder, and a Currency back into
 * the string from its name(), throwing on a null argument.
 */
package com.welrarix.fino.data.converter;

import com.welrarix.fino.common.model.Currency;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyConverter {
   public final Currency toCurrency(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      return Currency.getCurrencyByOrder(name);
   }

   public final String fromCurrency(Currency currency) {
      Intrinsics.checkParameterIsNotNull(currency, "currency");
      return currency.name();
   }
}
